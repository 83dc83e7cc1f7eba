/*
 * Shows one tab of the user's order list, paged from the "appuserorder" endpoint and filtered by
 * the tab index passed in the fragment's arguments. onCreateView binds the views, builds an
 * OrderAdapter over the orders list and fetches the first page. After that, four things call
 * loadOrders again: the adapter's load-more callback, pull-to-refresh, a result intent carrying
 * flag 1, and a successful status change. Paging state lives in pageController, and each reset
 * replaces it with a new RetryCounter(1) and clears the adapter before reloading. Row buttons map
 * each order status to a next step: another activity, or updateOrderStatus after a confirm dialog.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.Cart.OrderSureActivity;
import com.talsato.gangbeng.duoban.MainActivity;
import com.talsato.gangbeng.duoban.MainModel.OnFragmentInteractionListener;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.OrderItemView;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.UI.retry.Callback;
import com.talsato.gangbeng.duoban.UI.retry.RetryCounter;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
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

/*订单列表*/
@SuppressWarnings("unused")
public class NewBaseOrderFragment extends Fragment {

    @BindView(R.id.orderBase_listView)
    RecyclerView listView;
    @BindView(R.id.order_emptyBtn)
    Button emptyBtn;
    @BindView(R.id.order_emptyLay)
    LinearLayout emptyLay;
    @BindView(R.id.orderBase_ptr)
    PtrClassicFrameLayout ptr;

    OrderAdapter adapter;

    /**
     * Zero-based tab index read from the "position" argument; requests send it plus one as the
     * status filter, so tab 0 asks for status 1.
     */
    private int tabPosition;
    OnFragmentInteractionListener activityCallback;

    ProgressDialog loadingDialog;

    /**
     * Page state for the current list: loadOrders sends only when tryAcquire returns true,
     * increments it after a non-empty page and cancels it after an empty one, and callbacks
     * compare against it to ignore replies from a replaced counter.
     */
    RetryCounter pageController;
    /**
     * Backing list handed to OrderAdapter at construction; openOrderDetail and the empty-state
     * check read it directly by position and size instead of asking the adapter.
     */
    private List<Order> orders = new ArrayList<Order>();

    /*更新订单状态*/
    private void updateOrderStatus(final String orderId, final String operation){
        // Sends the chosen operation ("cancel" or "confirm" from the row dialogs) for one order
        // while the loading dialog is shown; the reply body is only parsed as JSON, never
        // inspected.
        loadingDialog.showLoading();
        HttpRequest.create("appordercontrol", getContext())
                .param("order_id", orderId)
                .param("operation", operation)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String msg) {
                        // A refusal, a network error or an unreadable reply.
                        super.onFailure(msg);
                        loadingDialog.showSuccessLong("网络繁忙...");
                    }

                    @Override
                    public void onSuccess(String bs) {
                        try {
                            // A body that is not a JSON object throws here, before the reset, so
                            // neither the reload nor either message below runs.
                            JSONObject object = new JSONObject(bs);
                            // Restarts paging from page 1 so the changed order comes back with its
                            // new status; pull-to-refresh and onActivityResult use the same three
                            // steps.
                            pageController = new RetryCounter(1);
                            adapter.clear();
                            loadOrders(pageController.getCount());
                            // Any operation other than "confirm" is reported as a cancellation. A
                            // confirmed order goes straight to EvaluateActivity with request code
                            // 291, whose result comes back through onActivityResult.
                            if (operation.equals("confirm")) {
                                loadingDialog.showSuccess("已确认付款");
                                startActivityForResult(new Intent(getContext(), EvaluateActivity.class).putExtra("orderId", orderId), 291);
                            }
                            else loadingDialog.showSuccess("订单已取消");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one page for this tab, with the page number chosen by the caller, normally
     * pageController.getCount(). The matching release for tryAcquire is in onComplete, and only
     * for the counter that was current when the request went out.
     */
    private void loadOrders(int page){
        // A reset puts a new counter in place, so a reply to an earlier page is dropped.
        final RetryCounter counter = pageController;
        if(pageController.tryAcquire()){
            HttpRequest.create("appuserorder", getContext())
                    .param("status", tabPosition + 1)
                    .param("page", page)
                    .execute(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onFailure(String url, String msg) {
                            super.onFailure(url, msg);
                            // Failures never increment the counter, so the next load asks for the
                            // same page again.
                            if (counter != pageController) return;
                            adapter.refreshFooter();
                        }

                        @Override
                        public void onSuccess(String bs) {
                            if (counter != pageController) return;
                            try {
                                JSONObject object = new JSONObject(bs);
                                Type type = new TypeToken<List<Order>>() {}.getType();
                                // The orders sit under the "list" key as a JSON array; a missing
                                // key throws JSONException and the page is dropped without
                                // touching the counter.
                                List<Order> temp = GsonUtils.createGson().fromJson(object.getString("list"), type);
                                // An empty page marks the end: the counter is cancelled and the
                                // footer is switched to no-more. A page with items increments the
                                // counter, so the next load-more passes the advanced count.
                                if(temp.size() == 0){
                                    pageController.cancel();
                                    adapter.setNoMore();
                                }
                                else {
                                    pageController.increment();
                                    adapter.addItems(temp);
                                }
                                // Checked after the page has been handed to the adapter, against
                                // the shared orders list, so the empty layout shows only while no
                                // orders are present.
                                if(orders.size() == 0) emptyLay.setVisibility(View.VISIBLE);
                                else emptyLay.setVisibility(View.GONE);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onComplete(String bs) {
                            super.onComplete(bs);
                            if (counter != pageController) return;
                            // Returns the permit taken by tryAcquire and ends the pull-to-refresh
                            // animation; a stale counter skips both, leaving the newer request's
                            // state alone.
                            pageController.release();
                            ptr.refreshComplete();
                        }
                    });
        }
    }

    /*进入订单详情*/
    public void openOrderDetail(int position){
        // Routes by status: an unpaid order (status 0) opens OrderSureActivity keyed by its paylog
        // id, and every other status opens PayActivity keyed by the order id, both with request
        // code 291.
        Intent intent;
        if(orders.get(position).getStatus() == 0){
            intent = new Intent(getContext(), OrderSureActivity.class);
            intent.putExtra("orderId", orders.get(position).getPaylog_id());
        }
        else {
            intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("orderId", orders.get(position).getOrder_id());
        }
        startActivityForResult(intent, 291);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A returned intent with flag 1 reloads from page 1 whatever the request or result code; a
        // null intent or any other flag changes nothing.
        if(data != null) {
            if (data.getIntExtra("flag", 0) == 1) {
                pageController = new RetryCounter(1);
                adapter.clear();
                loadOrders(pageController.getCount());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activityCallback stays null when the host does not implement the listener.
        if (context instanceof OnFragmentInteractionListener) {
            activityCallback = (OnFragmentInteractionListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_base_order, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments carrying "position", as OrderFragmentVpAdapter.getItem supplies;
        // without arguments getArguments() returns null.
        tabPosition = getArguments().getInt("position", 0);

        emptyBtn.setVisibility(View.VISIBLE);
        // Must exist before the load-more callback or loadOrders can run, since both read it.
        pageController = new RetryCounter(1);

        loadingDialog = new ProgressDialog(getContext());
        // The pager may rebuild this view over the list it kept: the first page starts from an empty list.
        orders.clear();
        adapter = new OrderAdapter(getContext(), orders, listView);
        // Load-more reads the page from whichever pageController is current at that moment, so it
        // follows the latest reset.
        adapter.setLoadMoreListener(new Callback() {
            @Override
            public void onDone() {
                loadOrders(pageController.getCount());
            }
        });
        listView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        listView.addItemDecoration(new SpaceItemDecoration2(getContext(), 10));
        listView.setAdapter(adapter);

        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MainActivity.class).setAction("page"));
            }
        });

        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Same reset as after a status change: the adapter is emptied and page 1 is
                // requested under a fresh counter.
                pageController = new RetryCounter(1);
                adapter.clear();
                loadOrders(pageController.getCount());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The first load passes 1 directly, matching the RetryCounter(1) created above.
        loadOrders(1);
        return view;
    }

    /*订单Adapter*/
    public class OrderAdapter extends LoadMoreAdapter<Order>{

        /**
         * Binds orders into OrderItemView rows; paging and footer handling come from
         * LoadMoreAdapter, which receives the fragment's orders list and the RecyclerView.
         */
        public OrderAdapter(Context context, List<Order> data, RecyclerView recyclerView) {
            super(context, data, recyclerView);
        }

        @Override
        protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            // Every content row is an OrderItemView, which the cast in OrderViewHolder depends on.
            return new OrderViewHolder(new OrderItemView(getContext()));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, final int position, final Order order) {
            OrderViewHolder holder = (OrderViewHolder) viewHolder;
            OrderItemView itemView = holder.orderItemView;
            // The click captures the position passed to bindItem, and openOrderDetail looks the
            // order up again in orders at that index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openOrderDetail(position);
                }
            });
            // Status codes run from -1 to 6; each case sets the button count through setButtonNum
            // plus the status text and button labels, while an unknown status only gets
            // setButtonNum(0) and no text.
            switch (order.getStatus()){
                case -1:
                    itemView.setButtonNum(3);
                    itemView.setStatusWithColor("已取消", getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 0:
                    itemView.setButtonNum(0);
                    itemView.setStatus("待支付");
                    itemView.setCancelText("取消");
                    itemView.setSureText("付款");
                    break;
                case 1:
                    itemView.setButtonNum(3);
                    itemView.setStatus(getString(R.string.order_wait_receive));
                    itemView.setCancelText("退款");
                    break;
                case 2:
                    itemView.setButtonNum(0);
                    itemView.setStatus("待确认");
                    itemView.setSureText("确认");
                    itemView.setCancelText("退款");
                    break;
                case 3:
                    itemView.setButtonNum(2);
                    itemView.setStatus("待评价");
                    itemView.setSureText("评价");
                    break;
                case 4:
                    itemView.setButtonNum(3);
                    itemView.setStatus("退款仲裁中");
                    break;
                case 5:
                    itemView.setButtonNum(3);
                    itemView.setStatus("已退款");
                    itemView.setSureText("评价");
                    break;
                case 6:
                    itemView.setButtonNum(3);
                    itemView.setStatusWithColor("已完成", getResources().getColor(R.color.text_black));
                    break;
                default:
                    itemView.setButtonNum(0);
            }
            itemView.setOnClick(new OrderItemView.OnOrderActionListener() {
                @Override
                public void onCancelClick() {
                    // Cancel acts only for status 0 (cancel after a confirm dialog) and statuses 1
                    // and 2 (refund screen); all other statuses ignore it.
                    switch (order.getStatus()){
                        case 0:
                            DialogUtils.showConfirm(getContext(), "是否确认取消订单", new DialogUtils.InputCallback() {
                                @Override
                                public void onInput(String s) {
                                    // Only the input "1" sends the request; anything else leaves
                                    // the order unchanged.
                                    if(s.equals("1")) updateOrderStatus(order.getOrder_id(), "cancel");
                                }
                            });
                            break;
                        case 1:
                        case 2:
                            startActivityForResult(new Intent(getContext(), ReturnMoneyActivity.class).putExtra("orderId", order.getOrder_id()), 291);
                            break;
                        default:
                    }
                }

                @Override
                public void onSureClick() {
                    Intent intent;
                    // Status 0 opens payment confirmation the same way openOrderDetail does,
                    // status 2 sends "confirm" after a dialog, statuses 3 and 5 open the
                    // evaluation screen, and other statuses do nothing.
                    switch (order.getStatus()){
                        case 0:
                            intent = new Intent(getContext(), OrderSureActivity.class);
                            intent.putExtra("orderId", order.getPaylog_id());
                            startActivityForResult(intent, 291);
                            break;
                        case 2:
                            DialogUtils.showConfirm(getContext(), "是否确认订单", new DialogUtils.InputCallback() {
                                @Override
                                public void onInput(String s) {
                                    if(s.equals("1")) updateOrderStatus(order.getOrder_id(), "confirm");
                                }
                            });
                            break;
                        case 3:
                        case 5:
                            startActivityForResult(new Intent(getContext(), EvaluateActivity.class).putExtra("orderId", order.getOrder_id()), 291);
                            break;
                        default:
                    }
                }
            });
            itemView.setName(order.getNickname());
            itemView.setTime(order.getCreatetime());
            itemView.setIcon(order.getAvatar());
            itemView.setTitle(order.getTitle());
            itemView.setNum(order.getNum(), order.getDanwei());
            itemView.setPrice(order.getPrice());
        }

        public class OrderViewHolder extends RecyclerView.ViewHolder{
            OrderItemView orderItemView;
            public OrderViewHolder(View itemView) {
                super(itemView);
                // The cast holds because createContentViewHolder only ever passes an
                // OrderItemView.
                orderItemView = (OrderItemView) itemView;
            }
        }
    }
}
