/*
 * Robolectric tests that drive the app's dynamics screens (feed, likes, follows, tips, posting,
 * comments, profiles, notifications, images and video) against the test server reached through
 * AppTestSupport. setUp logs a fresh user into the app. Static helpers such as poster,
 * postDynamic, postVideo and as seed the server over HTTP as other accounts. The tests then open
 * screens, click through them and read the server back through call. Server state is always seeded
 * before a screen opens, so its first load sees it. Answers arrive asynchronously, so most checks
 * poll with AppTestSupport.waitFor or waitForItems instead of asserting at once.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicDetailActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicMemberListActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicNewMessageActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.ImageActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.MyVideoPlayer;
import com.talsato.gangbeng.duoban.DynamicGroup.SubmitDynamicActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.JPush.MyReceiver;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.MainModel.DynamicFragment;
import com.talsato.gangbeng.duoban.Utils.AppUtils;

import cn.jpush.android.api.JPushInterface;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The dynamics: feed, likes and follows, tips, posting, detail with comments, a user's dynamics, notifications, media. */
@RunWith(RobolectricTestRunner.class)
public class DynamicTest {
    /**
     * The app's logged-in user, set in setUp. call() sends every request as this pair, and tests
     * wrap it as {me, token} to post as themselves. That array holds no mobile, so mobileOf must
     * never be given it.
     */
    private String me, token;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        me = AppTestSupport.logInNewUser();
        // The token is read from the app's preferences after logInNewUser, so it is the same token
        // the app sends for this user.
        token = PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).getString("token");
    }

    @Test
    public void browsesFeedPageByPageAndFollowsPoster() throws Exception {
        String[] a = poster(), b = poster();
        // Eleven dynamics from a and one from b make twelve of the test's own, more than the ten
        // the feed's first page shows.
        for (int i = 0; i < 11; i++) postDynamic(a, "5");
        postDynamic(b, "5");
        // Following b means the follower tab (tab 1) lists only b's single dynamic until a is
        // followed as well.
        call("appfollow&follower=" + b[0]);
        int all = 0;
        // Counts every dynamic the display feed can offer by walking pages until one comes back
        // empty. Each page is fetched twice, once for the test and once for the sum.
        for (int page = 1; call("appdynamic&type=display&page=" + page).getJSONArray("list").length() > 0; page++)
            all += call("appdynamic&type=display&page=" + page).getJSONArray("list").length();
        DynamicFragment feed = openFeed();
        final RecyclerView recycler = (RecyclerView) feed.getView().findViewById(R.id.recycler);
        waitForItems(recycler, 10);
        // Scrolling far past the end makes the list load its next page. Two pages at most are
        // expected, so with all = 12 the list must reach 12.
        recycler.scrollBy(0, 100000);
        waitForItems(recycler, Math.min(all, 20));

        TabLayout tabs = (TabLayout) feed.getView().findViewById(R.id.tablayout);
        tabs.getTabAt(1).select();
        waitForItems(recycler, 1);
        assertEquals(b[0], ((com.talsato.gangbeng.duoban.javaBean.Dynamic) adapter(recycler).getItem(0)).getMember_id());
        // b is already followed, so b's row hides its follow button.
        assertEquals(View.INVISIBLE, row(recycler, 0).findViewById(R.id.item_attention).getVisibility());

        tabs.getTabAt(0).select();
        // Row 0 is b's newest dynamic and row 1 is one of a's, so this follows a.
        row(recycler, 1).findViewById(R.id.item_attention).performClick();
        // After following a, the follower feed holds a's 11 plus b's 1, so 12 across pages 1 to 3.
        waitForServer("appdynamic&type=follower&page=1", 12);
        row(recycler, 1).performClick();
        assertEquals(DynamicDetailActivity.class.getName(), AppTestSupport.nextStarted(feed.getActivity()).getComponent().getClassName());
    }

    @Test
    public void likesDynamicOnce() throws Exception {
        String id = postDynamic(poster(), "5");
        final RecyclerView recycler = (RecyclerView) openFeed().getView().findViewById(R.id.recycler);
        // Waits for exactly as many rows as the server's first page holds, so the list is fully
        // loaded before row 0 is read.
        waitForItems(recycler, firstPage());
        assertEquals(id, ((com.talsato.gangbeng.duoban.javaBean.Dynamic) adapter(recycler).getItem(0)).getRecord_id());
        final TextView like = (TextView) row(recycler, 0).findViewById(R.id.dynamic_like);
        like.performClick();
        // The count and the disabled state change on click, before the server's success toast
        // arrives.
        assertEquals("1", like.getText().toString());
        assertFalse("a like cannot be taken twice", like.isEnabled());
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "点赞成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(1, detail(id).getInt("is_like"));
        assertEquals(1, detail(id).getInt("likenum"));
    }

    @Test
    public void tipsToUnlockFromBalanceAndIsRefusedWithTooLittle() throws Exception {
        String[] a = poster();
        // Newest first, the feed reads: row 0 is mine at 1, row 1 is dear at 20, row 2 is cheap at
        // 5.
        String cheap = postDynamic(a, "5"), dear = postDynamic(a, "20");
        postDynamic(new String[]{me, token}, "1");
        // 6 coins cover cheap (5) and leave 1, which is too little for dear (20).
        AppTestSupport.server().giveCoins(me, 6);
        final RecyclerView recycler = (RecyclerView) openFeed().getView().findViewById(R.id.recycler);
        waitForItems(recycler, firstPage());

        // Row 0 is my own dynamic, and tipping it is refused with a toast.
        row(recycler, 0).findViewById(R.id.dynamic_reward).performClick();
        assertEquals("自己不能自己打赏哟～", ShadowToast.getTextOfLatestToast());

        payFromDialog(row(recycler, 2));
        waitFor(cheap, "is_paid", 1);
        assertEquals(1, detail(cheap).getInt("tips"));
        // A second tip on an unlocked dynamic is refused with its own toast, and no dialog opens.
        row(recycler, 2).findViewById(R.id.dynamic_reward).performClick();
        assertEquals("已支付，无需再支付~", ShadowToast.getTextOfLatestToast());

        payFromDialog(row(recycler, 1));
        // No success state can be polled for a refused payment, so the test waits a fixed second
        // and drains the main looper before checking that nothing was paid.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 coin left is too little for 20", 0, detail(dear).getInt("is_paid"));
        // The credit the tip order reports is the balance left, 6 − 5 = 1.
        assertEquals("1", call("apprecordtips&record_id=" + dear).getString("credit"));
    }

    @Test
    public void postsPicturesFromTheDynamicsTabAndRefusesAnIncompletePost() throws Exception {
        DynamicFragment feed = openFeed();
        // Publishing shows the choice dialog that openSubmit picks up as the latest dialog.
        feed.getView().findViewById(R.id.publish).performClick();
        Activity main = feed.getActivity();
        SubmitDynamicActivity submit = openSubmit(main, R.id.img);
        ArrayList<String> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) photos.add(imageFile("p" + i + ".png").getPath());
        pick(submit, photos);
        for (String photo : photos) assertTrue("the picked photo stays", new File(photo).exists());
        final GridView tags = (GridView) submit.findViewById(R.id.tag_view);
        // The tag grid is filled asynchronously. Four tags must be in place before anything can be
        // picked.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getAdapter() != null && tags.getAdapter().getCount() == 4;
            }
        });
        // With no tag picked and no text entered, the submit is refused with a toast.
        submit.findViewById(R.id.submit).performClick();
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());

        // Creates the grid's child views so getChildAt has a view to pass to performItemClick.
        shadowOf(tags).populateItems();
        // Picks the tag at position 1. The price assertion below shows that this tag carries a
        // price of 5.
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        ((EditText) submit.findViewById(R.id.dynamic_text)).setText("四张图");
        submitAndReturn(main, submit);
        // Page 1 of my own dynamics lists the newest first, so index 0 is the dynamic just posted.
        JSONObject posted = call("appdynamic&type=other&other=" + me + "&page=1").getJSONArray("list").getJSONObject(0);
        assertEquals("四张图", posted.getString("content"));
        assertEquals(5, posted.getInt("price"));
        assertEquals(4, posted.getJSONArray("thumb").length());
        final RecyclerView recycler = (RecyclerView) feed.getView().findViewById(R.id.recycler);
        // The RESULT_OK handed back by submitAndReturn must make the feed reload with the new
        // dynamic on top.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return adapter(recycler).getItemCount() > 0 && posted.getString("record_id").equals(
                        ((com.talsato.gangbeng.duoban.javaBean.Dynamic) adapter(recycler).getItem(0)).getRecord_id());
            }
        });
    }

    @Test
    public void postsVideoPickedOnTheDevice() throws Exception {
        DynamicActivity mine = myDynamics(me);
        // The menu item with id Menu.FIRST + 10 shows the publish choice dialog on the user's
        // dynamics screen.
        shadowOf(mine).clickMenuItem(Menu.FIRST + 10);
        SubmitDynamicActivity submit = openSubmit(mine, R.id.vedio);
        // A small file named .mp4 in the cache directory. Its content is never played; only the
        // metadata registered below is read for it.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(video);
        out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        out.close();
        // the device's media service knows the clip: 32x32, 10 s, a frame in its middle
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "32");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "32");
        ShadowMediaMetadataRetriever.addMetadata(video.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "10000");
        // Frame times are in microseconds while the duration is in milliseconds, so 5 000 000 µs
        // is 5 s, halfway through 10 000 ms.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 5000000, Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(video.getPath());
        pick(submit, paths);
        final GridView tags = (GridView) submit.findViewById(R.id.tag_view);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tags.getAdapter() != null && tags.getAdapter().getCount() == 4;
            }
        });
        shadowOf(tags).populateItems();
        // Picks the first tag, which is enough for a video post; no text is entered.
        tags.performItemClick(tags.getChildAt(0), 0, 0);
        submitAndReturn(mine, submit);
        JSONObject posted = call("appdynamic&type=other&other=" + me + "&page=1").getJSONArray("list").getJSONObject(0);
        // Type 2 is the video kind, the same type postVideo sends and openSubmit expects for the
        // video choice.
        assertEquals(2, posted.getInt("type"));
        assertTrue(posted.getString("vedio_url"), posted.getString("vedio_url").endsWith(".mp4"));
    }

    @Test
    public void commentsRepliesAndSeesLikersAndTippers() throws Exception {
        String[] a = poster(), b = poster();
        String id = postDynamic(a, "5");
        // An empty reply_id makes this a top-level comment by the poster on their own dynamic.
        as(a, "apppldt&record_id=" + id + "&reply_id=&content=" + URLEncoder.encode("先来", "UTF-8"));
        as(b, "apprecordlike&record_id=" + id);
        AppTestSupport.server().giveCoins(b[0], 5);
        // b opens a tip order and pays it from the 5 coins just given, so b is both liker and
        // tipper.
        as(b, "appgopay&pay_info=account&pay_id=4&paylog_id=" + as(b, "apprecordtips&record_id=" + id).getString("paylog_id"));

        final DynamicDetailActivity detail = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                DynamicDetailActivity.class).putExtra("record_id", id));
        // The comment list is the one whose adapter is a LoadMoreAdapter, found among all lists on
        // the screen.
        final RecyclerView comments = pagedList(detail.findViewById(android.R.id.content));
        waitForItems(comments, 1);
        // Lays out the list by hand so getChildAt returns its rows.
        layout(comments);
        comments.getChildAt(0).findViewById(R.id.item_name).performClick();   // the commenter's profile
        assertEquals(a[0], AppTestSupport.nextStarted(detail).getStringExtra("id"));
        // Clicking a comment turns the input into a reply to its author. The hint shows the
        // author's display name, "u" followed by their mobile.
        comments.getChildAt(0).performClick();
        EditText edit = (EditText) detail.findViewById(R.id.evaluate_edit);
        assertEquals("回复 u" + mobileOf(a) + ": ", edit.getHint().toString());
        edit.setText("回你");
        detail.findViewById(R.id.submit).performClick();
        waitForItems(comments, 2);
        // The reply comes second on page 1, and its reply_id holds the id of the user replied to.
        JSONObject reply = call("appallpl&record_id=" + id + "&page=1").getJSONArray("list").getJSONObject(1);
        assertEquals(a[0], reply.getString("reply_id"));
        assertEquals("回你", reply.getString("comment"));

        layout(comments);
        // The reply just written by me is at index 1. Clicking it opens a confirmation dialog, and
        // confirming deletes the reply on the client and the server.
        comments.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitForItems(comments, 1);
        assertEquals(1, call("appallpl&record_id=" + id + "&page=1").getJSONArray("list").length());

        // The like and reward avatar rows each lead to a member list whose first entry is b.
        assertMembers(detail, R.id.like_image, b[0]);
        assertMembers(detail, R.id.reward_image, b[0]);
    }

    @Test
    public void roundedImagesOfTwoSizesEachGetAMaskOfTheirSize() {
        ShapeImageView small = new ShapeImageView(RuntimeEnvironment.getApplication());
        ShapeImageView big = new ShapeImageView(RuntimeEnvironment.getApplication());
        small.setRadius(6);
        big.setRadius(6);
        // Both views share radius 6 but differ in size. Each must build a mask matching its own
        // width, so a mask built once at the first size and reused would fail the second check.
        small.layout(0, 0, 10, 10);
        big.layout(0, 0, 20, 20);
        Bitmap smallMask = small.getBitmap();
        assertEquals(10, smallMask.getWidth());
        assertEquals(20, big.getBitmap().getWidth());
    }

    @Test
    public void deletesMyOwnDynamic() throws Exception {
        String id = postDynamic(new String[]{me, token}, "5");
        final DynamicDetailActivity detail = AppTestSupport.launch(new Intent(RuntimeEnvironment.getApplication(),
                DynamicDetailActivity.class).putExtra("record_id", id));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The detail screen has loaded once the poster's name, "u" plus a mobile, is
                // shown.
                return ((TextView) detail.findViewById(R.id.item_name)).getText().toString().startsWith("u");
            }
        });
        // Menu item 1 opens the options dialog. For one's own dynamic it has three rows, and index
        // 1 is delete.
        shadowOf(detail).clickMenuItem(1);
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        assertEquals("report, delete, cancel", 3, options.getChildCount());
        options.getChildAt(1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        // RESULT_OK tells the screen that opened the detail that the dynamic is gone.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(0, call("appdynamic&type=other&other=" + me + "&page=1").getJSONArray("list").length());
    }

    @Test
    public void listsAUsersDynamicsFromTheirProfile() throws Exception {
        String[] a = poster();
        postDynamic(a, "5");
        postDynamic(a, "10");
        // A third dynamic by another account must not appear in a's list.
        postDynamic(poster(), "5");
        final UserDetailActivity profile = Robolectric.buildActivity(UserDetailActivity.class,
                new Intent().putExtra("id", a[0])).setup().get();
        // The profile has loaded once its dynamics list has an adapter. Only then does the "recent
        // dynamics" link start the list screen.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) profile.findViewById(R.id.recycler_dynamic)).getAdapter() != null;
            }
        });
        profile.findViewById(R.id.tv_recent_dynamic).performClick();
        DynamicActivity theirs = AppTestSupport.launch(AppTestSupport.nextStarted(profile));
        RecyclerView recycler = (RecyclerView) theirs.findViewById(R.id.recycler);
        // Exactly two rows, and every one must belong to a.
        waitForItems(recycler, 2);
        for (Object d : adapter(recycler).getData())
            assertEquals(a[0], ((com.talsato.gangbeng.duoban.javaBean.Dynamic) d).getMember_id());
    }

    @Test
    public void learnsOfLikesAndCommentsAndListsThem() throws Exception {
        String id = postDynamic(new String[]{me, token}, "5");
        String[] b = poster();
        as(b, "apprecordlike&record_id=" + id);
        as(b, "apppldt&record_id=" + id + "&reply_id=&content=" + URLEncoder.encode("好看", "UTF-8"));
        // The like and the comment each produce one push to me, in that order.
        List<String> pushes = AppTestSupport.server().takePushes(me);
        assertEquals(2, pushes.size());
        DynamicFragment feed = openFeed();
        final View banner = feed.getView().findViewById(R.id.tint_body);
        assertEquals(View.GONE, banner.getVisibility());

        // Only the second push is delivered, through the JPush receive action straight to the
        // receiver. The looper is then drained so the banner update it posts runs.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_EXTRA, pushes.get(1));
        new MyReceiver().onReceive(RuntimeEnvironment.getApplication(), push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner reports two new messages although only one push was handed to the receiver.
        assertEquals("你收到2条新消息", ((TextView) feed.getView().findViewById(R.id.tint_text)).getText().toString());

        banner.performClick();
        DynamicNewMessageActivity news = AppTestSupport.launch(AppTestSupport.nextStarted(feed.getActivity()));
        final RecyclerView list = (RecyclerView) news.findViewById(R.id.recycler);
        // Three rows must load before the first is checked; row 0 shows the comment's text.
        waitForItems(list, 3);
        layout(list);
        assertEquals("好看", ((TextView) list.getChildAt(0).findViewById(R.id.item_content)).getText().toString());
        // Opening the message list clears the unread messages on the server, which is polled until
        // none are left.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return DynamicTest.this.call("appnoreadmsg").getJSONArray("list").length() == 0;
            }
        });

        // Clicking the third row takes the list down to two, matching the two messages the server
        // lists afterwards.
        list.getChildAt(2).performClick();
        waitForItems(list, 2);
        assertEquals(2, call("appallrecordmsg&page=1").getJSONArray("list").length());
    }

    @Test
    public void viewsImagesOnlyWhenUnlocked() throws Exception {
        String[] a = poster();
        postDynamic(a, "5");
        postDynamic(new String[]{me, token}, "5");
        DynamicActivity mine = myDynamics(me);
        RecyclerView recycler = (RecyclerView) mine.findViewById(R.id.recycler);
        waitForItems(recycler, 1);
        // Each row holds its own image list. It is laid out by hand so its children can be
        // clicked.
        RecyclerView images = (RecyclerView) row(recycler, 0).findViewById(R.id.recycler);
        layout(images);
        // My own dynamic is unlocked. Clicking its third picture opens the viewer over all four
        // pictures.
        images.getChildAt(2).performClick();
        Intent show = AppTestSupport.nextStarted(mine);
        ImageActivity viewer = AppTestSupport.launch(show);
        assertEquals(4, ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter().getCount());

        DynamicActivity theirs = myDynamics(a[0]);
        recycler = (RecyclerView) theirs.findViewById(R.id.recycler);
        waitForItems(recycler, 1);
        images = (RecyclerView) row(recycler, 0).findViewById(R.id.recycler);
        layout(images);
        // a's dynamic is unpaid, so a picture click shows a toast and the tip dialog instead of
        // the viewer.
        images.getChildAt(0).performClick();
        assertEquals("需要打赏支付费用哟~", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- helpers ----------------------------------------------------------------------------

    @Test
    public void playsVideoOnlyWhenUnlocked() throws Exception {
        String[] a = poster();
        postVideo(a);
        String mine = postVideo(new String[]{me, token});
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is made the active one before any player is started.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RecyclerView recycler = (RecyclerView) myDynamics(me).findViewById(R.id.recycler);
        waitForItems(recycler, 1);
        MyVideoPlayer player = (MyVideoPlayer) row(recycler, 0).findViewById(R.id.player);
        player.findViewById(R.id.start).performClick();
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);
        // The player's address is the media host followed by the path the server stored for the
        // video.
        assertEquals("http://media.example/" + detail(mine).getString("vedio_url"), player.url);
        // Resets the player state before the second screen's player is tried.
        MyVideoPlayer.releaseAll();

        recycler = (RecyclerView) myDynamics(a[0]).findViewById(R.id.recycler);
        waitForItems(recycler, 1);
        player = (MyVideoPlayer) row(recycler, 0).findViewById(R.id.player);
        player.findViewById(R.id.start).performClick();
        assertEquals("需要打赏支付费用哟~", ShadowToast.getTextOfLatestToast());
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Besides the start button, a click on the cover also leaves an unpaid video in its normal
        // state.
        player.findViewById(R.id.thumb).performClick();   // the cover starts no unpaid video either
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
    }

    /** A new account logged in on the server (not in the app): {id, token, mobile}. */
    private static String[] poster() throws Exception {
        // Registers with a fixed password and logs in on the server only. The password is sent as
        // AppUtils.hashWithShift of it, URL-encoded, and the returned id, token and mobile fill
        // the array.
        String mobile = AppTestSupport.newMobile();
        AppTestSupport.registerUser(mobile, "secret1");
        JSONObject login = AppTestSupport.post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8"));
        return new String[]{login.getString("id"), login.getString("token"), mobile};
    }

    private static String mobileOf(String[] user) {
        return user[2];
    }

    /** Posts a dynamic with four pictures as the submit screen does; returns its record id. */
    private static String postDynamic(String[] who, String price) throws Exception {
        // Builds the same multipart form the submit screen sends: type 1, fixed content, the given
        // price, and four photo_thumb[] file parts below.
        MultipartBuilder body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("do", "appadddynamic")
                .addFormDataPart("user_id", who[0]).addFormDataPart("token", who[1])
                .addFormDataPart("content", "动态").addFormDataPart("price", price).addFormDataPart("type", "1");
        for (int i = 0; i < 4; i++)
            body.addFormDataPart("photo_thumb[]", "p.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xff, (byte) 0xd8, 1}));
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(AppTestSupport.server().url())
                .post(body.build()).build()).execute().body().string());
        // The whole reply is the failure message, so a refused post shows why.
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply.getString("record_id");
    }

    /** Posts a video dynamic (a cover and an mp4) as the submit screen does; returns its record id. */
    private static String postVideo(String[] who) throws Exception {
        // A video post uses type 2 with a cover under "thumb" and the clip under "vedio". Its
        // content is empty and its price 1.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("do", "appadddynamic")
                .addFormDataPart("user_id", who[0]).addFormDataPart("token", who[1]).addFormDataPart("content", "")
                .addFormDataPart("price", "1").addFormDataPart("type", "2")
                .addFormDataPart("thumb", "t.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{(byte) 0xff, (byte) 0xd8, 1}))
                .addFormDataPart("vedio", "v.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm'}))
                .build();
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(AppTestSupport.server().url())
                .post(body).build()).execute().body().string());
        assertEquals(reply.toString(), 200, reply.getInt("status"));
        return reply.getString("record_id");
    }

    private JSONObject call(String doAndParams) throws Exception {
        // Sends the request as the app's logged-in user.
        return as(new String[]{me, token}, doAndParams);
    }

    private static JSONObject as(String[] who, String doAndParams) throws Exception {
        // The action and its parameters go into one form string, so callers must URL-encode any
        // values themselves, as the comment calls do. user_id and token are appended last.
        return AppTestSupport.post("do=" + doAndParams + "&user_id=" + who[0] + "&token=" + who[1]);
    }

    /** How many dynamics the feed's first page holds now. */
    private int firstPage() throws Exception {
        // Read fresh at each call, because the feed also holds dynamics other tests' setups may
        // have left on the server.
        return call("appdynamic&type=display&page=1").getJSONArray("list").length();
    }

    private JSONObject detail(String id) throws Exception {
        // The detail endpoint wraps the dynamic in a "list" object.
        return call("appdynamicdetail&record_id=" + id).getJSONObject("list");
    }

    /**
     * Polls the server detail until the integer field equals value, for effects that land after
     * the UI's request returns.
     */
    private void waitFor(final String id, final String key, final int value) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return detail(id).getInt(key) == value;
            }
        });
    }

    /**
     * Sums the lists of pages 1 to 3 by rewriting "page=1", so doAndParams must contain exactly
     * that text. The total must match count exactly, and anything past page 3 is not counted.
     */
    private void waitForServer(final String doAndParams, final int count) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                JSONArray all = new JSONArray();
                for (int page = 1; page < 4; page++) {
                    JSONArray l = DynamicTest.this.call(doAndParams.replace("page=1", "page=" + page)).getJSONArray("list");
                    for (int i = 0; i < l.length(); i++) all.put(l.get(i));
                }
                return all.length() == count;
            }
        });
    }

    /** Logged in → MainActivity → the dynamics tab. */
    private static DynamicFragment openFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_dynamic).performClick();
        // Running the main looper lets the tab's fragment transaction complete before the fragment
        // manager is searched.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof DynamicFragment) return (DynamicFragment) f;
        throw new AssertionError("no dynamics tab");
    }

    /** A user's dynamics, as their profile's "最近动态" opens it. */
    private static DynamicActivity myDynamics(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class).putExtra("id", userId);
        return Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();
    }

    /** The publish dialog, once shown → the picture or video choice → the submit screen. */
    private static SubmitDynamicActivity openSubmit(Activity from, int choice) throws Exception {
        // The camera and storage permissions are granted before the choice is clicked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(choice).performClick();
        // The choice closes the dialog and starts the submit screen with type 1 for pictures or 2
        // for video.
        assertFalse(choose.isShowing());
        Intent intent = AppTestSupport.nextStarted(from);
        assertEquals(choice == R.id.img ? 1 : 2, intent.getIntExtra("type", 0));
        SubmitDynamicActivity submit = AppTestSupport.launch(intent);
        // Drains the opener's started-for-result record, which the shadow keeps apart from the
        // started intents nextStarted reads.
        shadowOf(from).getNextStartedActivityForResult();
        return submit;
    }

    /** The file picker hands back the chosen files. */
    private static void pick(SubmitDynamicActivity submit, ArrayList<String> paths) throws Exception {
        // The submit screen launches a picker at once. Its intent is answered with RESULT_OK and
        // the paths under "SELECTED_PHOTOS".
        Intent picker = AppTestSupport.nextStarted(submit);
        shadowOf(submit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    /** Submits, waits for the screen to close with RESULT_OK and hands the result to the list that opened it. */
    private static void submitAndReturn(Activity mine, final SubmitDynamicActivity submit) throws Exception {
        // Lets pending main-looper work, such as the tag selection, run before submit is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        submit.findViewById(R.id.submit).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return submit.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(submit).getResultCode());
        // The opener's request is matched by an intent aimed at SubmitDynamicActivity, so the
        // opener receives RESULT_OK as if the screen had returned it.
        Intent started = new Intent(mine, SubmitDynamicActivity.class);
        shadowOf(mine).receiveResult(started, Activity.RESULT_OK, null);
    }

    private static File imageFile(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        // Each picked picture is a real 40×40 PNG, so the submit screen can decode it.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f;
    }

    /** Opens the tip dialog of a feed row and pays from the balance once the server answered its balance. */
    private static void payFromDialog(View row) throws Exception {
        row.findViewById(R.id.dynamic_reward).performClick();
        final Dialog pay = ShadowDialog.getLatestDialog();
        // The pay button gets its listener only after the balance answer, so clicking earlier
        // would do nothing.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((View) pay.findViewById(R.id.submit)).getOnClickListener() != null;
            }
        });
        pay.findViewById(R.id.submit).performClick();
    }

    private static void assertMembers(final DynamicDetailActivity detail, final int row, String userId) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the avatar row is filled. The main looper is then drained so their
                // layout params are set before the width check.
                return ((ViewGroup) detail.findViewById(row)).getChildCount() > 0;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup avatars = (ViewGroup) detail.findViewById(row);
        assertTrue("the avatars have a size", avatars.getChildAt(0).getLayoutParams().width > 0);
        // The last avatar in the row opens the full member list, whose first entry must be userId.
        avatars.getChildAt(avatars.getChildCount() - 1).performClick();
        DynamicMemberListActivity members = AppTestSupport.launch(AppTestSupport.nextStarted(detail));
        RecyclerView list = (RecyclerView) members.findViewById(R.id.recycler);
        waitForItems(list, 1);
        assertEquals(userId, ((com.talsato.gangbeng.duoban.javaBean.DynamicMember) adapter(list).getItem(0)).getSender());
    }

    /** The paged list (comments) among the lists of a screen. */
    private static RecyclerView pagedList(View v) {
        // Depth-first search that returns the first RecyclerView backed by a LoadMoreAdapter, or
        // null when the tree holds none.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof LoadMoreAdapter) return (RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = pagedList(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static LoadMoreAdapter adapter(RecyclerView recycler) {
        // Every list these tests read uses LoadMoreAdapter; any other adapter fails this cast.
        return (LoadMoreAdapter) recycler.getAdapter();
    }

    private static void waitForItems(final RecyclerView recycler, final int n) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must equal n, not merely reach it, so a list that loads too many also
                // keeps the wait polling.
                return recycler.getAdapter() != null && adapter(recycler).getData().size() == n;
            }
        });
    }

    private static void layout(RecyclerView recycler) {
        // A phone-sized 1080-pixel width and up to 5000 pixels of height give most short lists
        // room to lay out all their rows at once.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        recycler.layout(0, 0, 1080, 5000);
    }

    /**
     * The row at that position as the screen shows it: scrolled to, as a user would, and laid out by the window. (A
     * row laid out by hand off the screen's size is taken back at the window's next layout pass and bound anew from
     * the list's data, losing what was done on it.)
     */
    private static View row(final RecyclerView recycler, final int position) throws Exception {
        recycler.scrollToPosition(position);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until no layout is pending and the row's holder is bound, so the view
                // returned is the one the window keeps.
                return !recycler.isLayoutRequested() && recycler.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }
}
