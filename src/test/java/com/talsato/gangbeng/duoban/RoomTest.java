/*
 * Drives the app's voice chat room screens under Robolectric against the test server reached
 * through AppTestSupport. Tests register extra accounts and create rooms with form posts, open
 * screens, tap views and poll until lists show the expected text. setUp starts the server and logs
 * a fresh account into both the app's prefs and NIM, and the screens act as that account. Server
 * checks use the same post helpers, signed with either the app token or the NIM token, depending
 * on the endpoint. tearDown leaves any room the shared room manager still holds and unregisters
 * leftover event bus subscribers, so no test inherits the previous one's room.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.standin.LocalAuthService;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomOnlineListActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.CreateChatRoomActivity;
import com.talsato.gangbeng.duoban.MainModel.TribalFragment;
import com.talsato.gangbeng.duoban.MyFragment.MyChatRoomActivity;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Voice chat rooms, part 1: browse, my rooms, create and edit, join (locked), chat in a room, members, leave. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {
    /**
     * The logged-in account as account() returns it: index 0 is the user id, 1 the app token, 2
     * the NIM token (vc_token) and 3 the nickname.
     */
    private String[] me;

    @Before
    public void setUp() throws Exception {
        // The server must be running before logIn, which registers and logs in over it.
        AppTestSupport.server();
        me = logIn();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failing ones included, because the room manager and the default
        // event bus outlive a test's screens.
        leaveRoom();
    }

    /**
     * Leaves the room the room manager (a process-wide singleton) still holds, and drops the room screens left
     * open from the app's event bus, which would go on taking the next test's room events.
     */
    static void leaveRoom() throws Exception {
        ChatRoomManager manager = ChatRoomManager.getInstance();
        // Both the manager and its room are checked, so teardown does nothing for tests that never
        // entered a room.
        if (manager != null && manager.getChatRoom() != null) {
            // The chat room id is read from the manager's room, so the exit call has to come
            // before clear().
            NIMClient.getService(ChatRoomService.class).exitChatRoom(manager.getChatRoom().getText_room());
            manager.clear();
        }
        // typesBySubscriber is EventBus's private map whose keys are the registered subscribers;
        // reflection is the only way the shown code finds the screens still registered.
        Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
        subscribers.setAccessible(true);
        // The keys are copied into a new list first because unregister removes entries from that
        // same map, and iterating it directly would throw a concurrent modification error.
        for (Object screen : new ArrayList<>(((Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet()))
            EventBus.getDefault().unregister(screen);
    }

    @Test
    public void browsesRoomsAndJoinsOne() throws Exception {
        // Another account creates the room, so the logged-in account reaches it only as a visitor.
        String[] owner = account();
        JSONObject room = createRoom(owner, "browse room", "2");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_room).performClick();
        // Idling the main looper lets the tab switch attach the rooms fragment before its view is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView rooms = (RecyclerView) tribal(main).getView().findViewById(R.id.recycler);
        // The room list loads from the server asynchronously, so the test polls until the room's
        // name is laid out in it.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(rooms).contains("browse room");
            }
        });
        // Tapping the first row opens the room screen with the ChatRoom as a serializable extra
        // and also joins the account to the room on the server, which the join_list check
        // confirms.
        rooms.getChildAt(0).performClick();
        Intent open = AppTestSupport.nextStarted(main);
        assertEquals(ChatRoomActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(room.getString("room_id"), ((ChatRoom) open.getSerializableExtra("chatRoom")).getId());
        assertTrue(joinList(me).toString().contains("browse room"));
    }

    @Test
    public void createsRoomFromMyRoomsAndEditsIt() throws Exception {
        MyChatRoomActivity mine = Robolectric.buildActivity(MyChatRoomActivity.class).setup().get();
        // The toolbar item with id 1 on this screen starts the create screen.
        shadowOf(mine).clickMenuItem(1);
        final CreateChatRoomActivity create = AppTestSupport.launch(AppTestSupport.nextStarted(mine));
        final GridView tags = (GridView) create.findViewById(R.id.item_choose);
        // The tag grid fills asynchronously; waiting for its four tags means the later click at
        // position 2 lands on a real item.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getAdapter().getCount() == 4;
            }
        });
        // An empty form reports the missing title first; only with a title does the missing tag
        // get its own toast.
        create.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写标题", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.name_edit)).setText("my new room");
        create.findViewById(R.id.submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        // populateItems makes the GridView create its child views; without it getChildAt(2) would
        // return null.
        shadowOf(tags).populateItems();
        tags.performItemClick(tags.getChildAt(2), 2, 2);
        // With a title and a tag, the create call succeeds and the screen starts the room screen,
        // passing the new room's name and the label of the chosen tag.
        create.findViewById(R.id.submit).performClick();
        Intent open = AppTestSupport.nextStarted(create);
        ChatRoom room = (ChatRoom) open.getSerializableExtra("chatRoom");
        assertEquals("my new room", room.getRoom_name());
        assertEquals("游戏", room.getTag());

        // A new MyChatRoomActivity reloads the room lists from the server, which shows the room
        // was stored and not only passed along in the intent.
        final RecyclerView created = (RecyclerView) Robolectric.buildActivity(MyChatRoomActivity.class).setup().get()
                .findViewById(R.id.recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(created).contains("my new room");
            }
        });

        // as its owner in the room: the exit icon's menu offers to edit the room's info
        ChatRoomActivity inRoom = AppTestSupport.launch(open);
        // The owner-only edit entry in the exit menu needs the role the app knows once waitInRoom
        // returns.
        waitInRoom(me, room);
        shadowOf(inRoom).clickMenuItem(1);
        clickMenuButton("修改房间信息");
        // Editing reuses CreateChatRoomActivity, opened with the room's current values already
        // filled in.
        final CreateChatRoomActivity edit = AppTestSupport.launch(AppTestSupport.nextStarted(inRoom));
        assertEquals("my new room", ((EditText) edit.findViewById(R.id.name_edit)).getText().toString());
        final GridView editTags = (GridView) edit.findViewById(R.id.item_choose);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editTags.getAdapter().getCount() == 4;
            }
        });
        ((EditText) edit.findViewById(R.id.name_edit)).setText("renamed room");
        shadowOf(editTags).populateItems();
        editTags.performItemClick(editTags.getChildAt(2), 2, 2); // the tag is preselected only if the room's info came first
        shadowOf(Looper.getMainLooper()).idle();
        edit.findViewById(R.id.submit).performClick();
        // A saved edit finishes the screen; after that the room is read back from the server
        // rather than from any screen.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return edit.isFinishing();
            }
        });
        JSONObject info = AppTestSupport.post("do=approominfo&room_id=" + room.getId()).getJSONObject("room");
        assertEquals("renamed room", info.getString("room_name"));
        assertEquals("游戏", info.getString("tag"));
    }

    @Test
    public void lockedRoomAsksForItsPassword() throws Exception {
        String[] owner = account();
        String roomId = createRoom(owner, "locked room", "1").getString("room_id");
        // The account joins while the room is still open, with AppUtils.md5 of an empty password,
        // so the room appears in its joined list.
        AppTestSupport.post(signed(me, "do=appjoinroom&room_id=" + roomId + "&password=" + AppUtils.md5("")));
        // Only then does the owner lock the room with AppUtils.md5 of 1234, so the dialog should
        // reject 111 and accept 1234.
        AppTestSupport.post(signed(owner, "do=appsetroompwd&lock=1&room_id=" + roomId + "&password=" + AppUtils.md5("1234")));

        final MyChatRoomActivity mine = Robolectric.buildActivity(MyChatRoomActivity.class).setup().get();
        final RecyclerView joined = (RecyclerView) mine.findViewById(R.id.joined_recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(joined).contains("locked room");
            }
        });
        // The rejection arrives as a toast some time after the tap, so the test polls for it.
        enterPassword(mine, joined, "111");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "房间密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a rejected password, no room screen has been started.
        assertNull(AppTestSupport.nextAppScreen(mine));
        enterPassword(mine, joined, "1234");
        Intent open = AppTestSupport.nextStarted(mine);
        assertEquals(roomId, ((ChatRoom) open.getSerializableExtra("chatRoom")).getId());
    }

    @Test
    public void chatsInRoomWithAnotherAccount() throws Exception {
        String[] other = account();
        // Here the logged-in account owns the room. The other account never uses the app and acts
        // only through server posts.
        JSONObject created = createRoom(me, "chat room", "1");
        ChatRoom room = chatRoom(created, "chat room");
        final ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chatRoom", room)).setup().get();
        waitInRoom(me, room);
        final RecyclerView messages = (RecyclerView) activity.findViewById(R.id.recycler);
        // The message list first shows an entry notice for the account's own entrance.
        waitShown(messages, "进入房间");
        final RecyclerView online = (RecyclerView) activity.findViewById(R.id.recycler_online_show);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return online.getAdapter() != null && online.getAdapter().getItemCount() == 1;   // the first fetch is in
            }
        });

        // another account enters and speaks, through the server
        AppTestSupport.post(signedNim(other, "do=nimenter&room=" + room.getText_room() + "&nick=Bob&ext="
                + URLEncoder.encode("{\"sex\":2,\"userType\":0}", "UTF-8")));
        AppTestSupport.post(signedNim(other, "do=nimsend&type=text&content=hello&room=" + room.getText_room()));
        // The entry notice carrying Bob's nick and his text must both reach the app through its
        // own NIM connection; after that the online row count rises to two.
        waitShown(messages, "Bob 进入房间");
        waitShown(messages, "hello");
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return online.getAdapter() != null && online.getAdapter().getItemCount() == 2;
            }
        });

        // text, then an image from the picker
        ((EditText) activity.findViewById(R.id.edit_text)).setText("hi all");
        activity.findViewById(R.id.send).performClick();
        waitShown(messages, "hi all");
        // The permissions are granted before the image tap, so that tap starts the picker and the
        // next started intent is the picker's.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        activity.findViewById(R.id.image_layout).performClick();
        Intent picker = AppTestSupport.nextStarted(activity);
        // A real 20×10 PNG is written to disk, so the app reads and sends an actual image file.
        File photo = File.createTempFile("room", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The picker's answer lists the file path under SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // The count is taken after the result is delivered; the image message must add exactly one
        // row.
        final int before = messages.getAdapter().getItemCount();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return messages.getAdapter().getItemCount() == before + 1;
            }
        });
        // Polling as the other account from after=0 returns the room's messages; the last two must
        // be the typed text followed by the image, in that order.
        JSONArray seen = AppTestSupport.post(signedNim(other, "do=nimpoll&after=0&room=" + room.getText_room())).getJSONArray("list");
        assertEquals("hi all", seen.getJSONObject(seen.length() - 2).getString("content"));
        assertEquals("image", seen.getJSONObject(seen.length() - 1).getString("type"));

        // the online count opens the member list
        activity.findViewById(R.id.num_title).performClick();
        final ChatRoomOnlineListActivity list = AppTestSupport.launch(AppTestSupport.nextStarted(activity));
        final RecyclerView members = (RecyclerView) list.findViewById(R.id.recycler);
        // The member list loads from the server, and Bob's nick appears once the other account is
        // listed.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(members).contains("Bob");
            }
        });
    }

    @Test
    public void bubbleReopensRoomUntilILeave() throws Exception {
        // The logged-in account enters, as a visitor, a room owned by a fresh account.
        JSONObject created = createRoom(account(), "bubble room", "4");
        ChatRoom room = chatRoom(created, "bubble room");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chatRoom", room);
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
        waitInRoom(me, room);
        // Up navigation finishes the screen, but the room manager keeps holding the room.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // Any ModelToolbarActivity shows the floating bubble while a room is held;
        // MyChatRoomActivity is used here as one such screen.
        MyChatRoomActivity other = Robolectric.buildActivity(MyChatRoomActivity.class).setup().get();
        View bubble = bubble(other);
        assertNotNull(bubble);
        // Tapping the bubble's image starts the room screen again for the room that is held.
        bubble.findViewById(R.id.image).performClick();
        Intent again = AppTestSupport.nextStarted(other);
        assertEquals(room.getId(), ((ChatRoom) again.getSerializableExtra("chatRoom")).getId());

        ChatRoomActivity back = AppTestSupport.launch(again);
        shadowOf(back).clickMenuItem(1);
        // The leave button in the exit menu finishes the screen and empties the manager's room.
        clickMenuButton("退出房间");
        assertTrue(back.isFinishing());
        assertNull(ChatRoomManager.getInstance().getChatRoom());
        final String textRoom = room.getText_room();
        // The server learns of the exit asynchronously, so room info is polled until its JSON no
        // longer contains "online":1.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return !AppTestSupport.post(signedNim(me, "do=nimroominfo&room=" + textRoom)).toString().contains("\"online\":1");
            }
        });
        // A screen built after leaving shows no bubble.
        assertNull(bubble(Robolectric.buildActivity(MyChatRoomActivity.class).setup().get()));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static TribalFragment tribal(MainActivity main) {
        // Scans the main activity's fragments for the rooms tab and fails the test if the tab was
        // never added.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof TribalFragment) return (TribalFragment) f;
        throw new AssertionError("no rooms tab");
    }

    /** A new account logged in on the server: {id, token, vc_token, nickname}. */
    static String[] account() throws Exception {
        // Each call registers a fresh mobile number with the password secret1. Login sends it
        // through AppUtils.hashWithShift, URL-encoded for the form. The nickname is built from the
        // mobile number, not read from the reply.
        String mobile = AppTestSupport.newMobile();
        AppTestSupport.registerUser(mobile, "secret1");
        JSONObject login = AppTestSupport.post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8"));
        return new String[]{login.getString("id"), login.getString("token"), login.getString("vc_token"), "u" + mobile};
    }

    /** A new account logged in as the login screen does it: the app's prefs and NIM. */
    static String[] logIn() throws Exception {
        // Writes the prefs keys the app reads as a session, then logs into NIM with the id and
        // vc_token. Waiting on LocalAuthService makes sure the NIM login has finished before any
        // screen starts.
        final String[] account = account();
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("isLogin", true);
        prefs.put("id", account[0]);
        prefs.put("token", account[1]);
        NIMClient.getService(AuthService.class).login(new LoginInfo(account[0], account[2]));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return account[0].equals(LocalAuthService.currentAccount());
            }
        });
        return account;
    }

    /**
     * Appends the app credentials. Example: signed({"7","t","v","n"}, "do=x") gives
     * "do=x&user_id=7&token=t".
     */
    static String signed(String[] account, String form) {
        return form + "&user_id=" + account[0] + "&token=" + account[1];
    }

    /**
     * The NIM-side endpoints take the accid and the vc_token at index 2 instead. Example:
     * {"7","t","v","n"} adds "&accid=7&token=v".
     */
    static String signedNim(String[] account, String form) {
        return form + "&accid=" + account[0] + "&token=" + account[2];
    }

    static JSONObject createRoom(String[] owner, String name, String tag) throws Exception {
        // Only the name is URL-encoded; the tag is passed through as given. The reply carries
        // room_id and text_room.
        return AppTestSupport.post(signed(owner, "do=appcreateroom&name=" + URLEncoder.encode(name, "UTF-8") + "&tag=" + tag));
    }

    static ChatRoom chatRoom(JSONObject created, String name) throws Exception {
        // Builds only what the room screen's extra needs here: the server id, the text room id and
        // the name.
        ChatRoom room = new ChatRoom();
        room.setId(created.getString("room_id"));
        room.setText_room(created.getString("text_room"));
        room.setRoom_name(name);
        return room;
    }

    private static String joinList(String[] account) throws Exception {
        // Returns the join_list array of appadminroom as JSON text, so callers can check it with a
        // substring match.
        return AppTestSupport.post(signed(account, "do=appadminroom")).getJSONArray("join_list").toString();
    }

    /** Waits until an account is in the room's chat room (the app has its role and seats by then). */
    static void waitInRoom(final String[] account, final ChatRoom room) throws Exception {
        // Both sides must agree: the shared manager has a room view, and the server's nimmembers
        // query for this account in the room returns exactly one entry.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ChatRoomManager manager = ChatRoomManager.getInstance();
                return manager != null && manager.getRoomView() != null && AppTestSupport.post(signedNim(account,
                        "do=nimmembers&ids=" + account[0] + "&room=" + room.getText_room())).getJSONArray("list").length() == 1;
            }
        });
    }

    /**
     * shown() lays the list out again on every poll, so rows added after the first check are seen.
     */
    static void waitShown(final RecyclerView list, final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(list).contains(text);
            }
        });
    }

    private static void enterPassword(MyChatRoomActivity mine, RecyclerView joined, String password) throws Exception {
        // The latest dialog is remembered first. Comparing by identity then waits for a new
        // password dialog rather than matching one left from an earlier call. Each call taps the
        // first joined row.
        final Dialog before = ShadowDialog.getLatestDialog();
        joined.getChildAt(0).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != before;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_editText)).setText(password);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    /** Taps a button of the room's member/exit menu. */
    static void clickMenuButton(String label) {
        // Every child of content_view is cast to TextView. The first child whose text matches the
        // label exactly is clicked; if none matches, the test fails naming the label.
        ViewGroup buttons = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((TextView) buttons.getChildAt(i)).getText().toString().equals(label)) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no menu button " + label);
    }

    /** The floating room bubble a screen shows over itself, or null. */
    private static View bubble(ModelToolbarActivity activity) throws Exception {
        // floatView is a private field of ModelToolbarActivity, read by reflection. A view that
        // exists but has no parent is detached and counts as no bubble.
        Field field = ModelToolbarActivity.class.getDeclaredField("floatView");
        field.setAccessible(true);
        View view = (View) field.get(activity);
        return view != null && view.getParent() != null ? view : null;
    }

    /** The texts a list shows, laid out at full height. */
    static String shown(RecyclerView list) {
        // An exact 1080×5000 measure and layout lets the RecyclerView bind every row that fits in
        // 5000 pixels, well beyond a normal viewport, so rows off screen still contribute their
        // text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        StringBuilder sb = new StringBuilder();
        texts(list, sb);
        return sb.toString();
    }

    /** The texts a view shows. */
    static String shownIn(View view) {
        // Walks the view's current children without measuring or laying it out again.
        StringBuilder sb = new StringBuilder();
        texts(view, sb);
        return sb.toString();
    }

    private static void texts(View view, StringBuilder sb) {
        // Walks depth-first: a TextView's text is added followed by a newline, and a ViewGroup's
        // children are visited in order. Subclasses such as EditText count too. Example: a row
        // holding TextViews "a" and "b" yields "a\nb\n".
        if (view instanceof TextView) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
    }
}
