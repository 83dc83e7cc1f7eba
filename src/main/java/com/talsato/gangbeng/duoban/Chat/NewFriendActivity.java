/*
 * Lists new friends fetched from the "appnewfriend" endpoint in a RecyclerView backed by
 * SearchAdapter, and offers a toolbar item that opens SearchActivity. The list given to the
 * adapter is the same one loadNewFriends refills, so each load replaces the rows and then notifies
 * the adapter.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.SearchModel.SearchActivity;
import com.talsato.gangbeng.duoban.SearchModel.SearchAdapter;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.User;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFriendActivity extends ModelToolbarActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    SearchAdapter adapter;
    /**
     * Shared by reference with SearchAdapter; loadNewFriends edits it in place.
     */
    List<User> users=new ArrayList<>();
    
    @ Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_friend);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("新的朋友");
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        adapter=new SearchAdapter(context,users);
        recycler.addItemDecoration(new SpaceItemDecoration2(context,2));
        recycler.setAdapter(adapter);
        loadNewFriends();
    }

    /**
     * Public so it can be called again; each response replaces the current entries rather than
     * adding to them.
     */
    public void loadNewFriends() {
        HttpRequest.create("appnewfriend", context)
            .send(new HttpRequest.RequestCallback2() {
                @Override
                public void onResponse(String json) {
                    try {
                        JSONObject obj=new JSONObject(json);
                        Type type=new TypeToken<List<User>>(){}.getType();
                        // The "list" field is a JSON string that is parsed separately into User
                        // objects with a default Gson instance.
                        List<User> newList=new Gson().fromJson(obj.getString("list"), type);
                        // Clearing happens only after parsing succeeds, so a malformed response
                        // leaves the previous list on screen.
                        users.clear();
                        users.addAll(newList);
                        adapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
            });
    }

    @ Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is built once here; item id 1 is the one handled in onOptionsItemSelected.
        menu.add(0,1,0,"搜索朋友").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @ Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case 1:
                startActivity(new Intent(context,SearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
