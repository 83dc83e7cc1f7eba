/*
 * Drives ChatRoomActivity against the test server, with other accounts acting through signed or
 * signedNim posts so their changes reach the app as room events. The room's state is read through
 * the ChatRoomManager singleton and through the seat grid, the message list and toasts. Each test
 * logs me in with RoomTest.logIn, creates a room for some account with room and enters it with
 * enter, which waits until the entry completes. tearDown leaves the room after every test, so the
 * singleton's room does not carry over to the next test. The account arrays hold the user id at
 * index 0, and index 3 is the text the boards show for that account.
 */
package com.talsato.gangbeng.duoban;

import static com.talsato.gangbeng.duoban.RoomTest.account;
import static com.talsato.gangbeng.duoban.RoomTest.clickMenuButton;
import static com.talsato.gangbeng.duoban.RoomTest.createRoom;
import static com.talsato.gangbeng.duoban.RoomTest.shown;
import static com.talsato.gangbeng.duoban.RoomTest.signed;
import static com.talsato.gangbeng.duoban.RoomTest.signedNim;
import static com.talsato.gangbeng.duoban.RoomTest.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.ChattingRoom.SeatStates;
import com.talsato.gangbeng.duoban.ChattingRoom.SeatView;
import com.talsato.gangbeng.duoban.FindModel.BillboardActivity;
import com.talsato.gangbeng.duoban.FindModel.RoomBillBoardActivity;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ReportActivity;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

import java.util.concurrent.Callable;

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

/** Voice chat rooms, part 2: seats and the mic queue, gifts, admin moderation and room settings, report. */
@RunWith(RobolectricTestRunner.class)
public class RoomSeatTest {
    /**
     * me[0] is this user's id, matched against seat user ids and sent as operator or target.
     */
    private String[] me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        me = RoomTest.logIn();
    }

    @After
    public void tearDown() throws Exception {
        // Leaving after each test clears the room held by the ChatRoomManager singleton before the
        // next test.
        RoomTest.leaveRoom();
    }

    @Test
    public void queuesForTheMicIsSeatedAndLeaves() throws Exception {
        String[] owner = account();
        ChatRoom room = room(owner);
        ChatRoomActivity activity = enter(room);

        // As a listener, tapping up_micro opens a dialog with a queue button.
        click(activity.findViewById(R.id.up_micro));
        final Button queue = (Button) ShadowDialog.getLatestDialog().findViewById(R.id.queue_bt);
        // Three clicks toggle join, cancel and join again, which leaves me queued so the owner can
        // take me from the queue.
        click(queue);
        waitText(queue, "取消排麦");
        click(queue);
        waitText(queue, "排麦");
        click(queue);
        waitText(queue, "取消排麦");

        // the owner takes me from the queue to seat 2: the grid follows
        AppTestSupport.post(signed(owner, "do=apptakeonseat&seat=seat2&operator=" + me[0] + "&room_id=" + room.getId()));
        waitSeat(1, me[0]);
        waitText(queue, "排麦");

        // back in the room as a listener, "下麦" leaves the seat
        activity.finish();
        ChatRoomActivity again = enter(room);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The tap waits until the manager reports user type 1 for the re-entered room.
                return ChatRoomManager.getInstance().getUserType() == 1;
            }
        });
        click(again.findViewById(R.id.up_micro));
        // An empty user id marks the seat as free again.
        waitSeat(1, "");
    }

    @Test
    public void sendsGiftFromCoinBalance() throws Exception {
        String[] owner = account();
        ChatRoom room = room(owner);
        // The owner takes seat1, index 0, so the gift has a seated recipient.
        AppTestSupport.post(signed(owner, "do=apptakeonseat&seat=seat1&operator=" + owner[0] + "&room_id=" + room.getId()));
        // The balances go 100, then 50 after the 50-coin gift, still 50 after the refused
        // 1000-coin gift, then 1050 after 1000 more coins, and 50 again after the 1000-coin gift.
        AppTestSupport.server().giveCoins(me[0], 100);
        ChatRoomActivity activity = enter(room);
        waitSeat(0, owner[0]);

        tapSeat(activity, 0);
        clickMenuButton("打赏");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog gifts = ShadowDialog.getLatestDialog();
        RecyclerView grid = (RecyclerView) gifts.findViewById(R.id.recycler);
        // Exact measure specs give the gift grid a fixed 1080x800 size, so it lays out view
        // holders up to position 4.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 800);
        grid.findViewHolderForAdapterPosition(2).itemView.performClick(); // 爱心, 50 (the second gift, one column on)
        click(gifts.findViewById(R.id.reward_bt));
        RecyclerView messages = (RecyclerView) activity.findViewById(R.id.recycler);
        waitShown(messages, " 送 u1380"); // "<me> 送 <the owner>  礼物", then the gift's effect
        final android.view.ViewGroup effects = (android.view.ViewGroup) activity.findViewById(R.id.gift_layout);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return effects.getChildCount() > 0;
            }
        });
        assertEquals(50.0, credit(me), 0.001);

        // The grid is laid out again before position 4's view holder is read.
        grid.layout(0, 0, 1080, 800);
        grid.findViewHolderForAdapterPosition(4).itemView.performClick(); // 跑车, 1000
        click(gifts.findViewById(R.id.reward_bt));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(50.0, credit(me), 0.001);

        // with the coins for it, the big gift plays its big effect
        AppTestSupport.server().giveCoins(me[0], 1000);
        // Any child added to effect_layout counts as the big effect playing.
        final boolean[] played = new boolean[1];
        ((android.view.ViewGroup) activity.findViewById(R.id.effect_layout)).setOnHierarchyChangeListener(
                new android.view.ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        played[0] = true;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        // The gift picked before, "跑车", is still selected, so this click sends it again.
        click(gifts.findViewById(R.id.reward_bt));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return played[0];
            }
        });
        assertEquals(50.0, credit(me), 0.001);
    }

    @Test
    public void adminSeatsMutesAndKicks() throws Exception {
        String[] guest = account();
        // The room belongs to me, which gives me the admin menus used below.
        ChatRoom room = room(me);
        ChatRoomActivity activity = enter(room);
        // The guest enters the NIM room and then queues for seat1 through apponseat, so the guest
        // appears in the invite dialog's queue.
        AppTestSupport.post(signedNim(guest, "do=nimenter&nick=Gus&room=" + room.getText_room()));
        AppTestSupport.post(signed(guest, "do=apponseat&seat=seat1&room_id=" + room.getId()));

        // invite myself to seat 1, the queued guest to seat 2
        tapSeat(activity, 0);
        clickMenuButton("上麦");
        waitSeat(0, me[0]);
        tapSeat(activity, 1);
        clickMenuButton("抱用户上麦");
        final RecyclerView queue = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows show names beginning with "u", so a "u" means the queue has loaded.
                return shown(queue).contains("u");
            }
        });
        queue.getChildAt(0).performClick();
        waitSeat(1, guest[0]);

        // ban the guest's mic, then move the guest to the audience
        tapSeat(activity, 1);
        clickMenuButton("禁麦");
        waitSeatStatus(activity, 1, SeatStates.SeatStatus.Ban);
        tapSeat(activity, 1);
        clickMenuButton("设为旁听");
        waitSeat(1, "");

        // the guest speaks; I mute the guest from the public screen, then kick
        AppTestSupport.post(signedNim(guest, "do=nimsend&type=text&content=noise&room=" + room.getText_room()));
        final RecyclerView messages = (RecyclerView) activity.findViewById(R.id.recycler);
        waitShown(messages, "noise");
        tapAvatarOf(messages, "noise");
        clickMenuButton("公屏禁言");
        // The guest's send is repeated until the server refuses it with status 13004.
        waitStatus(guest, "do=nimsend&type=text&content=again&room=" + room.getText_room(), 13004, true);
        tapAvatarOf(messages, "noise");
        clickMenuButton("踢出房间");
        // The guest's rejoin is repeated until the server refuses it with status 400.
        waitStatus(guest, "do=appjoinroom&password=&room_id=" + room.getId(), 400, false);
    }

    @Test
    public void mutedUserIsRefusedAndKickedUserLeaves() throws Exception {
        String[] owner = account();
        ChatRoom room = room(owner);
        final ChatRoomActivity activity = enter(room);
        AppTestSupport.post(signed(owner, "do=appusershutup&target=" + me[0] + "&room_id=" + room.getId()));
        ((EditText) activity.findViewById(R.id.edit_text)).setText("may I?");
        click(activity.findViewById(R.id.send));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "你已被管理员禁言".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The owner removes me from the room with appkit; the screen must then finish by itself.
        AppTestSupport.post(signed(owner, "do=appkit&operator=" + me[0] + "&room_id=" + room.getId()));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertEquals("你已被踢出房间，10分钟内不可进入", ShadowToast.getTextOfLatestToast());
        // Being kicked clears the room held by the manager.
        assertNull(ChatRoomManager.getInstance().getChatRoom());
    }

    @Test
    public void adminLocksClosesSeatsAndScreenAndClosesRoom() throws Exception {
        String[] guest = account();
        final ChatRoom room = room(me);
        final ChatRoomActivity activity = enter(room);
        AppTestSupport.post(signedNim(guest, "do=nimenter&nick=Gus&room=" + room.getText_room()));

        // Menu item 1 opens the admin options, and clickMenuButton picks one of them by its label.
        shadowOf(activity).clickMenuItem(1);
        clickMenuButton("房间加锁");
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.dialog_editText)).setText("4321");
        input.findViewById(R.id.positiveButton).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lock flag is the string "1", not a number.
                return "1".equals(ChatRoomManager.getInstance().getChatRoom().getIs_lock());
            }
        });
        // After the lock the server asks the guest for a password.
        assertEquals(1, AppTestSupport.post(signed(guest, "do=appisadmin&room_id=" + room.getId())).getInt("need_password"));

        shadowOf(activity).clickMenuItem(1);
        clickMenuButton("关闭公屏");
        // With the public screen closed, the guest's sends are refused with status 13006, and the
        // manager's room shows it as muted.
        waitStatus(guest, "do=nimsend&type=text&content=hi&room=" + room.getText_room(), 13006, true);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatRoomManager.getInstance().getChatRoom().isMuted();
            }
        });

        // Seat index 3 is closed and then reopened, going from Close back to Empty.
        tapSeat(activity, 3);
        clickMenuButton("封闭此座位");
        waitSeatStatus(activity, 3, SeatStates.SeatStatus.Close);
        tapSeat(activity, 3);
        clickMenuButton("解封此座位");
        waitSeatStatus(activity, 3, SeatStates.SeatStatus.Empty);

        shadowOf(activity).clickMenuItem(1);
        clickMenuButton("关闭房间");
        // Closing the room asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        assertNull(ChatRoomManager.getInstance().getChatRoom());
        // An empty create_list shows the room is gone from the server too.
        assertEquals(0, AppTestSupport.post(signed(me, "do=appadminroom")).getJSONArray("create_list").length());
    }

    @Test
    public void reportsTheRoom() throws Exception {
        ChatRoom room = room(account());
        ChatRoomActivity activity = enter(room);
        click(activity.findViewById(R.id.more));
        click(activity.findViewById(R.id.report_layout));
        Intent report = AppTestSupport.nextStarted(activity);
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the type ChatRoom and the room's id.
        assertEquals(ReportActivity.ReportType.ChatRoom, report.getSerializableExtra("type"));
        assertEquals(room.getId(), report.getStringExtra("id"));
    }

    @Test
    public void showsBillboardsFromRanks() throws Exception {
        String[] owner = account(), fan = account();
        ChatRoom room = room(owner);
        // 5000 coins fund the three gifts with gift_id 3 from the fan to the owner.
        AppTestSupport.server().giveCoins(fan[0], 5000);
        for (int i = 0; i < 3; i++)
            AppTestSupport.post(signed(fan, "do=app_room_gift_tips&gift_id=3&beneficiary=" + owner[0] + "&room_id=" + room.getId()));

        // the app's boards: contribution, then charm
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_room).performClick();
        // Idling lets the room tab finish building its views before rankinglist is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.rankinglist));
        final BillboardActivity boards = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        // The contribution board lists the fan, who gave the gifts; the charm board lists the
        // owner, who received them.
        waitBoardShows(boards, fan[3]);
        ((android.widget.RadioButton) boards.findViewById(R.id.radio_right)).setChecked(true);
        waitBoardShows(boards, owner[3]);

        // the room's contribution board, from the room
        ChatRoomActivity activity = enter(room);
        click(activity.findViewById(R.id.room_billboard));
        Intent roomBoard = AppTestSupport.nextStarted(activity);
        assertEquals(RoomBillBoardActivity.class.getName(), roomBoard.getComponent().getClassName());
        // The type argument tells the generic launch which activity class it returns.
        waitBoardShows(AppTestSupport.<RoomBillBoardActivity>launch(roomBoard), fan[3]);
    }

    // ---- helpers ---------------------------------------------------------------------------------

    private static ChatRoom room(String[] owner) throws Exception {
        // Creates the room with name "seat room" and tag "1", then looks it up by that name as a
        // ChatRoom object.
        return RoomTest.chatRoom(createRoom(owner, "seat room", "1"), "seat room");
    }

    private ChatRoomActivity enter(ChatRoom room) throws Exception {
        // The room goes in as the "chatRoom" extra, and RoomTest.waitInRoom waits for the entry to
        // complete before the activity is returned.
        ChatRoomActivity activity = Robolectric.buildActivity(ChatRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class).putExtra("chatRoom", room)).setup().get();
        RoomTest.waitInRoom(me, room);
        return activity;
    }

    /** Waits until a board screen's lists show this name. */
    private static void waitBoardShows(final android.app.Activity screen, final String name) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lists(screen.getWindow().getDecorView()).contains(name);
            }
        });
    }

    /**
     * Collects, depth first, the shown text of every visible RecyclerView under view; a hidden
     * RecyclerView adds nothing, so a board tab that is not selected cannot match.
     */
    private static String lists(View view) {
        if (view instanceof RecyclerView) return view.isShown() ? shown((RecyclerView) view) : "";
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                sb.append(lists(((android.view.ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    private static double credit(String[] account) throws Exception {
        // The balance is credit1 in the user center reply.
        return AppTestSupport.post(signed(account, "do=appusercenter")).getJSONObject("list").getDouble("credit1");
    }

    /** A click on a view bound by ButterKnife, whose listeners take one click a frame. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapSeat(ChatRoomActivity activity, int index) {
        GridView seats = (GridView) activity.findViewById(R.id.member_seat);
        // populateItems creates the GridView's child views, so getChildAt(index) returns a seat;
        // the index is passed as both position and id.
        shadowOf(seats).populateItems();
        seats.performItemClick(seats.getChildAt(index), index, index);
    }

    private static void waitSeat(final int index, final String userId) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The size is checked before get, so a seat list that is still short keeps the
                // wait going instead of throwing.
                return ChatRoomManager.getInstance().getSeatMembers().size() > index
                        && userId.equals(ChatRoomManager.getInstance().getSeatMembers().get(index).getUser_id());
            }
        });
    }

    private static void waitSeatStatus(final ChatRoomActivity activity, final int index, final SeatStates.SeatStatus status)
            throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                GridView seats = (GridView) activity.findViewById(R.id.member_seat);
                // The items are filled again on each poll, so the SeatView read reflects the
                // latest seat data.
                shadowOf(seats).populateItems();
                return ((SeatView) seats.getChildAt(index)).getStatus() == status;
            }
        });
    }

    private static void waitText(final android.widget.TextView view, final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /** Waits until a call as an account gets this status (nim calls signed for NIM). */
    private static void waitStatus(final String[] account, final String form, final int status, final boolean nim) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                try {
                    // A post that succeeds returns false so polling goes on; a refusal comes back
                    // as an AssertionError whose message is parsed as the JSON reply, and only the
                    // wanted status ends the wait.
                    AppTestSupport.post(nim ? signedNim(account, form) : signed(account, form));
                    return false;
                } catch (AssertionError refused) {
                    return new JSONObject(refused.getMessage()).getInt("status") == status;
                }
            }
        });
    }

    /** Taps the avatar of the message row that shows this text. */
    private static void tapAvatarOf(RecyclerView messages, String text) {
        // The result is not used; only rows present as children after this call are searched, and
        // if no row has the text an AssertionError names it.
        shown(messages);
        for (int i = 0; i < messages.getChildCount(); i++) {
            View row = messages.getChildAt(i);
            if (RoomTest.shownIn(row).contains(text)) {
                row.findViewById(R.id.avatar_img).performClick();
                return;
            }
        }
        throw new AssertionError("no message " + text);
    }
}
