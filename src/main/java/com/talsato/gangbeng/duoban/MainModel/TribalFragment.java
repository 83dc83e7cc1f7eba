/*
 * Shows chat rooms in a two-column, pull-to-refresh grid, with buttons for a ranking screen and a
 * feature that is not open yet. Views are bound in onCreateView and wired in onActivityCreated, so
 * setUpViews runs only after binding. Refresh and load-more both fetch the whole approomlist reply
 * and replace the adapter's data. Tapping a room reopens it when ChatRoomManager already holds
 * that room. Otherwise the fragment posts appjoinroom with a hashed empty password and opens the
 * room once the server accepts.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.FindModel.BillboardActivity;
import com.talsato.gangbeng.duoban.LoadManager.LoadListener;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Description:部落fragment;
 **/

public class TribalFragment extends Fragment {

    @BindView(R.id.rankinglist)
    ImageButton rankinglist;
    @BindView(R.id.ptr)
    PtrClassicFrameLayout mPtr;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private View rootView;
    private TribalFrgAdapter adapter;

    /**
     * Builds the adapter, the pull handler and the grid, then starts loading. The item listener is
     * attached after the first load has been requested.
     */
    private void setUpViews() {
        adapter=new TribalFrgAdapter(getContext());
        // Load-more is disabled. Both load callbacks fetch the same full list, so no paging
        // happens.
        adapter.setLoadMoreEnabled(false);
        mPtr.setPtrHandler(new PtrDefaultHandler(){
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
               adapter.retryLoad();
            }

        });
        recycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        recycler.addItemDecoration(new SpaceItemDecoration(getContext(), R.color.white, 10, 10));
        adapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                loadRooms();

            }

            @Override
            public void onRefresh() {
                loadRooms();
            }
        });
        recycler.setAdapter(adapter);
        // Both the header's automatic refresh and a direct retryLoad are started here.
        mPtr.autoRefresh();
        adapter.retryLoad();
        adapter.setItemClickListener(new LoadMoreAdapter.OnItemClickListener<ChatRoom>() {
            @Override
            public void onItemClick(LoadMoreAdapter adapter, View v, int position, ChatRoom room) {
                // Re-enter directly when already in this room, otherwise join it first
                if(ChatRoomManager.getInstance().getChatRoom()!=null&&ChatRoomManager.getInstance().getChatRoom().getId().equals(room.getId())){
                    ChatRoomActivity.start(getContext(),room);
                }else{
                    joinRoom(room,"");
                }

            }
        });

    }

    /**
     * Fetches the full room list and replaces the adapter contents. The refresh header is
     * completed whether or not a list was set.
     */
    private void loadRooms() {
        HttpRequest.create("approomlist",getContext()).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onFinish(String result) {
                // After a success, a refusal, a network error or an unreadable reply alike.
                mPtr.refreshComplete();
            }

            @Override
            public void onSuccess(String result) {
                Logger.log("main","部落="+result);
                try {

                    JSONObject obj = new JSONObject(result);

                    Type type = new TypeToken<List<ChatRoom>>() {}.getType();
                    List<ChatRoom> data= GsonUtils.createGson().fromJson(obj.getString("list"), type);
                    if(data!=null){
                        // setData with page 1 replaces the shown list. A list that parses to null
                        // leaves the current data in place.
                        adapter.setData(1,data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Posts the room id and an MD5 hash of ps; the grid passes an empty string. On a server error
     * its message is shown as a toast, and the room screen opens only on success.
     */
    public void joinRoom(final  ChatRoom room,String ps) {
        HttpRequest.create("appjoinroom",getContext()).addParams("room_id",room.getId()).addParams("password", AppUtils.md5(ps)).execute(new HttpRequest.RequestCallback2() {

            @Override
            public void onError(String resultCode, String msg) {
                Logger.showToast(getContext(),msg);
            }

            @Override
            public void onSuccess(String result) {
                ChatRoomActivity.start(getContext(),room);
            }

        });
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUpViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = View.inflate(getContext(), R.layout.frg_tribal, null);

        // Fills the @BindView fields and wires the @OnClick handler before onActivityCreated runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @OnClick({R.id.treasure_hunt, R.id.rankinglist})
    public void onClick(View view) {
        // treasure_hunt only shows a not-yet-open notice, while rankinglist opens
        // BillboardActivity.
        switch (view.getId()) {
            case R.id.treasure_hunt:
                Logger.showToast(getContext(), "暂未开放，敬请期待~");
                break;
            case R.id.rankinglist:
                startActivity(new Intent(getActivity(), BillboardActivity.class));
                break;
        }
    }
}
