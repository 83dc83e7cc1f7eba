/*
 * Shows prepaid records fetched by the apprechargerecord request as a pull-to-refresh list that
 * loads page by page. onCreate binds the views and builds the adapter, and two triggers lead to
 * loadRecords: the adapter's listener asks for the next page or the first page, and the pull
 * gesture is passed to the adapter's retryLoad. loadRecords parses the reply's list field into
 * PrepaidRecords and then either replaces or appends the adapter rows. A page number equal to the
 * footer count, which is 1, counts as the first page.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.content.Context;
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
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.DateUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.PrepaidRecords;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PrePaindRecordsActivity extends ModelToolbarActivity {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    /**
     * Built in onCreate after ButterKnife.bind, because it needs the bound recycler; the listener
     * and loadRecords read their page numbers from it.
     */
    PaymentRecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_record);
        // Must follow setContentView: the bind looks up recycler and ptr_frame in the inflated
        // layout and throws if either is missing.
        ButterKnife.bind(this);
        setTitle(R.string.prepaind_records);
        initToolbar();
        adapter = new PaymentRecordAdapter(context, recycler);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The pull goes to the adapter rather than straight to loadRecords, through the
                // same call that starts the first load at the end of onCreate.
                adapter.retryLoad();
            }

            // A pull only starts when the library's default test finds the content scrolled to its
            // top.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        adapter.setLoadMoreListener(new LoadListener() {
            @Override
            public void onLoadMore() {
                loadRecords(adapter.getPage());
            }

            @Override
            public void onRefresh() {
                // The first page is numbered by the footer count, which the adapter constructor
                // sets to 1; loadRecords compares against the same value to choose between
                // replacing and appending rows.
                loadRecords(adapter.getFooterCount());
            }
        });
        // The initial load is started last, once the layout manager, adapter and listener are all
        // in place.
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 5));
        recycler.setAdapter(adapter);
        adapter.retryLoad();
    }

    /**
     * page is final because the anonymous callback reads it when the reply arrives.
     */
    private void loadRecords(final int page) {
        HttpRequest.create("apprechargerecord", context)
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String code,String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onError(String msg) {
                        // A refusal, a network error or an unreadable reply.
                        super.onError(msg);
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String res) {
                        Logger.log("main", "充值明细=" + res);
                        JSONObject result;
                        try {
                            result = new JSONObject(res);
                            // The anonymous TypeToken subclass keeps the generic
                            // List<PrepaidRecords> type at runtime, so Gson builds PrepaidRecords
                            // items rather than maps.
                            Type type = new TypeToken<List<PrepaidRecords>>() {
                            }.getType();
                            List<PrepaidRecords> list = new Gson().fromJson(result.getString("list"), type);
                            // The pull header stops before the rows are applied.
                            ptrFrame.refreshComplete();
                            // An empty page marks the end of the list; an empty first page also
                            // clears the rows shown before. A missing "list" key throws a
                            // JSONException and is caught below.
                            if (list.size() == 0) {
                                // E.g. a first request (page 1) with no rows calls setData(2,
                                // empty) then setFinished, while an empty page 3 only calls
                                // setFinished.
                                if (page == adapter.getFooterCount())
                                    adapter.setData(page + 1, list);
                                adapter.setFinished();
                            } else {
                                // the first page replaces the data, later pages are appended
                                if (page == adapter.getFooterCount())
                                    adapter.setData(page + 1, list);
                                else
                                    adapter.appendData(page + 1, list);
                            }
                        } catch (JSONException e) {
                            // The list is left unchanged, and the adapter may load again.
                            e.printStackTrace();
                            ptrFrame.refreshComplete();
                            adapter.loadFailed();
                        }

                    }
                });
    }

    /**
     * Record adapter: it starts with load-more off and one footer row, and that footer count
     * doubles as the first page number used by the listener and loadRecords.
     */
    class PaymentRecordAdapter extends AutoLoadMoreAdapter {

        public PaymentRecordAdapter(Context context, RecyclerView recyclerView) {
            super(context, recyclerView);
            setLoadMoreEnabled(false);
            setFooterCount(1);
        }

        /**
         * attachToRoot is false so the RecyclerView adds the row itself; the parent is still
         * passed so the row's layout params resolve.
         */
        protected PaymentNewViewHolder createRecordHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(PrePaindRecordsActivity.this.context).inflate(R.layout.payment_new_record_item, parent
                    , false);
            return new PaymentNewViewHolder(view);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
            // The casts hold because item holders come only from createItemViewHolder and
            // loadRecords only supplies PrepaidRecords lists.
            bindRecord((PaymentNewViewHolder) holder, position, (PrepaidRecords) item);
        }

        protected void bindRecord(PaymentNewViewHolder holder, int position, PrepaidRecords
                record) {
            // The time string goes through Long.valueOf, which throws on non-numeric text, and is
            // then formatted with the pattern yyyyMMdd.
            if (record.getTime() != null) {
                holder.paymentRecordTime.setText
                        (DateUtils.formatSeconds(Long.valueOf(record.getTime()), "yyyyMMdd"));
            }
            // The money string is parsed and scaled by 100 before formatting, so "1.5" becomes
            // 150.0; Double.valueOf throws on null or non-numeric text.
            double price = Double.valueOf(record.getMoney()) * 100;
            holder.paymentRecordPrice.setText(String.format(getString(R.string.moneyFormat_gangbeng),
                    price));
            // Only paytypes 1 and 2 set a label; any other value leaves the type text as it was.
            switch (record.getPaytype()) {
                case 1:
                    holder.paymentRecord_type.setText("支付宝");
                    break;
                case 2:
                    holder.paymentRecord_type.setText("微信");
                    break;
            }
        }

        @Override
        protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            // Delegates so each item holder is a PaymentNewViewHolder, the type bindViewHolder
            // casts back to.
            return createRecordHolder(parent, viewType);
        }
    }


    /**
     * ButterKnife.bind fills the three text views from itemView in the constructor, so they are
     * set before any bindRecord call.
     */
    public class PaymentNewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.paymentRecord_time) TextView paymentRecordTime;
        @BindView(R.id.paymentRecord_type) TextView paymentRecord_type;
        @BindView(R.id.paymentRecord_price) TextView paymentRecordPrice;

        public PaymentNewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
