/*
 * Drives the skill detail, user profile, user search and follow screens under Robolectric against
 * the test server that AppTestSupport provides. Each test first builds server-side data with the
 * helpers: publishWithClip makes a provider with a skill, and appraise adds completed, reviewed
 * orders to it. The test then opens a screen, either straight from an Intent or by clicking
 * through from a parent screen. Because every screen loads asynchronously, the assertions run only
 * after waitFor polls see the expected text or item count. Follow state is checked back on the
 * server by followState, which searches as the user logged in by setUp, so setUp must run before
 * any test body.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForText;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.talsato.gangbeng.duoban.Cart.OrderActivity;
import com.talsato.gangbeng.duoban.Detail.ProductDetailActivity;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.SearchModel.SearchActivity;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.CacheManager;

import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Skill detail, user profiles, user search and follow. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * These bytes are both uploaded as the skill's audio part in publishWithClip and saved into
     * the cache under the skill's audio key, so the detail screen finds a cached copy for that
     * key.
     */
    private static final byte[] CLIP = {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E'};
    /**
     * Id of the user logged in for this test; followState sends it as user_id, so is_follow is
     * read from this user's side.
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // The returned id is kept for followState, which pairs it with the token read from prefs.
        me = AppTestSupport.logInNewUser();
    }

    @Test
    public void viewsSkillDetailFromHome() throws Exception {
        // The cate_id "101" is the skill that the detail screen below shows as "王者荣耀" at "10元/局".
        JSONObject provider = publishWithClip("101");
        // Twelve appraisals make two pages: the list shows 10 rows plus a footer (11 items), and
        // after a scroll 12 rows plus the footer (13 items).
        appraise(provider, 12);
        // The audio key is read from the server's own detail reply, so the cache entry below uses
        // exactly the key the detail screen looks up.
        String audio = AppTestSupport.post("do=appgoodsdetail&id=" + provider.getString("goods_id"))
                .getJSONObject("list").getString("audio");
        new CacheManager(RuntimeEnvironment.getApplication()).saveBytes(audio, CLIP);   // heard once before

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // count returns 0 until the adapter is set, so this also waits out the first load.
                return count(main, R.id.recycler) > 0;
            }
        });
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.recycler);
        // A RecyclerView has no child views until it is measured and laid out; the tall 5000-pixel
        // bounds let the first row exist as child 0.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        rows.getChildAt(0).performClick();
        // nextStarted gives the Intent the home screen started, and launch builds that activity so
        // the test can drive it.
        final ProductDetailActivity detail = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        // Waiting for the provider's name shows the detail reply has arrived before the other
        // fields are read.
        waitForText(detail, R.id.user_name, "u" + provider.getString("mobile"));
        assertEquals("王者荣耀", text(detail, R.id.skill));
        assertEquals("10元/局", text(detail, R.id.price));
        assertEquals("ID: " + provider.getString("id"), text(detail, R.id.user_id));

        // appraisals: 10, then the last 2 on scrolling, then the end
        waitForCount(detail, R.id.appraise_list, 11);
        NestedScrollView scrollView = (NestedScrollView) detail.findViewById(R.id.scrollView);
        scrollView.scrollTo(0, 100000);
        waitForCount(detail, R.id.appraise_list, 13);
        // Going back to the top and down again asks for one more page; with all 12 appraisals
        // already shown, the footer should switch to its end message.
        scrollView.scrollTo(0, 0);
        scrollView.scrollTo(0, 100000);
        final RecyclerView appraises = (RecyclerView) detail.findViewById(R.id.appraise_list);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The layout is redone on every poll, because adapter updates do not lay out child
                // views here by themselves; child 12 is the footer, the 13th item.
                appraises.measure(0, 0);
                appraises.layout(0, 0, 1080, 10000);
                return "全部数据加载完毕".equals(((TextView) appraises.getChildAt(12).findViewById(R.id.footHint)).getText().toString());
            }
        });
        // The count is still 13, so the last load added no rows and only changed the footer.
        assertEquals(13, count(detail, R.id.appraise_list));

        // the voice clip plays from the cached copy of the skill's audio
        Uri clip = new CacheManager(detail).getCacheUri(audio);
        // ShadowMediaPlayer accepts only data sources registered this way; the MediaInfo gives a
        // 1000 ms duration and no preparation delay, so the player can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(detail, clip), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // A one-element array lets the anonymous listener hand back the player that the voice
        // click creates.
        final MediaPlayer[] player = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer p, ShadowMediaPlayer shadow) {
                player[0] = p;
            }
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.voice).getVisibility());
        detail.findViewById(R.id.voice).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player[0]).getState());
        // Matching the cached Uri shows the clip plays from the cache and not from the server's
        // audio address.
        assertEquals(DataSource.toDataSource(detail, clip), shadowOf(player[0]).getDataSource());

        detail.findViewById(R.id.to_order).performClick();
        Intent order = AppTestSupport.nextStarted(detail);
        assertEquals(OrderActivity.class.getName(), order.getComponent().getClassName());
        // The order screen takes the skill id under "productID", while the detail screen takes it
        // under "id".
        assertEquals(provider.getString("goods_id"), order.getStringExtra("productID"));
        shadowOf(Looper.getMainLooper()).idle();   // lets ButterKnife take clicks again
    }

    @Test
    public void viewsProviderProfileFromSkill() throws Exception {
        JSONObject provider = publishWithClip("302");
        // The provider is given one room, so the profile's room list below counts exactly 1.
        AppTestSupport.post("do=appcreateroom&name=room&tag=1&user_id=" + provider.getString("id") + "&token=" + provider.getString("token"));
        ProductDetailActivity detail = openSkill(provider.getString("goods_id"));
        waitForText(detail, R.id.user_name, "u" + provider.getString("mobile"));
        detail.findViewById(R.id.user_info).performClick();
        final UserDetailActivity profile = AppTestSupport.launch(AppTestSupport.nextStarted(detail));
        waitForText(profile, R.id.user_name, "u" + provider.getString("mobile"));
        // The profile writes "ID:" with no space, unlike the detail screen's "ID: ".
        assertEquals("ID:" + provider.getString("id"), text(profile, R.id.user_id));

        AdapterView<?> info = (AdapterView<?>) profile.findViewById(R.id.info_list);
        // publishWithClip registers the provider with 2 as the third argument, and the first info
        // row shows "女".
        assertEquals("女", ((TextView) info.getAdapter().getView(0, null, info).findViewById(R.id.info_value)).getText().toString());
        AdapterView<?> skills = (AdapterView<?>) profile.findViewById(R.id.skill_list);
        assertEquals(1, skills.getAdapter().getCount());
        assertEquals(1, count(profile, R.id.recycler));   // the provider's room
        assertEquals(View.GONE, profile.findViewById(R.id.recent_layout).getVisibility());

        // The row is built with getView outside any layout and clicked directly; the Intent it
        // starts carries the skill under "id", the same key openSkill uses.
        skills.getAdapter().getView(0, null, skills).performClick();
        Intent skill = AppTestSupport.nextStarted(profile);
        assertEquals(ProductDetailActivity.class.getName(), skill.getComponent().getClassName());
        assertEquals(provider.getString("goods_id"), skill.getStringExtra("id"));
    }

    @Test
    public void searchesUserFollowsAndUnfollowsFromProfile() throws Exception {
        JSONObject provider = publishWithClip("202");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.findViewById(R.id.search_button).performClick();
        // A click with an empty keyword must not even open a dialog.
        assertNull("an empty keyword sends nothing", ShadowDialog.getLatestDialog());
        // Idling the main looper lets the search button accept the next click.
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) search.findViewById(R.id.search_edittext)).setText("u" + provider.getString("mobile"));
        search.findViewById(R.id.search_button).performClick();
        waitForCount(search, R.id.recycler, 1);
        final RecyclerView rows = (RecyclerView) search.findViewById(R.id.recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 5000);
        // The follow button inside the row is clicked, not the row itself, which opens the profile
        // instead.
        rows.getChildAt(0).findViewById(R.id.attention).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is laid out again on each poll so child 0 shows the rebound text.
                rows.layout(0, 0, 1080, 5000);
                return "已关注".equals(((TextView) rows.getChildAt(0).findViewById(R.id.attention)).getText().toString());
            }
        });
        assertEquals(1, followState(provider));

        rows.getChildAt(0).performClick();
        UserDetailActivity profile = AppTestSupport.launch(AppTestSupport.nextStarted(search));
        // The profile opened after following reads "取消关注" from the server's state.
        waitForText(profile, R.id.attention, "取消关注");
        profile.findViewById(R.id.attention).performClick();
        waitForText(profile, R.id.attention, "关注");
        // The server reports 0 once the profile's button reads "关注" again.
        assertEquals(0, followState(provider));
    }

    @Test
    public void followsFromProfileAndShowsServerState() throws Exception {
        JSONObject provider = publishWithClip("201");
        UserDetailActivity profile = openProfile(provider.getString("id"));
        // the button's layout text is already "关注": wait for the server's profile, before which a tap does nothing
        waitForText(profile, R.id.user_name, "u" + provider.getString("mobile"));
        assertEquals("关注", text(profile, R.id.attention));
        profile.findViewById(R.id.attention).performClick();
        waitForText(profile, R.id.attention, "取消关注");
        assertEquals(1, followState(provider));
        // A freshly opened profile shows "取消关注" too, so the state comes from the server and not
        // only from the earlier screen.
        waitForText(openProfile(provider.getString("id")), R.id.attention, "取消关注");
    }

    @Test
    public void refusesFollowingOrOrderingOwnSkill() throws Exception {
        JSONObject provider = publishWithClip("102");
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        // Overwriting the saved id and token makes the app act as the provider, so the skill
        // opened below is the user's own.
        prefs.put("id", provider.getString("id"));
        prefs.put("token", provider.getString("token"));
        ProductDetailActivity detail = openSkill(provider.getString("goods_id"));
        waitForText(detail, R.id.user_name, "u" + provider.getString("mobile"));
        detail.findViewById(R.id.attention).performClick();
        assertEquals("不能关注自己", ShadowToast.getTextOfLatestToast());
        // Idling between the two clicks lets the second one be taken.
        shadowOf(Looper.getMainLooper()).idle();
        detail.findViewById(R.id.to_order).performClick();
        assertEquals("不能对自己下单", ShadowToast.getTextOfLatestToast());
        // A null here means the refused order started no screen.
        assertNull(AppTestSupport.nextAppScreen(detail));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- helpers

    /** A new provider publishes a skill with a voice clip; gives its id, token, mobile and goods_id. */
    private static JSONObject publishWithClip(String skillId) throws Exception {
        String mobile = AppTestSupport.newMobile();
        // The provider registers with password "secret1" and 2 as the third argument; login then
        // sends that password through AppUtils.hashWithShift and URL-encodes it.
        AppTestSupport.registerUser(mobile, "secret1", 2);
        JSONObject login = AppTestSupport.post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8"));
        // The skill needs a multipart form, because the thumbnail and the audio go up as file
        // parts.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("do", "appaddgoods")
                .addFormDataPart("user_id", login.getString("id")).addFormDataPart("token", login.getString("token"))
                .addFormDataPart("cate_id", skillId).addFormDataPart("info", "技能介绍")
                .addFormDataPart("thumb", "t.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .addFormDataPart("audio", "a.wav", RequestBody.create(MediaType.parse("audio/wav"), CLIP))
                .build();
        // Sent with OkHttp straight to the server's URL, since the body is multipart.
        Request request = new Request.Builder().url(AppTestSupport.server().url()).post(body).build();
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        // JSONObject.put returns the same object, so the login reply, which holds id and token,
        // gains mobile and goods_id and is returned.
        return login.put("mobile", mobile).put("goods_id", reply.getString("goods_id"));
    }

    /** Puts n appraisals on the provider's skill: one buyer orders, pays, the provider serves, the buyer reviews. */
    private static void appraise(JSONObject provider, int n) throws Exception {
        String buyer = AppTestSupport.newMobile();
        // One buyer places all n orders.
        String buyerId = AppTestSupport.registerUser(buyer, "secret1");
        String token = AppTestSupport.post("do=applogin&mobile=" + buyer + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8")).getString("token");
        String asBuyer = "&user_id=" + buyerId + "&token=" + token;
        String asSeller = "&user_id=" + provider.getString("id") + "&token=" + provider.getString("token");
        // 1000 coins cover every order as long as n times the price stays within it; for example
        // 12 orders at 10 each cost 120.
        AppTestSupport.server().giveCoins(buyerId, 1000);
        for (int i = 0; i < n; i++) {
            // Each order runs in this order: place it (which gives paylog_id), pay from the
            // account (which gives order_id), the seller ships, the buyer confirms, and the buyer
            // leaves a 5-point comment.
            String paylog = AppTestSupport.post("do=appdone&number=1&id=" + provider.getString("goods_id") + asBuyer)
                    .getString("paylog_id");
            String order = AppTestSupport.post("do=appgopay&pay_info=account&pay_id=4&paylog_id=" + paylog + asBuyer)
                    .getString("order_id");
            AppTestSupport.post("do=appordercontrol&operation=shipping&order_id=" + order + asSeller);
            AppTestSupport.post("do=appordercontrol&operation=confirm&order_id=" + order + asBuyer);
            // The loop index makes each comment's text different.
            AppTestSupport.post("do=appaddcommon&record=5&is_hid=0&common=" + URLEncoder.encode("服务很好，评价" + i, "UTF-8")
                    + "&order_id=" + order + asBuyer);
        }
    }

    private int followState(JSONObject provider) throws Exception {
        // Searching by the provider's id as keyword, the first result's is_follow is 1 when me
        // follows the provider and 0 when not, as the tests use it.
        return AppTestSupport.post("do=appusersearch&keyword=" + provider.getString("id") + "&user_id=" + me
                + "&token=" + prefs("token")).getJSONArray("list").getJSONObject(0).getInt("is_follow");
    }

    private static ProductDetailActivity openSkill(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", goodsId);
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    private static UserDetailActivity openProfile(String userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class).putExtra("id", userId);
        return Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
    }

    /**
     * The count must equal n exactly, so a list that passes n keeps the wait going until waitFor
     * gives up.
     */
    private static void waitForCount(final Activity a, final int id, final int n) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(a, id) == n;
            }
        });
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(Activity a, int id) {
        RecyclerView recycler = (RecyclerView) a.findViewById(id);
        // An unset adapter counts as 0, so pollers can call this before the first load without a
        // NullPointerException.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    private static String prefs(String key) {
        return PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).getString(key);
    }
}
