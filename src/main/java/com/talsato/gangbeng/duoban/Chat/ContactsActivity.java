/*
 * Shows either the user's contact list or a list of customer service staff, chosen by the "type"
 * intent extra (default 0). Both modes fill one shared list from a server endpoint picked by type
 * and hand it to ContactsAdapter, which uses the same type to decide what a tap on a row does.
 * Contacts mode also shows a new-friend row opening NewFriendActivity and a toolbar item opening
 * SearchActivity; customer service mode hides the row and adds no item.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.google.gson.reflect.TypeToken;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.SearchModel.SearchActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.Contact;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactsActivity extends ModelToolbarActivity {
    @ BindView(R.id.new_friend_icon)
    ShapeImageView newFriendIcon;
    @ BindView(R.id.friend_num)
    TextView friendNum;
    @ BindView(R.id.recycler)
    RecyclerView recycler;
    @ BindView(R.id.new_friend)
    RelativeLayout newFriend;
    /**
     * Same list instance the adapter reads, so appending to it and then notifying the adapter is
     * how rows appear.
     */
    List<Contact> contacts = new ArrayList<>();
    ContactsAdapter adapter;
    /**
     * 0--通讯录；1--联系客服
     */
    int type=0;

    @ OnClick(R.id.new_friend)
    public void onClick() {
        startActivity(new Intent(context, NewFriendActivity.class));
    }

    @ Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);
        // The title is set before initToolbar and replaced below when type is 1.
        setToolbarTitle("通讯录");
        initToolbar();
        type=getIntent().getIntExtra("type",0);
        if(type==1){//联系客服
            newFriend.setVisibility(View.GONE);
            setToolbarTitle("联系客服");
        }
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        // The adapter receives the mode so row taps open a user's details in mode 0 and start a
        // chat otherwise.
        adapter = new ContactsAdapter(context, contacts, type);
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 4));
        recycler.setAdapter(adapter);
        loadContacts();
    }

    @ Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Added only in contacts mode, and only when item 1 is not already in the menu, so
        // repeated prepare calls do not duplicate it.
        if(type==0 && menu.findItem(1)==null){
            MenuItem item=menu.add(0, 1, 0, "");
            item.setIcon(R.drawable.topbar_add_icon);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }
    
    @ Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            default:
                break;
            case 1://添加好友
                startActivity(new Intent(context,SearchActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    private void loadContacts() {
        // Mode 0 requests "appcontract", any other value "appservicer"; the response is read the
        // same way for both.
        HttpRequest.create((type==0)?"appcontract":"appservicer", context)
                .send(new HttpRequest.RequestCallback2() {
                    @ Override
                    public void onResponse(String json) {
                        try {
                            JSONObject obj = new JSONObject(json);
                            // This local "type" hides the activity's int field inside the
                            // callback; here it is the Gson target type for a list of Contact.
                            Type type = new TypeToken<List<Contact>>() {
                            }.getType();
                            List<Contact> newList = GsonUtils.createGson().fromJson(obj.getString("list"), type);
                            // New entries are appended, not swapped in, so each call adds to what
                            // is already listed.
                            contacts.addAll(newList);
                            adapter.notifyDataSetChanged();
                            // The list is shown before "newfriend" is read, so a response lacking
                            // that key still fills the list and only logs the exception; the count
                            // is written even in mode 1, where its row is hidden.
                            String fn = obj.getString("newfriend");
                            friendNum.setText(fn);
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                    }
                });
    }
}
