/*
 * Lists category groups fetched by an HTTP request. onCreate binds the views, sets the title and
 * wires a RecyclerView to an AllSortAdapter that shares the sorts list. loadCategories then
 * requests "appnewcate", reads the "all" field of the JSON reply as a list of AllSort with Gson,
 * appends it to that shared list and notifies the adapter.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.AllSort;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AllSortActivity extends ModelToolbarActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * The adapter holds this same list, so appending here and notifying is enough to show new
     * rows.
     */
    List<AllSort> sorts = new ArrayList<>();
    AllSortAdapter adapter;

    private void loadCategories() {
        HttpRequest
                .create("appnewcate")
                .addParam("a", new String[]{"a"})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            Type type = new TypeToken<List<AllSort>>() {
                            }.getType();
                            // getString returns a JSON array value as its text, which Gson then
                            // parses; a missing "all" key throws JSONException.
                            List<AllSort> list = new Gson().fromJson(object.getString("all"), type);
                            sorts.addAll(list);
                            adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_sort);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("全部分类");

        adapter = new AllSortAdapter(context, sorts);
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 15));
        recycler.setAdapter(adapter);
        // Called after adapter is assigned, since the callback uses it. Results are appended
        // without clearing, so a repeated call would add the groups twice.
        loadCategories();
    }
}
