/*
 * Drives the app's message screens under Robolectric against the local replacement server from
 * AppTestSupport, each test logged in as a fresh account whose id, token and chat token setUp
 * writes to prefs. Other accounts act only through that server: `as` posts app forms with their id
 * and token, and `rong` posts chat send and pull operations with their talk_token, so what one
 * side sends the other can read back. Each test opens MainActivity on its messages tab, follows
 * the intents it starts with nextStarted or nextChat, launches them, and polls with waitFor until
 * lists, badges, dialogs or notifications show what the server answered.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Chat.ChatActivity;
import com.talsato.gangbeng.duoban.Chat.ContactsActivity;
import com.talsato.gangbeng.duoban.Chat.NewFriendActivity;
import com.talsato.gangbeng.duoban.Chat.SystemChatActivity;
import com.talsato.gangbeng.duoban.Detail.ProductDetailActivity;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.MyFragment.VipActivity;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

/** Messages: contacts and new friends, private and customer-service chat through the server, categories, pushes. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * The logged-in account's login reply (id, token, talk_token) with the nickname logIn adds;
     * `as` and `rong` read their credentials from it.
     */
    private JSONObject me;

    @Before
    public void setUp() throws Exception {
        // Must come before logIn: server() creates the shared static server and sets
        // daren.baseUrl, which the posts in registerUser depend on.
        AppTestSupport.server();
        // newMobile never repeats within a run, so every test gets a new account even though the
        // server outlives the test.
        me = logIn(AppTestSupport.newMobile());
    }

    @Test
    public void listsContactsAndNewFriends() throws Exception {
        // me follows friend and follower follows me, so the contacts list is expected to show
        // friend and the new-friends list the follower.
        JSONObject friend = newAccount(), follower = newAccount();
        as(me, "do=appfollow&follower=" + friend.getString("id"));
        as(follower, "do=appfollow&follower=" + me.getString("id"));
        MainActivity main = openMessages().get();
        main.findViewById(R.id.msg_contacts).performClick();
        final ContactsActivity contacts = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        final RecyclerView list = (RecyclerView) contacts.findViewById(R.id.recycler);
        // waitForCount waits for at least n items, not exactly n; the friend_num assertion is what
        // pins the count to one.
        waitForCount(list, 1);
        assertEquals("1", ((TextView) contacts.findViewById(R.id.friend_num)).getText().toString());
        // The RecyclerView creates its row views only in a layout pass; without one, getChildAt(0)
        // has nothing to return.
        layOut(list);
        assertEquals(friend.getString("nickname"), text(list.getChildAt(0), R.id.user_name));
        list.getChildAt(0).performClick();
        Intent profile = AppTestSupport.nextStarted(contacts);
        assertEquals(UserDetailActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(friend.getString("id"), profile.getStringExtra("id"));

        contacts.findViewById(R.id.new_friend).performClick();
        NewFriendActivity newFriends = AppTestSupport.launch(AppTestSupport.nextStarted(contacts));
        RecyclerView followers = (RecyclerView) newFriends.findViewById(R.id.recycler);
        waitForCount(followers, 1);
    }

    @Test
    public void chatsWithAnotherAccountThroughTheServer() throws Exception {
        // publishSkill registers a sex-2 provider offering skill 101 and returns its mobile;
        // account logs it in again to get the token and talk_token that `rong` needs.
        String mobile = AppTestSupport.publishSkill(2, "101");
        final JSONObject other = account(mobile);
        final MainActivity main = openMessages().get();
        final TextView badge = (TextView) main.findViewById(R.id.main_badge);
        // A text message from the provider to me, its content a JSON object URL-encoded into the
        // form.
        rong(other, "rongsend", "&target=" + me.getString("id") + "&object=RC:TxtMsg&content="
                + URLEncoder.encode("{\"content\":\"你好\"}", "UTF-8"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getText().toString().equals("3");   // the message and the two announcements
            }
        });

        // from the provider's page
        String goods = as(me, "do=appdarensearch&keyword=u" + mobile).getJSONArray("list").getJSONObject(0).getString("id");
        // The search keyword "u" + mobile is the provider's nickname, and the first hit's id is
        // its goods item.
        final ProductDetailActivity detail = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                ProductDetailActivity.class).putExtra("id", goods));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isHidden();
            }
        });
        detail.findViewById(R.id.chat).performClick();
        ChatActivity chat = AppTestSupport.launch(nextChat(detail));
        final ListView messages = (ListView) findIn(chat, ListView.class);
        waitForCount(messages, 1);
        // Opening the conversation reads the provider's message, so the badge is expected to fall
        // from 3 to 2, the two announcements.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getText().toString().equals("2");
            }
        });
        ((EditText) findIn(chat, EditText.class)).setText("在的");
        // findButton returns the first Button found depth-first in the window, which is taken to
        // be the send button.
        findButton(chat).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Pulling from 0 as the provider returns the whole conversation: its own message
                // at index 0 and my reply at index 1.
                JSONArray got = rong(other, "rongpull", "&after=0").getJSONArray("list");
                return got.length() == 2 && got.getJSONObject(1).getString("content").contains("在的");
            }
        });
        waitForCount(messages, 2);
    }

    @Test
    public void reconnectsWithARefreshedTokenWhenItsTokenIsStale() throws Exception {
        // The stale chat token is stored before MainActivity opens, so the app first connects with
        // it; the message arrives only if the app gets a fresh token.
        PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).put("im_token", "stale");
        JSONObject other = newAccount();
        final TextView badge = (TextView) openMessages().get().findViewById(R.id.main_badge);
        rong(other, "rongsend", "&target=" + me.getString("id") + "&object=RC:TxtMsg&content="
                + URLEncoder.encode("{\"content\":\"你好\"}", "UTF-8"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return badge.getText().toString().equals("3");   // the message and the two announcements
            }
        });
        // The stored token must now equal the talk_token the login reply gave, showing the
        // refreshed one replaced "stale".
        assertEquals(me.getString("talk_token"), PrefsUtils.getInstance(RuntimeEnvironment.getApplication())
                .getPrefs().getString("im_token", null));
    }

    @Test
    public void rewardsInAChatWithARedPacket() throws Exception {
        // 100 coins to pay the reward from; after the reward of 5, 95 should remain.
        AppTestSupport.server().giveCoins(me.getString("id"), 100);
        final JSONObject other = newAccount();
        final MainActivity main = openMessages().get();
        // Opens the conversation directly through RongConnector rather than from a screen's
        // button.
        com.talsato.gangbeng.duoban.Chat.RongConnector.startChat(main, other.getString("id"), other.getString("nickname"));
        final ChatActivity chat = AppTestSupport.launch(nextChat(main));
        // another app's pay_result reaches no receiver, so it sends no red packet
        for (org.robolectric.shadows.ShadowApplication.Wrapper w
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Every receiver registered for pay_result must carry RECEIVER_NOT_EXPORTED; the
            // bitwise AND is nonzero only if that flag is set.
            if (w.intentFilter.hasAction("pay_result")) assertTrue((w.flags & Context.RECEIVER_NOT_EXPORTED) != 0);
        }

        // the reward entry (no present code sends this broadcast)
        chat.sendBroadcast(new Intent("com.gangbeng.darenbroad_award"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        // The latest dialog once one is showing is taken to be the reward dialog the broadcast
        // opened.
        android.app.Dialog reward = ShadowDialog.getLatestDialog();
        ((EditText) reward.findViewById(R.id.reward_edit)).setText("5");
        reward.findViewById(R.id.reward_submit).performClick();
        // Captured right after the click, so the pay dialog must already be the latest one;
        // waitFor then only waits for its submit button to get a listener, and times out if the
        // latest dialog was still the reward one.
        final android.app.Dialog pay = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pay != reward && pay.findViewById(R.id.submit).hasOnClickListeners();
            }
        });
        pay.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONArray got = rong(other, "rongpull", "&after=0").getJSONArray("list");
                // The other account should receive exactly one message, of object type
                // RedPacketMsg.
                return got.length() == 1 && got.getJSONObject(0).getString("object").equals("RedPacketMsg");
            }
        });
        // credit1 is the coin balance: 100 given minus the reward of 5 gives 95, compared with a
        // tolerance of 0.001.
        assertEquals(95.0, as(me, "do=appusercenter").getJSONObject("list").getDouble("credit1"), 0.001);

        chat.finish();
        // find searches only the msg_conversations subtree for its ListView.
        final ListView conversations = (ListView) find(main.findViewById(R.id.msg_conversations), ListView.class);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // One conversation, whose item text shows the red packet with the amount formatted
                // to two decimals, 5 as "5.00".
                return conversations.getAdapter().getCount() == 1
                        && conversations.getAdapter().getItem(0).toString().contains("[红包]打赏5.00元");
            }
        });
    }

    @Test
    public void chatsWithTheServicerTheServerNames() throws Exception {
        MainActivity main = openMessages().get();
        main.findViewById(R.id.msg_service).performClick();
        // The service entry opens a ContactsActivity listing the servicer the server names.
        ContactsActivity service = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        RecyclerView list = (RecyclerView) service.findViewById(R.id.recycler);
        waitForCount(list, 1);
        layOut(list);
        assertEquals("客服", text(list.getChildAt(0), R.id.user_name));
        list.getChildAt(0).performClick();
        Intent open = nextChat(service);
        assertEquals("10000", open.getData().getQueryParameter("targetId"));
        ChatActivity chat = AppTestSupport.launch(open);
        ((EditText) findIn(chat, EditText.class)).setText("在吗");
        findButton(chat).performClick();
        // `rong` reads only talk_token, so the servicer needs no login; its chat token comes
        // straight from the server.
        final JSONObject servicer = new JSONObject().put("talk_token", AppTestSupport.server().talkToken("10000"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The servicer's pull should hold exactly my one message before it replies.
                return rong(servicer, "rongpull", "&after=0").getJSONArray("list").length() == 1;
            }
        });
        rong(servicer, "rongsend", "&target=" + me.getString("id") + "&object=RC:TxtMsg&content="
                + URLEncoder.encode("{\"content\":\"您好\"}", "UTF-8"));
        // Its reply plus my message make two items in the chat list.
        waitForCount((ListView) findIn(chat, ListView.class), 2);
    }

    @Test
    public void showsMessageCategoriesWithTheirLatestItemAndUnreadCount() throws Exception {
        JSONObject follower = newAccount();
        // The follow gives the friend category one unread item whose latest text starts with the
        // follower's nickname.
        as(follower, "do=appfollow&follower=" + me.getString("id"));
        ActivityController<MainActivity> controller = openMessages();
        final MainActivity main = controller.get();
        final TextView friends = (TextView) main.findViewById(R.id.msg_friend_num);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return friends.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("1", friends.getText().toString());
        // notice_num 2 is the two announcements, so the main badge expects 1 + 2 = 3.
        assertEquals("2", ((TextView) main.findViewById(R.id.msg_notice_num)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.msg_friend_last)).getText().toString()
                .startsWith(follower.getString("nickname") + " 关注了你"));
        assertEquals("3", ((TextView) main.findViewById(R.id.main_badge)).getText().toString());

        main.findViewById(R.id.msg_friend).performClick();
        Intent open = AppTestSupport.nextStarted(main);
        assertEquals(SystemChatActivity.class.getName(), open.getComponent().getClassName());
        SystemChatActivity category = AppTestSupport.launch(open);
        waitForCount((RecyclerView) category.findViewById(R.id.recycler), 1);
        category.finish();
        // Drives the main screen through pause, stop, restart, start and resume so it reloads its
        // counts; having read the friend category hides its count and the badge drops to 2.
        controller.pause().stop().restart().start().resume();   // back on the main screen
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return friends.getVisibility() == View.GONE
                        && ((TextView) main.findViewById(R.id.main_badge)).getText().toString().equals("2");
            }
        });
    }

    @Test
    public void listsOrderMessagesAndOpensAnOrderFromItsPush() throws Exception {
        String mobile = AppTestSupport.publishSkill(2, "101");
        JSONObject seller = account(mobile);
        String goods = as(me, "do=appdarensearch&keyword=u" + mobile).getJSONArray("list").getJSONObject(0).getString("id");
        AppTestSupport.server().giveCoins(me.getString("id"), 100);
        // Buys one of the provider's goods: appdone creates the payment log, and appgopay pays it
        // from the 100 coins given.
        String paylog = as(me, "do=appdone&id=" + goods + "&number=1").getString("paylog_id");
        as(me, "do=appgopay&paylog_id=" + paylog + "&pay_info=account&pay_id=4");
        // The first order message gives the id of the order just paid.
        final String order = as(me, "do=appordermsg").getJSONArray("list").getJSONObject(0).getString("order_id");
        as(seller, "do=appordercontrol&operation=shipping&order_id=" + order);   // the buyer is told by a push

        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        final MainActivity main = openMessages().get();
        // Waits for the notification the shipping push posts; logIn sent this device's push id, so
        // the server can address it.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shadowOf(notifications).getAllNotifications().isEmpty();
            }
        });
        Notification pushed = shadowOf(notifications).getAllNotifications().get(0);
        // Firing the notification's PendingIntent starts an activity on the application, not on an
        // activity, so the started intents are read from the application's shadow.
        pushed.contentIntent.send();
        final Intent[] opened = new Intent[1];
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next;
                // Drains every started intent, keeping the one for PayActivity and dropping the
                // rest.
                while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
                    if (PayActivity.class.getName().equals(next.getComponent().getClassName())) opened[0] = next;
                return opened[0] != null;
            }
        });
        assertEquals(order, opened[0].getStringExtra("orderId"));

        main.findViewById(R.id.msg_order).performClick();
        SystemChatActivity orders = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        final RecyclerView list = (RecyclerView) orders.findViewById(R.id.recycler);
        waitForCount(list, 1);
        layOut(list);
        // After the seller ships, the order row is expected to read "待确认".
        assertEquals("待确认", text(list.getChildAt(0), R.id.orderMsg_status));
        list.getChildAt(0).performClick();
        assertEquals(order, AppTestSupport.nextStarted(orders).getStringExtra("orderId"));
    }

    @Test
    public void showsTheUpgradeDialogOnAVipLevelUpPush() throws Exception {
        MainActivity main = openMessages().get();
        // a screen with a toolbar shows it
        main.findViewById(R.id.msg_contacts).performClick();
        ContactsActivity contacts = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        // a recharge of 50 yuan (5000 coins of experience: VIP2), paid at the billing service
        AppTestSupport.server().markPaid(as(me, "do=apprecharge&money=50&pay_id=1").getString("paylog_id"));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog shown = ShadowDialog.getLatestDialog();
                // The upgrade dialog is told from other dialogs by its vip_current view.
                return shown != null && shown.isShowing() && shown.findViewById(R.id.vip_current) != null;
            }
        });
        // The new level is also stored in prefs under share_vip.
        assertEquals(2, (int) PrefsUtils.getInstance(main).get("share_vip", Integer.class));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("VIP2", ((TextView) dialog.findViewById(R.id.vip_current)).getText().toString());
        dialog.findViewById(R.id.check_detail).performClick();
        // The dialog shows on the current screen, contacts, so the VIP screen is started from it.
        assertEquals(VipActivity.class.getName(), AppTestSupport.nextStarted(contacts).getComponent().getClassName());
    }

    // ---- helpers ------------------------------------------------------------------------------

    /** Registers and logs in as the login screen does, with this device's push id; keeps the prefs it keeps. */
    private static JSONObject logIn(String mobile) throws Exception {
        // Registered with "secret1", the password that account and logIn log in with.
        AppTestSupport.registerUser(mobile, "secret1");
        // Unlike AppTestSupport.logInNewUser, sends this device's JPush registration id so server
        // pushes reach it.
        JSONObject reply = AppTestSupport.post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8") + "&push_id="
                + JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication()));
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("isLogin", true);
        prefs.put("id", reply.getString("id"));
        prefs.put("token", reply.getString("token"));
        // Also keeps the chat token, which the app reads as im_token to connect.
        prefs.put("im_token", reply.getString("talk_token"));
        // The login reply carries no nickname; registerUser set it to "u" + mobile, and put
        // returns the same object.
        return reply.put("nickname", "u" + mobile);
    }

    private static JSONObject newAccount() throws Exception {
        String mobile = AppTestSupport.newMobile();
        AppTestSupport.registerUser(mobile, "secret1");
        // Only works because registerUser uses "secret1", the password account logs in with.
        return account(mobile);
    }

    /** Another account, logged in elsewhere: its id, token, talk_token and nickname. */
    private static JSONObject account(String mobile) throws Exception {
        // Logs in with the password hashed as registerUser hashed it; logging in again here does
        // not change the app's prefs.
        return AppTestSupport.post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8")).put("nickname", "u" + mobile);
    }

    private static JSONObject as(JSONObject who, String form) throws Exception {
        // Appends the account's id and app token after the caller's form fields.
        return AppTestSupport.post(form + "&user_id=" + who.getString("id") + "&token=" + who.getString("token"));
    }

    /** What the RongCloud stand-in of that account's device sends to the server. */
    private static JSONObject rong(JSONObject who, String op, String form) throws Exception {
        // Always a private conversation; authenticates with the talk_token, not the app token.
        return AppTestSupport.post("do=" + op + "&type=private&token=" + who.getString("talk_token") + form);
    }

    private static ActivityController<MainActivity> openMessages() throws Exception {
        // setup takes MainActivity through create, start and resume before the messages tab is
        // clicked.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((RadioButton) main.get().findViewById(R.id.main_tab_msg)).performClick();
        // Runs the main-looper tasks queued so far, so the tab switch has taken effect before any
        // test reads its views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The conversation a screen opened through RongIM, resolved by the app's rong:// intent filter. */
    private static Intent nextChat(final Activity from) throws Exception {
        final Intent[] found = new Intent[1];
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(from).getNextStartedActivity();
                // Only intents whose data uses the rong scheme count; others are drained and
                // dropped.
                if (next != null && next.getData() != null && "rong".equals(next.getData().getScheme())) found[0] = next;
                return found[0] != null;
            }
        });
        return found[0].setComponent(found[0].resolveActivity(from.getPackageManager()));
    }

    private static void waitForCount(final Object list, final int n) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Takes either a RecyclerView or a ListView; any other object fails the cast.
                return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() >= n
                        : ((ListView) list).getAdapter().getCount() >= n;
            }
        });
    }

    private static void layOut(RecyclerView list) {
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 1080 × 5000 bounds then give room for
        // the rows to be created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View findIn(Activity activity, Class<?> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static View findButton(Activity activity) {
        return find(activity.getWindow().getDecorView(), android.widget.Button.class);
    }

    /**
     * Depth-first in child order, returning the first view of that type, the root included, or
     * null if none.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }
}
