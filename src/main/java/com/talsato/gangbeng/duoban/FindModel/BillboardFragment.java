/*
 * Shows one ranking list, fetched from the server and refreshable by pull-down. Its arguments
 * choose the list: type picks the ranking kind and position picks the page. The page is sent as
 * time_type position+1, so position 0 requests 1 and position 1 requests 2, with roomId sent
 * alongside. loadBillboards runs once when the view is created and again on every pull-to-refresh.
 * Its callback parses the reply, toggles the empty image and hands the rows to showBillboards,
 * which installs a new adapter.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gangbeng.daren.R;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.Billboard;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BillboardFragment extends Fragment{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptrLayout)
    PtrClassicFrameLayout ptrLayout;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    Unbinder unbinder;
    /**
     * type, position and roomId come from the arguments on each view creation and feed both the
     * request and the log branches.
     */
    private int type;
    private int position;
    private String roomId;
    NewBillboardItemAdapter adapter;
    /**
     * Holds at most the first three rows of the latest result and is replaced on every
     * showBillboards call.
     */
    private List<Billboard> billboards;
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_billboard, null);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must be set before the view is created, as BillboardFragmentAdapter does; with
        // none, getArguments returns null and this line throws.
        type = getArguments().getInt("type");
        position = getArguments().getInt("position");
        roomId = getArguments().getString("roomId");
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        recycler.addItemDecoration(new SpaceItemDecoration2(getContext()
                ,1,ContextCompat.getColor(getContext(),R.color.gray)));
        // This is the initial fetch; the handler below repeats the same request on each pull.
        loadBillboards();
        ptrLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadBillboards();

            }
        });
        return view;
    }

    private void loadBillboards() {
        HttpRequest.create("apprank").addParam("type",type)
                .addParam("time_type",position+1)
                .addParam("room_id",roomId).send(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String json) {
                // The reply can arrive after onDestroyView, when unbind has set ptrLayout to null;
                // returning here avoids touching a released view.
                if (ptrLayout == null) {
                    return;
                }
                // Ends the refresh animation whether or not the body turns out to be usable.
                ptrLayout.refreshComplete();
                if(type==1&&position==0){
                    Log.i("Log","贡献周榜="+json);
                }
                if(type==1&&position==1){
                    Log.i("Log","贡献总榜="+json);

                }
                if(type==2&&position==0){
                    Log.i("Log","魅力周榜="+json);

                }
                if(type==2&&position==1){
                    Log.i("Log","魅力总榜="+json);
                }
                // A body that is not a JSON object leaves object null, and the reply is dropped
                // without changing the list.
                JSONObject object=null;
                try {
                    object = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object == null) {
                    return;
                }
                String list = object.optString("list");
                // An empty JSON object in list means no data: the current adapter is kept and only
                // the empty image is shown.
                if (list.equals("{}")) {
                    ivEmpty.setVisibility(View.VISIBLE);
                } else {
                    Type collectionType = new TypeToken<List<Billboard>>() {
                    }.getType();
                    // Otherwise list is parsed as a JSON array of Billboard. An empty array still
                    // goes to showBillboards, which then keeps the old adapter, and the empty
                    // image is shown.
                    List<Billboard> billboards = GsonUtils.createGson().fromJson(list, collectionType);
                    if (billboards != null) {
                        showBillboards(billboards);
                        if(billboards.size()==0) ivEmpty.setVisibility(View.VISIBLE);
                        else ivEmpty.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(String str) {
                // On failure only the refresh indicator is stopped; the previous rows and empty
                // state stay as they were.
                super.onFailure(str);
                if (ptrLayout == null) {
                    return;
                }
                ptrLayout.refreshComplete();
            }
        });
    }
    /**
     * Copies up to the first three entries into billboards: five entries give three, and two give
     * two. The adapter is rebuilt on each non-empty result and also receives the full
     * list.
     */
    private void showBillboards(List<Billboard> json) {
        billboards = new ArrayList<>();
        if(json.size()>0){
            billboards.add(json.get( 0));
        }
        if(json.size()>1){
            billboards.add(json.get( 1));
        }
        if(json.size()>2){
            billboards.add(json.get( 2));
        }
        if(billboards.size()>0){
            adapter = new NewBillboardItemAdapter(getContext(),json,billboards,type);
            recycler.setAdapter(adapter);
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, which the ptrLayout null checks in the request callbacks rely
        // on.
        unbinder.unbind();
    }
}
