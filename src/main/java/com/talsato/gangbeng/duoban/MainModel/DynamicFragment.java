/*
 * Shows a feed of posts under two tabs, each tab backed by its own DynamicAdapter, with
 * pull-to-refresh, paging, an unread-message banner and a publish dialog. Views are found in
 * onCreateView. onActivityCreated then builds both adapters, wires their load callbacks to
 * loadDynamics, starts a first refresh of each and registers the broadcast receivers. loadDynamics
 * sends the tab's type value, the page and targetId, parses the reply's "list" into Dynamic
 * objects and resets or appends them in that tab's adapter. currentTab, set by tab selection,
 * decides which adapter the pull-to-refresh and a returned activity result refresh.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.callback.LoadCallback;
import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Custom.MediaSelectDialog;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicAdapter;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicDetailActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicNewMessageActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.MyVideoPlayer;
import com.talsato.gangbeng.duoban.DynamicGroup.SubmitDynamicActivity;
import com.talsato.gangbeng.duoban.Pay.PayDialog;
import com.talsato.gangbeng.duoban.UI.RewardDialog;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.Utils.MessageCache;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DynamicFragment extends Fragment implements View.OnClickListener {
    TabLayout tabLayout;
    ShapeImageView tintPic;
    TextView tintText;
    RecyclerView recycler;
    LinearLayout tintBody;
    PtrClassicFrameLayout ptrFrame;

    MediaSelectDialog mediaDialog;

    /**
     * Holds the posts for the "display" type; attentionAdapter holds the "follower" type, and the
     * two keep separate pages.
     */
    DynamicAdapter allAdapter;
    DynamicAdapter attentionAdapter;

    /**
     * Sent as target_id with every page request; no code here assigns it.
     */
    String targetId = "";
    /**
     * Starts at ALL to match the tab that initTabs adds already selected.
     */
    DynamicTab currentTab = DynamicTab.ALL;
    private View rootView;

    /**
     * Receives the "com.talsato.unreaddynamic" broadcast. It is registered in onActivityCreated and
     * unregistered in onDestroy.
     */
    BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshUnreadBanner();
        }
    };

    /**
     * Registered for "pay_result" through AppUtils in onActivityCreated and removed in onDestroy.
     */
    private BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Falls back to false when the intent carries no "result" extra.
            Boolean result = intent.getBooleanExtra("result", false);
            if (result) {
            }
        }
    };
    RewardDialog rewardDialog;
    /**
     * The post whose record id the reward listener hands to PayDialog; that listener clears it
     * after use so a later reward cannot reuse it.
     */
    Dynamic pendingDynamic = null;
    PayDialog payTask;
    /**
     * Any tab other than ALL maps to attentionAdapter.
     */
    private DynamicAdapter adapterFor(DynamicTab tab) {
        return tab == DynamicTab.ALL ? allAdapter : attentionAdapter;
    }

    /**
     * Each constant's value is the string sent as the type parameter of the appdynamic request.
     */
    private enum DynamicTab {
        ALL("display"), ATTENTION("follower");

        String value;

        DynamicTab(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Needs rootView already inflated. The banner and the publish button share this fragment as
     * click listener, and onClick tells them apart by view id.
     */
    private void findViews() {
        tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        tintPic = (ShapeImageView) rootView.findViewById(R.id.tint_pic);
        tintText = (TextView) rootView.findViewById(R.id.tint_text);
        recycler = (RecyclerView) rootView.findViewById(R.id.recycler);
        tintBody = (LinearLayout) rootView.findViewById(R.id.tint_body);
        tintBody.setOnClickListener(this);
        rootView.findViewById(R.id.publish).setOnClickListener(this);
        ptrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.ptr_frame);
    }

    /**
     * tab and page are captured by the callback, so a reply lands in the adapter of the tab that
     * asked, even if currentTab has changed meanwhile. Each parameter is sent as a one-element
     * array.
     */
    private void loadDynamics(final DynamicTab tab, final int page) {
        HttpRequest.create("appdynamic", getContext()).param("type", new String[]{tab.getValue()}).param("page", new int[]{page})
                .param("target_id", new String[]{targetId}).send(new HttpRequest.ResponseCallback() {
            @Override
            public void onError(String msg) {
                // A refusal, a network error or an unreadable reply.
                super.onError(msg);
                // Ends the pull-to-refresh animation so the header does not stay open after a
                // failure.
                ptrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(String response) {
                Logger.debug("main", "动态=" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // getString throws when "list" is missing, which lands in the catch below.
                    String data = object.getString("list");
                    Type type = new TypeToken<List<Dynamic>>() {
                    }.getType();
                    List<Dynamic> datum = new Gson().fromJson(data, type);
                    if (datum != null) {
                        ptrFrame.refreshComplete();
                        // An empty page marks the adapter as having nothing more to load. Page 1
                        // replaces the content, and any other page appends. With a start page of
                        // 1, a refresh asks for page 1 and resetData gets 2 as the next page. A
                        // later load-more of page 2 then gives addData 3, provided getNextPage
                        // still returns 2 when the reply arrives.
                        if (datum.size() == 0) {
                            adapterFor(tab).setNoMore();
                        } else {
                            if (page == 1) {
                                adapterFor(tab).resetData(adapterFor(tab).getStartPage() + 1, datum);
                            } else {
                                adapterFor(tab).addData(adapterFor(tab).getNextPage() + 1, datum);
                            }
                        }
                    }
                } catch (JSONException e) {
                    Logger.error(e);
                    ptrFrame.refreshComplete();
                }
            }
        });
    }

    /**
     * The dialog reports a media type. Types 1 and 2 each open SubmitDynamicActivity with that
     * type, and any other value does nothing.
     */
    private void initPublishDialog() {
        mediaDialog = new MediaSelectDialog(getActivity(), R.style.MyDialogStyleBottom);
        mediaDialog.setOnSelectListener(new MediaSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int type) {
                switch (type) {
                    case 1:
                        SubmitDynamicActivity.start(getActivity(), 1, 11);
                        break;
                    case 2:
                        SubmitDynamicActivity.start(getActivity(), 2, 11);
                        break;
                }
            }
        });
    }

    /**
     * Reads the shared MessageCache state. A pending count of 0 hides the banner. Otherwise it
     * loads the avatar of currentMsgInfo and fills the count into the text through %1$d, so a
     * count of 3 puts 3 into the message. Glide.with(getContext()) needs the fragment attached.
     */
    private void refreshUnreadBanner() {
        if (MessageCache.MessageState.pendingCount == 0) {
            tintBody.setVisibility(View.GONE);
        } else {
            Glide.with(getContext()).load("http://server.example/" + MessageCache.MessageState.currentMsgInfo.getAvatar()).into(tintPic);
            tintText.setText(String.format("你收到%1$d条新消息", MessageCache.MessageState.pendingCount));
            tintBody.setVisibility(View.VISIBLE);
        }
    }


    private void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setText("全部").setTag(DynamicTab.ALL), true);
        tabLayout.addTab(tabLayout.newTab().setText("关注").setTag(DynamicTab.ATTENTION));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                currentTab = (DynamicTab) tab.getTag();
                recycler.setAdapter(adapterFor(currentTab));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params from the XML are not resolved
        // against the container.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.frg_dynamic, null);
        findViews();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so recycler and ptrFrame exist. Both adapters are built on the
        // same RecyclerView, and only one is attached at a time.
        initPublishDialog();
        allAdapter = new DynamicAdapter(getActivity(), recycler);
        attentionAdapter = new DynamicAdapter(getActivity(), recycler);
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(getActivity()));
        recycler.addItemDecoration(new SpaceItemDecoration2(getActivity(), 20));
        initTabs();
        // onRefresh rewinds the next page to the start page and requests it, and onLoadMore
        // requests the next page. onDataChanged posts refreshList to the UI thread, and it is
        // skipped once the fragment has no activity.
        allAdapter.setLoadCallback(new LoadCallback() {
            @Override
            public void onLoadMore() {
                loadDynamics(DynamicTab.ALL, allAdapter.getNextPage());
            }

            @Override
            public void onDataChanged(List list, List out) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        allAdapter.refreshList();
                    }
                });

            }

            @Override
            public void onRefresh() {
                allAdapter.setNextPage(allAdapter.getStartPage());
                loadDynamics(DynamicTab.ALL, allAdapter.getStartPage());
            }
        });
        // Same wiring as above, for the "follower" tab.
        attentionAdapter.setLoadCallback(new LoadCallback() {
            @Override
            public void onLoadMore() {
                loadDynamics(DynamicTab.ATTENTION, attentionAdapter.getNextPage());
            }

            @Override
            public void onDataChanged(List list, List out) {
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        attentionAdapter.refreshList();
                    }
                });
            }

            @Override
            public void onRefresh() {
                attentionAdapter.setNextPage(attentionAdapter.getStartPage());
                loadDynamics(DynamicTab.ATTENTION, attentionAdapter.getStartPage());
            }
        });
        // A pull refreshes whichever tab is current. checkContentCanBePulledDown allows the pull
        // only when the content is scrolled to its top.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                adapterFor(currentTab).refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Shows ALL first to match the tab selected in initTabs.
        recycler.setAdapter(allAdapter);
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recycler, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recycler, int dx, int dy) {
                super.onScrolled(recycler, dx, dy);
            }
        });
        // Both tabs load at start, so switching to the second tab already has data.
        allAdapter.refresh();
        attentionAdapter.refresh();
        rewardDialog = new RewardDialog(getActivity());
        // Builds a PayDialog for the amount the reward dialog reports and the record id of
        // pendingDynamic, shows it, then clears pendingDynamic.
        rewardDialog.setRewardListener(new ValueCallback<Float>() {
            @Override
            public void onValue(Float value) {
                payTask = new PayDialog(getActivity(), value, pendingDynamic.getRecord_id(), true);
                payTask.showIn(getActivity());
                pendingDynamic = null;
            }
        });
        // A tap on either tab's item opens the detail screen with the record id, the list position
        // and the post itself.
        attentionAdapter.setOnItemClickListener(new ItemClickListener<Dynamic>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position, Dynamic data) {
                DynamicDetailActivity.start(getActivity(), data.getRecord_id(), position, data);
            }
        });
        allAdapter.setOnItemClickListener(new ItemClickListener<Dynamic>() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, int position, Dynamic data) {
                Logger.debug("main", "点击了");
                DynamicDetailActivity.start(getActivity(), data.getRecord_id(), position, data);
            }
        });

        // The unread receiver is registered directly on the activity, while the pay receiver goes
        // through AppUtils. The banner is then drawn once from the current cache, without waiting
        // for a broadcast.
        getActivity().registerReceiver(unreadReceiver, new IntentFilter("com.talsato.unreaddynamic"));
        AppUtils.registerAppReceiver(getActivity(), payResultReceiver, new IntentFilter("pay_result"));
        refreshUnreadBanner();
    }

    /**
     * Any RESULT_OK, whatever the request code, refreshes the current tab.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Logger.debug("main", "返回成功");
            adapterFor(currentTab).refresh();
        }
    }

    @Override
    public void onClick(View v) {
        // A banner tap opens the new-message screen and hides the banner at once. The publish
        // button slides the media dialog up from the bottom.
        switch (v.getId()) {
            case R.id.tint_body://未读消息
                startActivity(new Intent(getContext(), DynamicNewMessageActivity.class));
                tintBody.setVisibility(View.GONE);
                break;
            case R.id.publish://发布动态
                mediaDialog.showFromBottom(getActivity());
                break;
        }
    }


    /**
     * Removes the receivers that onActivityCreated registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(unreadReceiver);
        getActivity().unregisterReceiver(payResultReceiver);
    }

    /**
     * Hiding the fragment releases every video player through MyVideoPlayer.releaseAll. Showing it
     * again does nothing here.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            MyVideoPlayer.releaseAll();
        }
    }
}
