/*
 * Shows the user's withdrawal records as a list with pull to refresh and load more. Each request
 * sends the current page number. A reply's list field is parsed into CashRecord objects and
 * appended to records, which the inner adapter reads directly. loadRecords, onRefresh and
 * onLoadMore share page, loadState and records. A non-empty reply advances page, an empty reply
 * after earlier rows sets loadState to 2 and adds a footer, and a refresh resets all three before
 * asking for page 1 again.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.squareup.okhttp.Request;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.FooterView;
import com.talsato.gangbeng.duoban.UI.HeaderView;
import com.talsato.gangbeng.duoban.Utils.DateUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.CashRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CashRecordActivity extends ModelToolbarActivity implements OnLoadMoreListener, OnRefreshListener {

    private SwipeToLoadLayout swipeLayout;
    private HeaderView headerView;
    private FooterView footerView;
    private ListView listView;
    private CashRecordAdapter adapter;
    private List<CashRecord> records = new ArrayList<>();
    /**
     * Next page to ask for. It starts at 1 and grows by one for each non-empty reply, so after
     * pages 1 and 2 both return rows it is 3.
     */
    private int page = 1;
    private TextView emptyFooterView;
    /**
     * Set to 2 when an empty page arrives after rows were shown, and set back to 0 by onRefresh or
     * by any non-empty reply.
     */
    private int loadState = 0;//0.可加载 2.完全加载

    /**
     * Label text for each status code: a record with status n shows entry n, so status 2 shows the
     * third entry.
     */
    private String[] statusTexts = {
            "审核中",
            "审核已通过",
            "提现成功",
            "已拒绝"
    };

    //请求提现记录
    private void loadRecords(int page) {
        Log.i("Log", page + "----");
        if (loadState == 1) return;
        else if (loadState == 2) {
            // The pull that triggered this call started the footer's loading state, so it is
            // stopped here before returning without a request.
            Logger.showToast(context, "暂无更多数据");
            swipeLayout.setLoadingMore(false);
            return;
        }

        // The page goes out as a one-element int array under the key page.
        HttpRequest.create("apptixianlist", context)
              .addParam("page", new int[]{page}).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                // Both indicators are stopped, since either a refresh or a load more may have
                // started this request.
                swipeLayout.setLoadingMore(false);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) {
                Type type = new TypeToken<List<CashRecord>>() {}.getType();
                try {
                    JSONObject json = new JSONObject(response);
                    // getString throws JSONException when the reply has no list field, which leads
                    // to the catch below.
                    String listString = json.getString("list");
                    Gson gson = new Gson();
                    List<CashRecord> list = gson.fromJson(listString, type);
                    swipeLayout.setLoadingMore(false);
                    swipeLayout.setRefreshing(false);

                    // The footer is added only when an empty page follows earlier rows; an empty
                    // first page leaves the list bare. With loadState at 2, later load-more calls
                    // stop at the early return until a refresh.
                    if (list.size() == 0 && records.size() != 0) {
                        loadState = 2;
                        listView.addFooterView(emptyFooterView);
                    }

                    if (list.size() != 0) {//此次加载所得内容不为空
                        loadState = 0;
                        // The field has to be named through the outer class, because inside
                        // loadRecords the parameter page hides it.
                        CashRecordActivity.this.page += 1;
                        records.addAll(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Any empty response turns load more off, including an empty first page.
                        // Pull to refresh turns it back on.
                        swipeLayout.setLoadMoreEnabled(false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    swipeLayout.setLoadingMore(false);
                    swipeLayout.setRefreshing(false);
                }
            }
        });

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.swipe_target);
        adapter = new CashRecordAdapter();
        listView.setAdapter(adapter);
        // One footer instance is made once and added or removed by reference, so onRefresh removes
        // the same view that the reply handler added.
        emptyFooterView = new TextView(context);
        emptyFooterView.setText("暂无更多数据");

        swipeLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        headerView = (HeaderView) findViewById(R.id.swipe_refresh_header);
        footerView = (FooterView) findViewById(R.id.swipe_load_more_footer);
        //设置头和加载FooterView
        swipeLayout.setRefreshHeaderView(headerView);
        swipeLayout.setLoadMoreFooterView(footerView);
        //设置监听器
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
    }


    @Override
    public void onLoadMore() {
        loadRecords(page);
    }

    @Override
    public void onRefresh() {
        // Paging is reset before the request, so the reply is handled as page 1. Clearing records
        // and notifying the adapter right away also empties the visible list.
        page = 1;
        loadState = 0;
        records.clear();
        adapter.notifyDataSetChanged();
        // removeFooterView returns false and changes nothing when the footer was never added.
        listView.removeFooterView(emptyFooterView);
        swipeLayout.setLoadMoreEnabled(true);
        loadRecords(page);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_record);
        setTitle("提现记录");
        initToolbar();
        initViews();
        // Runs after initViews because the callback uses swipeLayout, listView and adapter.
        loadRecords(page);
    }

    class CashRecordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count comes straight from records, so each change to records is followed by
            // notifyDataSetChanged.
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CashRecordActivity.ViewHolder holder;
            if (convertView == null) {
                // A new row is inflated and its ViewHolder is stored as the tag. A recycled row
                // reuses that holder, so each row view is looked up only once.
                convertView = View.inflate(context, R.layout.cash_record_item, null);
                holder = new CashRecordActivity.ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CashRecordActivity.ViewHolder) convertView.getTag();
            }
            //------------填充数据-------------
            holder.cashRecordNo.setText(String.format(getString(R.string.cashRecord_no), records.get(position).getOrdersn()));//订单号
            holder.cashRecordNum.setText(String.format(getString(R.string.cashRecord_num), records.get(position).getMoney()));//提现金额
            // createtime must be a whole number in text form, because Long.parseLong throws
            // NumberFormatException for anything else. DateUtils formats the result with the
            // pattern yyyyMMdd.
            holder.cashRecordTime.setText(DateUtils.formatSeconds(Long.parseLong(records.get(position).getCreatetime()), "yyyyMMdd"));
            holder.cashRecordStatus.setText(statusTexts[records.get(position).getStatus()]);
            // Only type "1" gets a label. Any other type clears the text, so a recycled row does
            // not keep the label of the record it showed before.
            if (records.get(position).getType().equals("1")) {
                holder.type.setText("提现到支付宝");
            } else {
                holder.type.setText("");
            }

            return convertView;
        }
    }

    /**
     * Holds one row's five text views. ButterKnife fills them in the constructor through the
     * matching binding class.
     */
    static class ViewHolder {
        @BindView(R.id.cashRecord_time)
        TextView cashRecordTime;
        @BindView(R.id.cashRecord_num)
        TextView cashRecordNum;
        @BindView(R.id.cashRecord_no)
        TextView cashRecordNo;
        @BindView(R.id.cashRecord_status)
        TextView cashRecordStatus;
        @BindView(R.id.type)
        TextView type;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
