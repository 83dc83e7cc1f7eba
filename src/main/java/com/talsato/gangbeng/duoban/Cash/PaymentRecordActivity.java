/*
 * Shows the user's income records in a RecyclerView with pull to refresh and paged loading. The
 * first load and each pull call the adapter's retryLoad, and the adapter's LoadListener callbacks
 * call loadPayments. loadPayments sends a page number, parses the reply's list field into Payment
 * objects, and then replaces the adapter's data, appends to it or marks it finished. The footer
 * count, set to 1, is used as the first page number. Tapping a row whose order type is 1 opens
 * PayActivity with that row's order id.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.LoadManager.AutoLoadMoreAdapter;
import com.talsato.gangbeng.duoban.LoadManager.LoadListener;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.DateUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.Payment;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentRecordActivity extends ModelToolbarActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    PaymentRecordAdapter adapter;


    //收入明细列表适配器
    class PaymentRecordAdapter extends AutoLoadMoreAdapter {

        public PaymentRecordAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
            // Automatic load more is turned off. The footer count of 1 is also the page number
            // that onRefresh asks for and that loadPayments treats as the first page.
            setLoadMoreEnabled(false);//关闭此功能
            setFooterCount(1);
        }

        protected PaymentNewViewHolder inflateViewHolder(ViewGroup viewGroup, int viewType) {
            // The row is inflated with the parent for its layout parameters but not attached, so
            // the RecyclerView adds it itself.
            View view = LayoutInflater.from(PaymentRecordActivity.this.context).inflate(R.layout.payment_new_record_item, viewGroup, false);
            return new PaymentNewViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
            // The item is cast to Payment, so the adapter's data may hold only Payment objects.
            bindPayment((PaymentNewViewHolder) holder, position, (Payment) item);
        }

        protected void bindPayment(PaymentNewViewHolder holder, int position, Payment record) {
            // finishtime must match yyyy-MM-dd HH:mm. If it fails to parse, the time text keeps
            // whatever the holder showed before.
            try {
                String time = DateUtils.formatDate(DateUtils.
                        parseDate(record.getFinishtime(), "yyyy-MM-dd HH:mm"), "yyyyMMdd");
                holder.paymentRecordTime.setText(time);//完成时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.paymentRecord_type.setText(record.getTitle());//订单名称
            // income is parsed with Double.valueOf before formatting, so a non-numeric value
            // throws NumberFormatException.
            holder.paymentRecordPrice.setText(String.format(getString(R.string.payment_rewardNewPrice), Double.valueOf(record.getIncome())));//收入金额
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }
    }

    public class PaymentNewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.paymentRecord_time)
        TextView paymentRecordTime;
        @BindView(R.id.paymentRecord_type)
        TextView paymentRecord_type;
        @BindView(R.id.paymentRecord_price)
        TextView paymentRecordPrice;
        public PaymentNewViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    //网络请求收入明细
    private void loadPayments(final int page) {
        // The page goes out as a one-element int array under the key page.
        HttpRequest.create("appincomeinfo", context)
                .addParam("page", new int[]{page})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        super.onFailure(errorCode, errorMessage);
                    }

                    @Override
                    public void onError(String msg) {
                        // A refusal, a network error or an unreadable reply.
                        super.onError(msg);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.log("main","收入明细="+response);
                        try {
                            JSONObject json = new JSONObject(response);
                            Type type = new TypeToken<List<Payment>>() {}.getType();
                            String listString = json.getString("list");
                            Gson gson = new Gson();
                            List<Payment> list = gson.fromJson(listString, type);
                            // The pull indicator is stopped for every parsed reply, whether a pull
                            // or a load more started the request.
                            ptrFrame.refreshComplete();
                            // An empty page marks the adapter finished for any page number. An
                            // empty first page also clears the data shown before.
                            if (list.size() == 0) {
                                // Comparing the requested page with the footer count separates a
                                // first-page reply from a later one.
                                if (page == adapter.getFooterCount()) {
                                    adapter.setData(adapter.getFooterCount() + 1, list);
                                }
                                adapter.setFinished();
                            } else if (page == adapter.getFooterCount()) {
                                // A non-empty first page replaces the data. With a footer count of
                                // 1, the call is setData(2, list).
                                adapter.setData(adapter.getFooterCount() + 1, list);
                            } else {
                                // A later page is appended with one more than the adapter's
                                // current page, so getPage() returning 2 gives appendData(3,
                                // list).
                                adapter.appendData(adapter.getPage() + 1, list);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ptrFrame.refreshComplete();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        ButterKnife.bind(this);
        setTitle(R.string.payment_title);
        initToolbar();
        adapter = new PaymentRecordAdapter(context, recycler);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull goes to the adapter's retryLoad, the same call onCreate makes for the
                // first load.
                adapter.retryLoad();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is allowed only when the content cannot scroll further up, using the
                // library's default check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        adapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                // Load more asks for whatever page the adapter reports as current.
                loadPayments(adapter.getPage());
            }

            @Override
            public void onRefresh() {
                // Refresh asks for the footer count, which loadPayments treats as the first page
                // and answers with setData.
                loadPayments(adapter.getFooterCount());//重新加载第一页
            }
        });
        adapter.setItemClickListener(new LoadMoreAdapter.OnItemClickListener<Payment>() {
            @Override
            public void onItemClick(LoadMoreAdapter adapter, View itemView, int position, Payment data) {
                // Only rows with order type 1 open PayActivity, and a tap on any other row does
                // nothing.
                if (data.getOrdertype() == 1) {
                    Intent intent = new Intent(PaymentRecordActivity.this.context, PayActivity.class);
                    intent.putExtra("orderId", data.getOrder_id());
                    startActivity(intent);
                }
            }
        });
        // The layout manager, decoration and adapter are set on the list before retryLoad starts
        // the first request.
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 5));
        recycler.setAdapter(adapter);
        adapter.retryLoad();
    }
}
