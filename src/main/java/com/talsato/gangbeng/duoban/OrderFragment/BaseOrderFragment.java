/*
 * Shows one tab of the user's orders as a paged, pull-to-refresh list and lets each row start the
 * next step for its order status. onCreateView wires the views and loads page 1. loadPage fetches
 * a page from "appuserorder", filtered by status position+1, and appends it to or replaces the
 * shared orders list that OrderAdapter draws. Row buttons either call operateOrder, which posts to
 * "appordercontrol" and then reloads from page 1, or open another screen with request code 291.
 * Every reload goes through reset() first, which clears the list and the paging flags and advances
 * requestSeq so that late replies are dropped.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Cart.OrderSureActivity;
import com.talsato.gangbeng.duoban.MainModel.OnFragmentInteractionListener;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.OrderItemView;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.Order;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseOrderFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Tab index taken from the "position" argument. Requests send it plus one as the status
     * filter, so tab 0 asks for status 1.
     */
    private int position;
    private OrderAdapter adapter;
    private PtrClassicFrameLayout ptrLayout;
    /**
     * Host activity, set in onAttach only when it implements the interface. Otherwise it stays
     * null and the empty-state button does nothing.
     */
    OnFragmentInteractionListener listener;


    ProgressDialog loadingDialog;
    private ListView listView;
    private LinearLayout emptyLayout;
    private Button emptyButton;
    /**
     * Shared by the adapter, loadPage and the click handlers. The adapter reads this field on
     * every call, so it sees the new list when loadPage replaces the reference, without needing a
     * new adapter.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Empty TextView that loadPage adds once as a list footer after paging runs out.
     */
    private TextView footerView;
    /**
     * Returns paging to a fresh start. Clearing loading lets a new request begin even while an
     * older one is in flight, and bumping requestSeq makes that older reply drop itself. It calls
     * the adapter, so onCreateView must create the adapter before calling it.
     */
    private void reset() {
        page=1;
        loading=false;
        endReached=false;
        orders.clear();
        requestSeq++;
        adapter.notifyDataSetChanged();
    }
    /**
     * Next page number to request. It goes up after every successful reply, including an empty
     * one.
     */
    private int page = 1;
    /**
     * Set while a page request is outstanding, so that scroll events don't stack duplicate
     * requests.
     */
    private boolean loading = false;
    /**
     * Advanced by reset() so that replies to requests sent before it are ignored.
     */
    private int requestSeq = 0;


    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            // The threshold is three rows from the end. With 10 orders, a drag while row 8 or
            // later is visible loads the next page. With no orders the threshold is -3, so any
            // drag qualifies.
            int lastVisiblePosition = absListView.getLastVisiblePosition();
            // 手指拖动且接近列表底部时加载下一页
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && lastVisiblePosition > (orders.size() - 3)) {
                // Passes the current page rather than a fixed number, so this asks for whatever
                // page is next. loadPage itself blocks duplicates and stops once the end is
                // reached.
                loadPage(page);
            }
            Logger.log(scrollState + "  onScrollStateChanged  " + lastVisiblePosition);

        }

        @Override
        public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        }
    };

    /**
     * Set when a page comes back empty, which stops loadPage from sending. Cleared by reset() and
     * by setUserVisibleHint.
     */
    private boolean endReached = false;

    /**
     * 加载分页数据
     *
     * @param targetPage page
     */
    private void loadPage(final int targetPage) {
        // No request is sent past the end, but ptrLayout.refreshComplete() is still called, as on the success
        // path.
        if(endReached){
            ptrLayout.refreshComplete();
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        // Captures the current generation so each callback can tell whether reset() ran after this
        // request was sent.
        final int seq = requestSeq;
        HttpRequest.create("appuserorder", getContext())
                .putInts("status", new int[]{position + 1})
                .putInts("page", new int[]{targetPage})
                .execute(new HttpRequest.RequestCallback2() {

                    @Override
                    public void onFailure(String s, String s1) {
                        super.onFailure(s, s1);
                        // A reply from before the last reset() must not touch loading or the
                        // refresh state, which now belong to the newer request.
                        if (seq != requestSeq) {
                            return;
                        }
                        loading=false;
                        ptrLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Request call, Exception e) {
                        super.onError(call, e);
                        if (seq != requestSeq) {
                            return;
                        }
                        loading=false;
                        ptrLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String entity) {
                        if (seq != requestSeq) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(entity);
                            Type type = new TypeToken<List<Order>>() {
                            }.getType();
                            // The reply is a JSON object whose "list" field is read as a string
                            // and parsed by Gson into Order objects. A missing field throws
                            // JSONException, which the catch below handles by just ending the
                            // load.
                            List<Order> list = new Gson().fromJson(jsonObject.getString("list"), type);
                            // Incremented before the empty check, so page also moves past the last
                            // page. Further loads are stopped by endReached instead.
                            page++;
                            // The footer goes in at most once, and only when earlier pages
                            // produced rows. A tab with no orders at all shows emptyLayout instead
                            // of a footer.
                            if(list.size()==0&&orders.size()!=0&&listView.getFooterViewsCount()==0){
                                listView.addFooterView(footerView);
                            }
                            if(list.size()==0){
                                endReached=true;
                            }
                            loading = false;
                            // When ptrLayout.isRefreshing() is true and this is page 1, the list is replaced;
                            // otherwise pages are appended.
                            if (ptrLayout.isRefreshing() && targetPage == 1) {
                                orders = list;
                            } else {
                                orders.addAll(list);
                            }
                            // Checked after merging, so an empty page appended to existing rows
                            // keeps the list visible.
                            if (orders.size() == 0) {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }else{
                                emptyLayout.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            ptrLayout.refreshComplete();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            loading = false;
                            ptrLayout.refreshComplete();
                        }
                    }
                });
    }

    /**
     * Builds rows straight from orders. getView does not reuse the recycled view; it builds a
     * fresh OrderItemView on every call and configures it by order status.
     */
    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orders.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int index, View view, ViewGroup viewGroup) {
            OrderItemView itemView;
            // Status decides the label and which buttons get text, and the second constructor
            // argument also differs by status. For example, status 2 gets a confirm button and a
            // refund button. Any status not listed gets a bare row.
            switch (orders.get(index).getStatus()) {
                case 0:
                    itemView = new OrderItemView(getContext(), 0);
                    itemView.setStatus("待支付");
                    itemView.setCancelText("取消");
                    itemView.setSureText("付款");

                    break;
                case 1:
                    itemView = new OrderItemView(getContext(), 1);
                    itemView.setStatus(getString(R.string.order_wait_receive));
                    itemView.setCancelText("退款");
                    break;
                case 2:
                    itemView = new OrderItemView(getContext(), 0);
                    itemView.setStatus("待确认");
                    itemView.setSureText("确认");
                    itemView.setCancelText("退款");
                    break;
                case -1:
                    itemView = new OrderItemView(getContext(), 3);
                    itemView.setStatusWithColor("已取消", getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 3:
                    itemView = new OrderItemView(getContext(), 2);
                    itemView.setStatus("待评价");
                    itemView.setSureText("评价");
                    break;
                case 4:
                    itemView = new OrderItemView(getContext(), 3);
                    itemView.setStatus("退款仲裁中");
                    break;
                case 5:
                    itemView = new OrderItemView(getContext(), 3);
                    itemView.setStatus("已退款");
                    itemView.setSureText("评价");
                    break;
                case 6:
                    itemView = new OrderItemView(getContext(), 3);
                    itemView.setStatusWithColor("已完成", getResources().getColor(R.color.text_black));
                    break;
                default:
                    itemView = new OrderItemView(getContext(), 0);
                    break;

            }
            // The button handlers look the order up again by index when clicked, so they act on
            // whatever sits at that position in orders at that moment.
            itemView.setOnClick(new OrderItemView.OnOrderActionListener() {
                @Override
                public void onCancelClick() {
                    // Only statuses 0, 1 and 2 react to this button. Status 0 asks for
                    // confirmation and then cancels the order through operateOrder; 1 and 2 open
                    // the refund screen.
                    switch (orders.get(index).getStatus()) {
                        case 0:
                            DialogUtils.showConfirm(getContext(), "是否确认取消订单", new DialogUtils.InputCallback() {
                                @Override
                                public void onInput(String string) {
                                    // Only the input "1" goes on to the cancel call; any other
                                    // input leaves the order alone.
                                    if (string.equals("1")) {
                                        operateOrder(orders.get(index).getOrder_id(), "cancel");
                                    }
                                }
                            });
                            break;
                        case 1:
                        case 2:
                            startActivityForResult(new Intent(getContext(), ReturnMoneyActivity.class).putExtra("orderId", orders.get(index).getOrder_id()), 291);
                            break;
                    }
                }

                @Override
                public void onSureClick() {
                    // Status 0 goes on to payment using the paylog id rather than the order id, 2
                    // confirms through operateOrder, and 3 and 5 open the evaluation screen. Other
                    // statuses ignore this button.
                    switch (orders.get(index).getStatus()) {
                        case 0:
                            Intent intent1 = new Intent(getContext(), OrderSureActivity.class);
                            intent1.putExtra("orderId", orders.get(index).getPaylog_id());
                            startActivityForResult(intent1, 291);
                            break;
                        case 2:
                            DialogUtils.showConfirm(getContext(), "是否确认接单", new DialogUtils.InputCallback() {
                                @Override
                                public void onInput(String string) {
                                    if (string.equals("1")) {
                                        operateOrder(orders.get(index).getOrder_id(), "confirm");
                                    }
                                }
                            });
                            break;
                        case 3:
                        case 5:
                            startActivityForResult(new Intent(getContext(), EvaluateActivity.class).putExtra("orderId", orders.get(index).getOrder_id()), 291);
                            break;
                    }
                }
            });
            itemView.setName(orders.get(index).getNickname());
            itemView.setTime(orders.get(index).getCreatetime());
            itemView.setIcon(orders.get(index).getAvatar());
            itemView.setTitle(orders.get(index).getTitle());
            itemView.setQuantity(orders.get(index).getNum(), orders.get(index).getDanwei());
            itemView.setPrice(orders.get(index).getPrice());
            return itemView;
        }
    }

    /**
     * Posts an operation ("cancel" or "confirm" from the row buttons) for one order. When the
     * reply parses as JSON, it reloads the tab from page 1.
     */
    private void operateOrder(String orderId, final String operation) {
        loadingDialog.showLoading();
        HttpRequest.create("appordercontrol", getContext())
                .putStrings("order_id", new String[]{orderId})
                .putStrings("operation", new String[]{operation})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String s, String s1) {
                        super.onFailure(s, s1);
                        loadingDialog.showSuccessLong("网络繁忙...");
                    }

                    @Override
                    public void onError(Request call, Exception e) {
                        // A network error or a reply that is not JSON.
                        super.onError(call, e);
                        loadingDialog.showSuccessLong("网络繁忙...");
                    }

                    @Override
                    public void onSuccess(String entity) {
                        try {
                            // Parsed only to check that the reply is JSON; the object itself is
                            // not used.
                            new JSONObject(entity);
                            // reset() must come before loadPage(1), or a set endReached or loading
                            // flag would block the reload and the old rows would stay.
                            reset();
                            loadPage(1);
                            if (operation.equals("confirm")) {
                                loadingDialog.showSuccess("已确认付款");
                                // After confirming, the user goes straight to evaluating the same
                                // order. That screen's result comes back to onActivityResult.
                                startActivityForResult(new Intent(getContext(), EvaluateActivity.class).putExtra("orderId", orderId), 291);
                            } else {
                                loadingDialog.showSuccess("订单已取消");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored. Any returning screen that puts "flag" 1 in its
        // result, as EvaluateActivity does, triggers a full reload, while a result with no data
        // leaves the list untouched.
        if (data != null && data.getIntExtra("flag", 0) == 1) {
            reset();
            loadPage(1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = View.inflate(getContext(), R.layout.order_base_lay, null);
        // getArguments() must be non-null, so the fragment has to be created with a Bundle.
        position = getArguments().getInt("position", 0);
        listView = (ListView) layout.findViewById(R.id.orderBase_listView);
        emptyLayout = (LinearLayout) layout.findViewById(R.id.order_emptyLay);
        emptyButton = (Button) layout.findViewById(R.id.order_emptyBtn);
        emptyButton.setVisibility(View.VISIBLE);
        ptrLayout = (PtrClassicFrameLayout) layout.findViewById(R.id.orderBase_ptr);

        adapter = new OrderAdapter();
        reset();
        // Starts the first load as soon as the views exist; page is 1 after reset().
        loadPage(page);
        loadingDialog=new ProgressDialog(getContext());
        footerView=new TextView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        emptyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.switchTab(0);
                }
            }
        });
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull-down starts over from page 1. While it runs, ptrLayout.isRefreshing() is
                // true, so loadPage replaces the list rather than appending to it.
                reset();
                loadPage(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Allows the pull only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
            }
        });
        listView.setOnScrollListener(scrollListener);
        return layout;
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions at or past the end of orders belong to the footer and are ignored.
        if (i >= orders.size()) {
            return;
        }
        Intent intent;
        // Unpaid orders (status 0) open the confirm screen with the paylog id; all others open
        // PayActivity with the order id.
        if (orders.get(i).getStatus() == 0) {
            intent = new Intent(getContext(), OrderSureActivity.class);
            intent.putExtra("orderId", orders.get(i).getPaylog_id());
        } else {
            intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("orderId", orders.get(i).getOrder_id());
        }
        startActivityForResult(intent, 291);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Each visibility change clears endReached so that paging can resume. page is not reset
        // here.
        endReached=false;
    }
}
