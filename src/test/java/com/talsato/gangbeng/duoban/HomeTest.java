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
import com.talsato.gangbeng.duoban.MainModel.AllSortActivity;
import com.talsato.gangbeng.duoban.MainModel.FilterActivity;
import com.talsato.gangbeng.duoban.MainModel.ProductListActivity;
import com.talsato.gangbeng.duoban.SearchModel.DaRenSearchActivity;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's home tab: home page, all categories, a category's providers with filter and search, likes. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        AppTestSupport.logInNewUser();
    }

    @Test
    public void browsesHomePage() throws Exception {
        AppTestSupport.publishSkill(2, "101");
        AppTestSupport.post("do=appcreateroom&name=room&tag=1&user_id=" + prefsId() + "&token=" + prefsToken());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView sorts = (GridView) main.findViewById(R.id.head_classify);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sorts.getAdapter().getCount() > 1 && count(main, R.id.hori_recycler) > 0
                        && count(main, R.id.recycler) > 0 && count(main, R.id.chatroom_recycler) > 0;
            }
        });
        assertEquals(View.VISIBLE, main.findViewById(R.id.chatroom_layout).getVisibility());

        shadowOf(sorts).populateItems();
        sorts.performItemClick(sorts.getChildAt(0), 0, 0);
        Intent list = AppTestSupport.nextStarted(main);
        assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("101", list.getStringExtra("type"));
    }

    @Test
    public void browsesAllCategories() throws Exception {
        final AllSortActivity all = Robolectric.buildActivity(AllSortActivity.class).setup().get();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(all, R.id.recycler) == 3;
            }
        });
        RecyclerView recycler = (RecyclerView) all.findViewById(R.id.recycler);
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 5000);
        GridView grid = (GridView) recycler.getChildAt(1).findViewById(R.id.grid);
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        Intent list = AppTestSupport.nextStarted(all);
        assertEquals("203", list.getStringExtra("type"));
        assertEquals("哄睡", list.getStringExtra("title"));
    }

    @Test
    public void pagesFiltersAndSearchesProviders() throws Exception {
        for (int i = 0; i < 11; i++) AppTestSupport.publishSkill(1, "303");
        String girl = AppTestSupport.publishSkill(2, "303");
        final ProductListActivity list = openList("303");
        waitForCount(list, 10);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        recycler.scrollBy(0, 100000);
        waitForCount(list, 12);

        // filter: sex = 女
        shadowOf(list).clickMenuItem(2);
        Intent filter = AppTestSupport.nextStarted(list);
        FilterActivity filterScreen = AppTestSupport.launch(filter);
        ListView conditions = (ListView) filterScreen.findViewById(R.id.list);
        shadowOf(conditions).populateItems();
        GridView sexes = (GridView) conditions.getChildAt(0).findViewById(R.id.choose_item);
        ((BaseAdapter) sexes.getAdapter()).getView(2, null, sexes).performClick();
        filterScreen.findViewById(R.id.submit).performClick();
        shadowOf(list).receiveResult(filter, shadowOf(filterScreen).getResultCode(), shadowOf(filterScreen).getResultIntent());
        waitForCount(list, 1);

        // search by keyword; an empty keyword sends nothing
        shadowOf(list).clickMenuItem(1);
        final DaRenSearchActivity search = AppTestSupport.launch(AppTestSupport.nextStarted(list));
        search.findViewById(R.id.search_button).performClick();
        assertNull("no request, no loading dialog", ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) search.findViewById(R.id.search_edittext)).setText("u" + girl);
        search.findViewById(R.id.search_button).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return count(search, R.id.recycler) == 1;
            }
        });
    }

    @Test
    public void likesAndUnlikesProvider() throws Exception {
        AppTestSupport.publishSkill(1, "302");
        final ProductListActivity list = openList("302");
        waitForCount(list, 1);
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        recycler.getChildAt(0).findViewById(R.id.ll_like).performClick();
        waitForLikes(recycler, "1");
        recycler.getChildAt(0).findViewById(R.id.ll_like).performClick();
        waitForLikes(recycler, "0");
    }

    private void waitForLikes(final RecyclerView recycler, final String likes) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return likes.equals(((TextView) recycler.getChildAt(0).findViewById(R.id.like_num)).getText().toString());
            }
        });
        JSONArray onServer = AppTestSupport.post("do=appindex&page=1&cid=302").getJSONArray("list");
        assertEquals(likes, onServer.getJSONObject(0).getString("likenum"));
    }

    private static ProductListActivity openList(String skillId) {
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
        return recycler.getAdapter() == null ? 0 : recycler.getAdapter().getItemCount();
    }

    private static String prefsId() {
        return com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("id");
    }

    private static String prefsToken() {
        return com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getString("token");
    }
}
