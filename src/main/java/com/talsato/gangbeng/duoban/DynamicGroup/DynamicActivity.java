/*
 * Shows one user's posts page by page, with pull-to-refresh, an unread-message banner and reward
 * payment. onCreate builds the adapter, gives it a LoadCallback whose onRetry and onLoadMore call
 * loadDynamics, and starts the first load with retryLoad. loadDynamics replaces or extends the
 * adapter's list and ends the refresh indicator. Two broadcast receivers are registered in
 * onCreate and unregistered in onDestroy: one redraws the banner from the shared MessageCache
 * state, the other toasts a successful reward. The options menu opens a media picker that launches
 * SubmitDynamicActivity, and a RESULT_OK coming back reloads the list.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.callback.LoadCallback;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Custom.MediaSelectDialog;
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

public class DynamicActivity extends ModelToolbarActivity {
    String userId;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    DynamicAdapter adapter;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    PayDialog rewardPayment;
    @BindView(R.id.tint_pic)
    ShapeImageView tintPic;
    @BindView(R.id.tint_text)
    TextView tintText;
    @BindView(R.id.tint_body)
    LinearLayout tintBody;
    RewardDialog rewardDialog;
    /**
     * Only assigned here, so every reload through this field uses ALL.
     */
    DynamicFilter filter = DynamicFilter.ALL;
    /**
     * Re-reads the shared unread-message state each time the "com.talsato.unreaddynamic" broadcast
     * arrives.
     */
    BroadcastReceiver unreadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUnreadBanner();
        }
    };

    // Both filters share the same adapter.
    private DynamicAdapter getAdapterFor(DynamicFilter filter) {
        return adapter;
    }

    /**
     * Toasts only when the "result" extra is true; a missing extra reads as false and shows
     * nothing.
     */
    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean showToast = intent.getBooleanExtra("result", false);
            if (showToast) {
                Logger.toast(context, "打赏成功");
            }
        }
    };
    /**
     * The reward listener reads its record id and then clears it, so it has to be set again before
     * each reward amount is chosen.
     */
    Dynamic pendingDynamic = null;

    /**
     * Requests one page of the user's posts; filter only picks the adapter, and the request always
     * sends type "other". Page 1 replaces the list, later pages append to it, and an empty page
     * marks the list as finished.
     */
    private void loadDynamics(final DynamicFilter filter, final int page) {
        HttpRequest.request("appdynamic", getContext())
                .param("type", "other")
                .param("page", page).param("other", userId)
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String msg) {
                        // A refusal, a network error or an unreadable reply.
                        super.onError(msg);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String body) {
                        Logger.logTag("main", "个人动态=" + body);
                        try {
                            JSONObject response = new JSONObject(body);
                            // getString throws when "list" is missing; the catch below still ends
                            // the refresh indicator.
                            String data = response.getString("list");
                            Type type = new TypeToken<List<Dynamic>>() {
                            }.getType();
                            List<Dynamic> list = new Gson().fromJson(data, type);
                            if (list != null) {
                                ptrFrame.refreshComplete();
                                if (list.size() == 0) {
                                    getAdapterFor(filter).setNoMore();
                                } else if (page == 1) {
                                    // Page 1 replaces the list and passes the start page plus one,
                                    // so a start page of 1 passes 2.
                                    getAdapterFor(filter).setData(getAdapterFor(filter).getStartPage() + 1, list);
                                } else {
                                    // Later pages add to the list and pass the current next page
                                    // plus one: after page 2 is loaded, 3 is passed.
                                    getAdapterFor(filter).appendData(getAdapterFor(filter).getNextPage() + 1, list);
                                }
                            }
                        } catch (JSONException e) {
                            Logger.logException(e);
                            ptrFrame.refreshComplete();
                        }
                    }
                });
    }

    /**
     * Each constant carries a string value. loadDynamics receives one of these, but the request
     * itself does not use it.
     */
    private enum DynamicFilter {
        ALL("display"), ATTENTION("follower");
        String value;

        DynamicFilter(String value) {
            this.value = value;
        }
    }

    /**
     * Called from onCreate and on each unread broadcast. A count of zero hides the banner.
     * Otherwise it shows the avatar of currentMsgInfo and the count, so a count of 3 reads
     * "你收到3条新消息". currentMsgInfo must be set whenever the count is not zero.
     */
    private void updateUnreadBanner() {
        if (MessageCache.MessageState.pendingCount == 0) {
            tintBody.setVisibility(View.GONE);
        } else {
            final String dynamicUrl = "http://master.app.example/" + MessageCache.MessageState.currentMsgInfo.getAvatar();
            Glide.with(context).load(dynamicUrl).into(tintPic);
            tintText.setText(String.format("你收到%1$d条新消息", MessageCache.MessageState.pendingCount));
            tintBody.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tint_body)
    public void onClick() {
        startActivity(new Intent(context, DynamicNewMessageActivity.class));
        // The banner stays hidden until the next broadcast or the next onCreate redraws it.
        tintBody.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts, including 11 from the publish flow, and a RESULT_OK restarts
        // loading from the start page.
        if (resultCode == RESULT_OK) {
            getAdapterFor(filter).retryLoad();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic);
        ButterKnife.bind(this);
        setupToolbar();
        userId = getIntent().getStringExtra("id");
        // The adapter is created before its callbacks are set, and the first retryLoad comes only
        // after setAdapter below.
        adapter = new DynamicAdapter(context, recycler);
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 20));
        adapter.setLoadCallback(new LoadCallback() {
            @Override
            public void onLoadMore() {
                loadDynamics(DynamicFilter.ALL, adapter.getNextPage());
            }

            @Override
            public void onLoadSuccess(List currentList, List readList) {
                // refreshList is posted to the UI thread, so it runs there whichever thread
                // reports the load.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.refreshList();
                    }
                });
            }

            @Override
            public void onRetry() {
                // The next page is reset to the start page before that page is requested again.
                adapter.setNextPage(adapter.getStartPage());
                loadDynamics(DynamicFilter.ALL, adapter.getStartPage());
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull gives the same reload as the first load; loadDynamics calls
                // refreshComplete to end the indicator.
                getAdapterFor(filter).retryLoad();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only when the content cannot scroll up any further, meaning it
                // is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        recycler.setAdapter(adapter);
        adapter.retryLoad();

        rewardDialog = new RewardDialog(context);
        rewardDialog.setRewardListener(new ValueCallback<Float>() {
            @Override
            public void onValue(Float value) {
                // The chosen amount and the pending post's record id go into a new PayDialog.
                // pendingDynamic must not be null at this point.
                rewardPayment = new PayDialog(context, value, pendingDynamic.getRecord_id(), true);
                rewardPayment.showIn(DynamicActivity.this);
                pendingDynamic = null;
            }
        });
        adapter.setListener(new DynamicAdapter.DynamicItemListener() {
        });
        publishHelper = new MediaSelectDialog(context, R.style.MyDialogStyleBottom);
        publishHelper.setOnSelectListener(new MediaSelectDialog.OnSelectListener() {
            @Override
            public void onSelect(int type) {
                // Request code 11 brings the result back to onActivityResult.
                SubmitDynamicActivity.start(DynamicActivity.this, type, 11);
            }
        });
        registerReceiver(unreadReceiver, new IntentFilter("com.talsato.unreaddynamic"));
        AppUtils.registerAppReceiver(this, payResultReceiver, new IntentFilter("pay_result"));

        // Draws the banner once from the cache's current state, before any broadcast arrives.
        updateUnreadBanner();
    }

    /**
     * The id passed here is the "id" extra that onCreate reads as userId.
     */
    public static void start(Activity activity, String data) {
        activity.startActivity(new Intent(activity, DynamicActivity.class).
                putExtra("id", data));
    }

    @Override
    protected void onDestroy() {
        // Both receivers registered in onCreate are released here.
        super.onDestroy();
        unregisterReceiver(unreadReceiver);
        unregisterReceiver(payResultReceiver);
    }

    MediaSelectDialog publishHelper;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // This id matches the single item added in onPrepareOptionsMenu.
            case Menu.FIRST + 10:
                publishHelper.showFromBottom(DynamicActivity.this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first means each prepare call rebuilds one publish item instead of adding a
        // duplicate.
        menu.clear();
        MenuItem publish = menu.add(Menu.NONE, Menu.FIRST + 10, Menu.NONE, "");
        publish.setIcon(R.drawable.topbar_publish_icon);
        publish.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onPrepareOptionsMenu(menu);
    }
}
