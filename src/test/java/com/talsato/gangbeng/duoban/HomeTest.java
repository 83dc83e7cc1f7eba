/*
 * Robolectric tests of the home tab, run against the server that AppTestSupport.server() provides
 * after a fresh user logs in. Each test publishes its own data first: skills through publishSkill,
 * whose result prefixed with "u" is the provider's nickname. It then builds a screen and passes a
 * condition on the adapters to AppTestSupport.waitFor before asserting. The helpers below read
 * what is shown from the RecyclerView adapters, or from the children currently laid out, and rowOf
 * and onServer match a provider by nickname. This is needed because other test classes add entries
 * to the same skills.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.MainModel.AllSortActivity;
import com.talsato.gangbeng.duoban.MainModel.FilterActivity;
import com.talsato.gangbeng.duoban.MainModel.ProductListActivity;
import com.talsato.gangbeng.duoban.SearchModel.DaRenSearchActivity;
import com.talsato.gangbeng.duoban.javaBean.Product;

import in.srain.cube.views.ptr.PtrFrameLayout;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's home tab: home page, all categories, a category's providers with filter and search, likes. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        // Runs before logInNewUser, so the login goes to this server.
        AppTestSupport.server();
        AppTestSupport.logInNewUser();
    }

    @Test
    public void browsesHomePage() throws Exception {
        // Published under category "101", so the first category cell clicked below can be checked
        // against it.
        AppTestSupport.publishSkill(2, "101");
        // A chat room is created so the room list has an entry and chatroom_layout has something
        // to show.
        AppTestSupport.post("do=appcreateroom&name=room&tag=1&user_id=" + prefsId() + "&token=" + prefsToken());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView sorts = (GridView) main.findViewById(R.id.head_classify);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // More than one category, plus at least one item in each of the three recyclers,
                // means all four home requests have come back.
                return sorts.getAdapter().getCount() > 1 && count(main, R.id.hori_recycler) > 0
                        && count(main, R.id.recycler) > 0 && count(main, R.id.chatroom_recycler) > 0;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.chatroom_layout).getVisibility());

        // The shadow fills the GridView's children from its adapter; without this, getChildAt(0)
        // would be null and there would be nothing to click.
        shadowOf(sorts).populateItems();
        sorts.performItemClick(sorts.getChildAt(0), 0, 0);
        Intent list = AppTestSupport.nextStarted(main);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        // The category id reaches ProductListActivity as the "type" extra.
        assertEquals("101", list.getStringExtra("type"));
    }

    @Test
    public void browsesAllCategories() throws Exception {
        final AllSortActivity all = Robolectric.buildActivity(AllSortActivity.class).setup().get();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The all-categories list is expected to hold exactly three groups.
                return count(all, R.id.recycler) == 3;
            }
        });
        RecyclerView recycler = (RecyclerView) all.findViewById(R.id.recycler);
        // The rows are measured and laid out by hand, so the recycler has child views to read
        // after its data arrived.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        // Child 1 is the second group. Its third cell (position 2) is expected to carry category
        // "203" and the title checked below.
        GridView grid = (GridView) recycler.getChildAt(1).findViewById(R.id.grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent list = AppTestSupport.nextStarted(all);
        assertEquals("203", list.getStringExtra("type"));
        assertEquals("哄睡", list.getStringExtra("title"));
    }

    @Test
    public void pagesFiltersAndSearchesProviders() throws Exception {
        // The server is shared by every test class: other providers may be in this skill too, so the
        // list is checked for the ones published here (by nickname), not for its total.
        final List<String> boys = new ArrayList<>();
        // 11 providers with sex argument 1 and one with 2 make 12 entries, more than the first
        // page of 10 awaited below, so a second page has to load.
        for (int i = 0; i < 11; i++) boys.add("u" + AppTestSupport.publishSkill(1, "303"));
        final String girl = "u" + AppTestSupport.publishSkill(2, "303");
        final List<String> mine = new ArrayList<>(boys);
        mine.add(girl);
        final ProductListActivity list = openList("303");
        waitForCount(list, 10);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        // Scrolling far past the end triggers the load-more of the next page.
        recycler.scrollBy(0, 100000);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each of the 12 must appear exactly once: a count of 2 would mean a page was
                // appended twice. The refresh header must also be at rest, because a filter
                // reloads through autoRefresh.
                for (String nickname : mine) if (shown(list, nickname) != 1) return false;
                return refreshAtRest(list);
            }
        });

        // filter: sex = 女
        shadowOf(list).clickMenuItem(2);
        // The filter screen is started for a result, and its result is fed back to the list below
        // through receiveResult.
        Intent filter = AppTestSupport.nextStarted(list);
        FilterActivity filterScreen = AppTestSupport.launch(filter);
        ListView conditions = (ListView) filterScreen.findViewById(R.id.list);
        shadowOf(conditions).populateItems();
        // The first condition row holds the sex choices.
        GridView sexes = (GridView) conditions.getChildAt(0).findViewById(R.id.choose_item);
        ((BaseAdapter) sexes.getAdapter()).getView(2, null, sexes).performClick();
        // Binding row 0 again with its existing view is what a scroll out and back does; the
        // chosen sex must survive the rebind.
        conditions.getAdapter().getView(0, conditions.getChildAt(0), conditions);   // scrolled out and back: the tap stays
        filterScreen.findViewById(R.id.submit).performClick();
        shadowOf(list).receiveResult(filter, shadowOf(filterScreen).getResultCode(), shadowOf(filterScreen).getResultIntent());
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // After the filtered reload, none of the 11 remain and the one provider published
                // with sex 2 shows once.
                for (String boy : boys) if (shown(list, boy) != 0) return false;
                return shown(list, girl) == 1;
            }
        });
        // Every remaining row, not only the ones published here, must carry sex 2, with its
        // nickname as the failure message.
        for (Product p : products(list)) assertEquals(p.getNickname(), 2, p.getSex());

        // search by keyword; an empty keyword sends nothing
        shadowOf(list).clickMenuItem(1);
        final DaRenSearchActivity search = AppTestSupport.launch(AppTestSupport.nextStarted(list));
        // The history grid starts empty for a new user.
        assertEquals("no history yet", 0, ((GridView) search.findViewById(R.id.notes_gridView)).getAdapter().getCount());
        search.findViewById(R.id.search_button).performClick();
        // An empty keyword must not send a request, so no loading dialog appears.
        assertNull("no request, no loading dialog", ShadowDialog.getLatestDialog());
        // Runs what the first click posted before the second click, so the second is not held
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.search_edittext)).setText(girl);
        search.findViewById(R.id.search_button).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The girl's nickname is unique, so the search must return exactly one row.
                return count(search, R.id.recycler) == 1;
            }
        });
    }

    @Test
    public void likesAndUnlikesProvider() throws Exception {
        // Other test classes publish in this skill too (the server is shared): the provider's own row is
        // looked for by its nickname, on screen and on the server, wherever it is in the list.
        final String provider = "u" + AppTestSupport.publishSkill(1, "302");
        final ProductListActivity list = openList("302");
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is looked for among the laid-out children, so this also waits for the
                // row to be bound.
                return rowOf(recycler, provider) != null;
            }
        });
        // The first click likes the provider, and the second click on the same row undoes it.
        rowOf(recycler, provider).findViewById(R.id.ll_like).performClick();
        waitForLikes(recycler, provider, "1");
        rowOf(recycler, provider).findViewById(R.id.ll_like).performClick();
        waitForLikes(recycler, provider, "0");
    }

    /**
     * Waits until the provider's on-screen like count reads the given value, then checks that the
     * server holds the same count. For example, after the first click both must read "1".
     */
    private void waitForLikes(final RecyclerView recycler, final String provider, final String likes) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = rowOf(recycler, provider);
                return row != null && likes.equals(((TextView) row.findViewById(R.id.like_num)).getText().toString());
            }
        });
        // Reads skill "302" on the server, the skill that likesAndUnlikesProvider publishes in.
        assertEquals(likes, onServer("302", provider).getString("likenum"));
    }

    /** The row on screen that shows the provider with this nickname, or null. */
    private static View rowOf(RecyclerView recycler, String nickname) {
        // Only children currently attached are scanned, so a row scrolled off screen is not found.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View row = recycler.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.name);
            if (name != null && nickname.equals(name.getText().toString())) return row;
        }
        return null;
    }

    /** The provider with this nickname in the server's list of the skill, looked for page by page. */
    private static JSONObject onServer(String skillId, String nickname) throws Exception {
        // Pages are requested from 1 upward until one matches. The first empty page ends the
        // search with an AssertionError, so a missing provider fails instead of looping forever.
        for (int page = 1; ; page++) {
            JSONArray onServer = AppTestSupport.post("do=appindex&page=" + page + "&cid=" + skillId).getJSONArray("list");
            if (onServer.length() == 0) throw new AssertionError(nickname + " is not in the list of skill " + skillId);
            for (int i = 0; i < onServer.length(); i++)
                if (nickname.equals(onServer.getJSONObject(i).getString("nickname"))) return onServer.getJSONObject(i);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Product> products(ProductListActivity list) {
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        // A copy of the adapter's data is returned, or an empty list before the adapter is set, so
        // callers can iterate while loads go on.
        return recycler.getAdapter() == null ? new ArrayList<Product>()
                : new ArrayList<Product>(((LoadMoreAdapter) recycler.getAdapter()).getData());
    }

    /**
     * Whether the list's pull-to-refresh is back at rest after its load (header closed). Before then the library
     * ignores autoRefresh, which is how the list reloads with a filter.
     */
    private static boolean refreshAtRest(ProductListActivity list) {
        PtrFrameLayout ptr = (PtrFrameLayout) list.findViewById(R.id.ptr_frame);
        // The library's status is private, so it is read by reflection and compared with its
        // initial state.
        return ReflectionHelpers.<Byte>getField(ptr, "mStatus") == PtrFrameLayout.PTR_STATUS_INIT;
    }

    /** How many times the list holds the provider with this nickname. */
    private static int shown(ProductListActivity list, String nickname) {
        int n = 0;
        // Counting every match, not just finding one, lets callers catch a provider listed twice.
        for (Product p : products(list)) if (nickname.equals(p.getNickname())) n++;
        return n;
    }

    private static ProductListActivity openList(String skillId) {
        // The skill id goes in as "type", the same extra that a category click produces.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ProductListActivity.class)
                .putExtra("type", skillId).putExtra("title", "list");
        return Robolectric.buildActivity(ProductListActivity.class, intent).setup().get();
    }

    private static void waitForCount(final ProductListActivity list, final int n) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(list, R.id.recycler) == n;
            }
        });
    }

    private static int count(android.app.Activity activity, int id) {
        RecyclerView recycler = (RecyclerView) activity.findViewById(id);
        // Returns 0 while no adapter is set, so wait conditions can be checked before the first
        // load finishes.
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    private static String prefsId() {
        return com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("id");
    }

    private static String prefsToken() {
        return com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
    }
}
