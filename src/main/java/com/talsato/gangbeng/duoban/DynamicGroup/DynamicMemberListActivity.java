/*
 * Shows the users who liked or rewarded one record as a paged list with pull to refresh. start
 * packs the list type and record id into the Intent, and onCreate reads them back, sets the title,
 * wires the pull gesture and the adapter's load callbacks, then makes the first request through
 * adapter.retryLoad, the same call a pull makes. The adapter callbacks pick loadLikes or
 * loadRewards by listType, and both requests feed appendMembers, which either replaces or appends.
 * The adapter acts as the pager: getPage gives the next page to fetch, and getFooterCount gives
 * the page number a refresh uses.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.content.Context;
import android.content.Intent;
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
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.DynamicMember;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMemberListActivity extends ModelToolbarActivity {

    /**
     * onCreate needs both extras: listType drives the title switch and the choice of request, and
     * recordId is sent as record_id. The enum is passed as a Serializable extra.
     */
    public static void start(Context context, ListType listType, String recordId){
        Intent intent = new Intent(context, DynamicMemberListActivity.class);
        intent.putExtra("type", listType);
        intent.putExtra("key", recordId);
        context.startActivity(intent);
    }

    /**
     * Selects both the screen title and the request that fetches the members, appalllike or
     * appalltip.
     */
    public enum ListType{
        Like,
        Reward
    }

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    DynamicMemberAdapter adapter;

    ListType listType;
    /**
     * Record id from the "key" extra, sent unchanged as record_id with every page request.
     */
    String memberKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_member_list);
        ButterKnife.bind(this);
        // If the "type" extra is missing, listType is null and the switch below throws
        // NullPointerException.
        listType = (ListType) getIntent().getSerializableExtra("type");
        memberKey = getIntent().getStringExtra("key");

        initToolbar();
        switch (listType){
            case Like:
                setTitle("赞过的人");
                break;
            case Reward:
                setTitle("打赏过的人");
                break;
        }

        adapter = new DynamicMemberAdapter(context, recycler);
        // A pull hands over to retryLoad, the same entry point as the first load. The header stays
        // open until a request callback calls refreshComplete.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapter.retryLoad();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        adapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                if(listType == ListType.Like){
                    // Continues from the next page that the previous appendMembers call stored in
                    // the adapter.
                    loadLikes(adapter.getPage());
                }else if (listType == ListType.Reward){
                    loadRewards(adapter.getPage());
                }
            }

            @Override
            public void onRefresh() {
                if(listType == ListType.Like){
                    // A refresh requests the page numbered by the footer count, so appendMembers
                    // sees page equal to getFooterCount and replaces the data instead of
                    // appending.
                    loadLikes(adapter.getFooterCount());
                }else if (listType == ListType.Reward){
                    loadRewards(adapter.getFooterCount());
                }
            }
        });

        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 5));
        recycler.setAdapter(adapter);
        adapter.retryLoad();
    }

    /**
     * Fetches one page of likers. The page number is captured so appendMembers can tell a refresh
     * from a load-more, and both success and failure close the pull header.
     */
    private void loadLikes(final int page){
        HttpRequest.create("appalllike", context)
                .addParam("record_id", new String[]{memberKey})
                .addIntParam("page", new int[]{page})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String succeed) {
                        ptrFrame.refreshComplete();
                        appendMembers(succeed, page);
                    }

                    @Override
                    public void onFailure(String fare) {
                        // A refusal, a network error or an unreadable reply.
                        super.onFailure(fare);
                        ptrFrame.refreshComplete();
                        adapter.loadFailed();
                    }
                });
    }

    /**
     * Same flow as loadLikes, sent to appalltip instead.
     */
    private void loadRewards(final int page){
        HttpRequest.create("appalltip", context)
                .addParam("record_id", new String[]{memberKey})
                .addIntParam("page", new int[]{page})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String succeed) {
                        ptrFrame.refreshComplete();
                        appendMembers(succeed, page);
                    }

                    @Override
                    public void onFailure(String fare) {
                        // A refusal, a network error or an unreadable reply.
                        super.onFailure(fare);
                        ptrFrame.refreshComplete();
                        adapter.loadFailed();
                    }
                });
    }

    /**
     * Parses the "list" array of a response. An empty list marks the adapter finished. Otherwise
     * page + 1 is stored as the next page to load. For example, with a footer count of 1 a refresh
     * asks for page 1, replaces the data and stores next page 2. A JSONException is logged and
     * the adapter gets a loadFailed call.
     */
    private void appendMembers(String data, int page){
        try {
            JSONObject dataObj = new JSONObject(data);
            Type listType= new TypeToken<List<DynamicMember>>(){}.getType();
            // The "list" field is read as a JSON string and then parsed by Gson. If the key is
            // missing, getString throws JSONException, which the catch below handles.
            List<DynamicMember> dynamics = new Gson().fromJson(dataObj.getString("list"), listType);
            if(dynamics.size() == 0){
                adapter.setFinished();
            }else {
                // the first page replaces the list, later pages are appended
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
