/*
 * Shows one of four paged message lists, chosen by the type extra from 0 to 3, each loaded from
 * its own endpoint. Type 3 lists order messages through OrderMsgAdapter; the other types list
 * notifications through SystemAdapter. Pages arrive through the adapter's load-more callback and
 * pull-to-refresh, with pager supplying the page number and gating requests. A generation counter
 * raised on each refresh makes callbacks from older requests return early, so stale pages never
 * enter the cleared list. On creation, the first page loads and the server is told this type has
 * been read.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.http.RequestBuilder;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.UI.retry.Callback;
import com.talsato.gangbeng.duoban.UI.retry.RetryCounter;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.Notify;
import com.talsato.gangbeng.duoban.javaBean.OrderMsg;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemChatActivity extends ModelToolbarActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    /**
     * tryAcquire must succeed before a request is sent, and release is called when a current
     * request finishes. getCount supplies the page number to ask for.
     */
    RetryCounter pager;
    LoadMoreAdapter adapter;
    List<Notify> notifies = new ArrayList<>();
    List<OrderMsg> orderMsgs = new ArrayList<>();
    int type;
    /**
     * Raised on each pull-to-refresh. Each request remembers the value it started with and ignores
     * its results once the two differ.
     */
    int generation;

    public static void start(Context from, int type) {
        Intent intent = new Intent(from, SystemChatActivity.class);
        intent.putExtra("type", type);
        from.startActivity(intent);
    }

    private void loadPage(final int page) {
        // If the counter refuses, no request is sent.
        if (!pager.tryAcquire()) {
            return;
        }
        final int gen = generation;
        RequestBuilder rh = null;
        // Type 0 is created without the context, unlike the other three. Any other type sends
        // nothing.
        if (type == 0) {
            rh = HttpRequest.create("appnotice");
        } else if (type == 1) {
            rh = HttpRequest.create("appsystem", context);
        } else if (type == 2) {
            rh = HttpRequest.create("appfriendmsg", context);
        } else if (type == 3) {
            rh = HttpRequest.create("appordermsg", context);
        } else {
            return;
        }

        rh.addParam("page", page)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFinish(String msg) {
                        super.onFinish(msg);
                        // Stale callbacks return before release, so they neither free the counter
                        // nor end a refresh that a newer request owns.
                        if (gen != generation) {
                            return;
                        }
                        pager.release();
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        if (gen != generation) {
                            return;
                        }
                        // A failure only refreshes the footer. The counter is not advanced, so the
                        // next load asks for the same page.
                        adapter.refreshFooter();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (gen != generation) {
                            return;
                        }

                        try {
                            JSONObject jo = new JSONObject(result);
                            // Inside these branches, type names the local Gson Type, which shadows
                            // the activity's int field.
                            if (type != 3) {
                                Type type = new TypeToken<List<Notify>>() {
                                }.getType();
                                List<Notify> nf = GsonUtils.createGson().fromJson(jo.getString("list"), type);
                                // An empty page ends paging: the counter is cancelled and the
                                // footer shows that there is no more. Otherwise the counter is
                                // incremented for the next load and the items are appended.
                                if (nf.size() == 0) {
                                    pager.cancel();
                                    adapter.setNoMore();
                                } else {
                                    pager.increment();
                                    adapter.addItems(nf);
                                }
                            } else {
                                Type type = new TypeToken<List<OrderMsg>>() {
                                }.getType();
                                List<OrderMsg> nf = GsonUtils.createGson().fromJson(jo.getString("list"), type);
                                if (nf.size() == 0) {
                                    pager.cancel();
                                    adapter.setNoMore();
                                } else {
                                    pager.increment();
                                    adapter.addItems(nf);
                                }
                            }
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }


                    }
                });
    }

    private void markAsRead() {
        // 更新告知服务器
        String stype = "";
        if (type == 0) {
            stype = "notice";
        } else if (type == 1) {
            stype = "system";
        } else if (type == 2) {
            stype = "friend";
        } else if (type==3){
            stype="order";
        }

        HttpRequest.create("appisread", context)
                .addParam("type", stype).execute(new HttpRequest.RequestCallback2() {

            @Override
            public void onSuccess(String result) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_chat);
        ButterKnife.bind(this);
        // A missing extra defaults to 0, the first list type.
        type = getIntent().getIntExtra("type", 0);
        setupToolbar();

        if (type == 0) {
            setTitle("官方公告");
        } else if (type == 1) {
            setTitle("系统通知");
        } else if (type == 2) {
            setTitle("好友通知");
        } else if (type == 3) {
            setTitle("订单消息");
        }

        // Built with 1, the same page number the first load requests.
        pager = new RetryCounter(1);
        // Each adapter fills its own backing list. The field is typed as the base adapter, so the
        // paging code serves either one.
        if (type==3){
            adapter = new OrderMsgAdapter(context, orderMsgs, recycler);
        }else {
            adapter = new SystemAdapter(context, notifies, recycler, type);
        }
        adapter.setLoadMoreListener(new Callback() {
            @Override
            public void onDone() {
                loadPage(pager.getCount());
            }
        });
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 10));

        recycler.setAdapter(adapter);

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Order matters here. The generation is raised first so in-flight callbacks become
                // stale; then the counter and the list are reset before loading restarts at the
                // counter's page.
                generation++;
                pager.reset();
                adapter.clear();
                loadPage(pager.getCount());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // The first page is requested directly; later pages come from the load-more callback.
        loadPage(1);
        markAsRead();
    }


}
