/*
 * Shows a two-column, pull-to-refresh grid of products for one category; the category id and the
 * title come from the launching intent. Each refresh or load-more posts the appindex request with
 * the page, a fixed player_type of 1, the category id and every chosen filter pair, then replaces
 * or extends the adapter's list. Filter conditions are fetched once from appscreen. The options
 * menu hands them and the current choice to FilterActivity, whose result replaces the filter map
 * and starts a new refresh.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.http.RequestBuilder;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.LoadManager.LoadListener;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.MainModel.Five.PruductAdapter;
import com.talsato.gangbeng.duoban.SearchModel.DaRenSearchActivity;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.FilterCondition;
import com.talsato.gangbeng.duoban.javaBean.Product;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * className:ProductListActivity
 */

public class ProductListActivity extends ModelToolbarActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    /**
     * Category id sent as cid to appindex and as cate_id to appscreen; it is set from the "type"
     * extra in onCreate and is empty until then.
     */
    String categoryId = "";
    PruductAdapter adapter;
    /**
     * Current filter choice: every entry is copied into each appindex request, and
     * onActivityResult replaces the whole map.
     */
    Map<String,String> filterParams=new HashMap<>();
    /**
     * Stays null until appscreen answers, so the filter screen can be opened with a null list.
     */
    List<FilterCondition>filterConditions;
    /**
     * The type argument becomes the category id and the title argument becomes the toolbar title.
     */
    public static void start(Context context, String type, String title) {
        Intent intent = new Intent(context, ProductListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * A page equal to the adapter's footer count (1, as set in onCreate) counts as a first page
     * and replaces the list; any other page is appended. In both cases the adapter receives page +
     * 1, so a refresh of page 1 passes 2.
     */
    private void loadProducts(final LoadMoreAdapter adapter, final int page, int player_type) {
        RequestBuilder request1 = HttpRequest.create("appindex", context).addIntParams("page", page).addIntParams("player_type", player_type).addParams("cid", categoryId);
        for (String key :filterParams.keySet()) {
            request1.addParams(key,filterParams.get(key));
        }
        request1.execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                // The pull header is completed before parsing, so it stops even when the reply
                // cannot be read.
                ptrFrame.refreshComplete();
                try {
                    JSONObject obj = new JSONObject(result);
                    Type type = new TypeToken<List<Product>>() {}.getType();
                    List<Product> data = new Gson().fromJson(obj.getString("list"), type);
                    if(page==adapter.getFooterCount()){
                        adapter.setData(page + 1, data);
                    }else{
                        adapter.appendData(page + 1, data);
                    }
                    // An empty page is taken as the end of the list, and the adapter is marked
                    // finished.
                    if (data.size() == 0) {
                        adapter.setFinished();
                    }

                } catch (JSONException e) {
                    // Only malformed JSON is caught here. The exception comes before setData or
                    // appendData, so the shown list stays unchanged.
                    Logger.logException(e);
                }
            }

            @Override
            public void onFailure(String err) {
                super.onFailure(err);
                ptrFrame.refreshComplete();
            }
        });
    }

    /**
     * Loads the filter options for the current category; the result is stored in filterConditions
     * and nothing on screen is updated.
     */
    private void loadFilterConditions() {
        HttpRequest.createDefault("appscreen").addParams("cate_id",categoryId).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String result) {
                Type type;
                try {
                    JSONObject obj = new JSONObject(result);
                    type = new TypeToken<List<FilterCondition>>() {}.getType();
                    filterConditions= GsonUtils.createGson().fromJson(obj.getString("list"),type);
                } catch (JSONException e) {
                    Logger.logException(e);
                }
            }
        });
    }

    private LoadMoreAdapter getProductAdapter() {
        return adapter;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11 is the request code used to open FilterActivity. A cancelled or different result
        // leaves the filters as they were, and autoRefresh reloads the list with the new map.
        if(requestCode==11&&resultCode==RESULT_OK){
            filterParams = (Map<String, String>) data.getSerializableExtra("choosed");
            ptrFrame.autoRefresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        ButterKnife.bind(this);
        // Must be read before the first request, because both loaders send categoryId.
        categoryId = getIntent().getStringExtra("type");
        setupToolbar();
        setTitle(getIntent().getStringExtra("title"));
        adapter = new PruductAdapter(context, recycler);
        // Footer count 1 also serves as the first page number: onRefresh requests it, and
        // loadProducts compares against it to choose between replacing and appending.
        adapter.setFooterCount(1);
        adapter.setLoadMoreEnabled(false);
        adapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                // Load-more requests adapter.getPage(), while refresh always requests the
                // footer-count page.
                loadProducts(adapter, adapter.getPage(), 1);

            }

            @Override
            public void onRefresh() {
                loadProducts(adapter, adapter.getFooterCount(), 1);
            }
        });
        adapter.setItemClickListener(new LoadMoreAdapter.OnItemClickListener<Product>() {
            @Override
            public void onItemClick(LoadMoreAdapter adapter, View v, int position, Product item) {
                UserDetailActivity.start(context,item.getUser_id());
            }
        });

        recycler.setLayoutManager(new GridLayoutManager(context, 2));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 7));
        recycler.setAdapter(adapter);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh calls the adapter's retryLoad and does not call loadProducts
                // directly.
                getProductAdapter().retryLoad();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh starts only when the content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first product load starts here, and the filter options load alongside it.
        ptrFrame.autoRefresh();
        loadFilterConditions();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                DaRenSearchActivity.start(context,categoryId);
                break;
            // Id 2 is the filter item: the conditions fetched by appscreen and the current choice
            case 2:
                // Request code 11 links this launch to onActivityResult. Both extras are cast to
                // Serializable so Intent can carry them.
                startActivityForResult(new Intent(context, FilterActivity.class).putExtra("level", (Serializable) filterConditions)
                        .putExtra("choosed", (Serializable) filterParams), 11);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first stops the two items from piling up each time the menu is prepared.
        menu.clear();
        // Item ids 1 and 2 match the cases in onOptionsItemSelected.
        MenuItem item = menu.add(Menu.NONE, 1, 0, "");
        item.setIcon(R.drawable.topbar_search_icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(Menu.NONE, 2, 1, "筛选").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }
}
