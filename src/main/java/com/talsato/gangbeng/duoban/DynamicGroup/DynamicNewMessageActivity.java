/*
 * Shows messages tied to records in one list with two modes, and reuses the member-list layout.
 * The adapter's getLoading flag selects the mode. When it is set, the full message history is
 * paged through appallrecordmsg. When it is clear, a refresh fetches only unread messages from
 * appnoreadmsg and then reports them read through appisreadmsg, which resets the shared
 * MessageCache.MessageState values. Both requests go through appendMessages, which adds a footer
 * item only to the unread list. Tapping a row opens DynamicDetailActivity for that item's record
 * id.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.LoadManager.LoadListener;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.Utils.MessageCache;
import com.talsato.gangbeng.duoban.javaBean.DynamicNotRead;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicNewMessageActivity extends ModelToolbarActivity {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    DynamicNewMessageAdapter adapter;

    /**
     * markAsRead runs after a successful unread load only while this is false.
     */
    boolean unreadLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_member_list);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("新消息");

        adapter = new DynamicNewMessageAdapter(context, recycler);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.retryLoad();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // getLoading selects the mode: true pages through the full history, and false shows the
        // unread list.
        adapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                // In unread mode load-more does nothing, so the unread list is a single page.
                if(adapter.getLoading()){
                    loadMessages(adapter.getPage());
                }
            }

            @Override
            public void onRefresh() {
                if(adapter.getLoading()){
                    // As in the member list, passing the footer count as the page makes
                    // appendMessages replace the data.
                    loadMessages(adapter.getFooterCount());
                }else {
                    // Unread mode has no paging: the whole unread set arrives in one reply.
                    loadUnreadMessages();
                }
            }
        });
        adapter.setItemClickListener(new LoadMoreAdapter.OnItemClickListener<DynamicNotRead>() {
            @Override
            public void onItemClick(LoadMoreAdapter adapter, View view, int position, DynamicNotRead item) {
                DynamicDetailActivity.start(DynamicNewMessageActivity.this, item.getRecord_id(), position, null);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 5));
        recycler.setAdapter(adapter);
        adapter.retryLoad();
    }

    /**
     * Loads one page of history. The pull header is closed in onFinish rather than in onSuccess.
     */
    private void loadMessages(final int page){
        HttpRequest.create("appallrecordmsg", context)
                .addIntParam("page", new int[]{page})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String succeed) {
                        // hideFootView is true, so history pages get no footer item.
                        appendMessages(succeed, page, true);
                    }

                    @Override
                    public void onFinish(String stop) {
                        super.onFinish(stop);
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * The shared unread count and cached message info are reset only in onSuccess. If the read
     * mark is not accepted, they keep their old values.
     */
    private void markAsRead(){
        HttpRequest.create("appisreadmsg", context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String succeed) {
                        MessageCache.MessageState.pendingCount = 0;
                        MessageCache.MessageState.currentMsgInfo = null;
                    }
                });
    }

    private void loadUnreadMessages(){
        HttpRequest.create("appnoreadmsg", context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String succeed) {
                        // markAsRead is sent only from onSuccess, after the reply has gone to
                        // appendMessages. A parse error there is caught, so the read mark is still
                        // sent.
                        appendMessages(succeed, adapter.getFooterCount(), false);

                        if(!unreadLoaded){
                            markAsRead();
                        }
                    }

                    @Override
                    public void onFinish(String stop) {
                        super.onFinish(stop);
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * An empty list marks the adapter finished and adds no footer row, so there is nothing to tap
     * to switch modes. A JSONException is logged and the adapter gets a loadFailed call.
     */
    private void appendMessages(String data, int page, boolean hideFootView){
        try {
            JSONObject dataObj = new JSONObject(data);
            Type listType= new TypeToken<List<DynamicNotRead>>(){}.getType();
            List<DynamicNotRead> dynamics = new Gson().fromJson(dataObj.getString("list"), listType);
            if(dynamics.size() == 0){
                adapter.setFinished();
            }else {
                // an empty item at the end is shown as the clickable footer row
                if(!hideFootView){
                    DynamicNotRead footer = new DynamicNotRead();
                    // The footer is added after parsing, so it sits after every item from the
                    // server.
                    dynamics.add(footer);
                }

                // In unread mode, page is the footer count at reply time, so the whole list,
                // footer included, replaces the data.
                if(page == adapter.getFooterCount()){
                    adapter.setData((page + 1), dynamics);
                }else {
                    adapter.appendData(page + 1, dynamics);
                }
            }
        } catch (JSONException e) {
            Logger.error(e);
            adapter.loadFailed();
        }
    }
}
