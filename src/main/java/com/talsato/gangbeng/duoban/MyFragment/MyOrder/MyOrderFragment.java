/*
 * Shows one paged list of a seller's orders, filtered by the tab index passed in its arguments.
 * loadOrders fetches page after page into the adapter, and a RetryCounter decides whether a
 * request may start and tracks the next page number. A pull-to-refresh, a successful accept or
 * refuse from updateOrderStatus, or a payment result with flag 1 resets the list. A reset always
 * does the same three steps: new counter at page 1, clear the adapter, load the first page. Order
 * rows show actions by status, and only status 1 sends accept or refuse requests.
 */
package com.talsato.gangbeng.duoban.MyFragment.MyOrder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.talsato.gangbeng.duoban.MainActivity;
import com.talsato.gangbeng.duoban.MainModel.OnFragmentInteractionListener;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.OrderItemView;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.UI.retry.Callback;
import com.talsato.gangbeng.duoban.UI.retry.RetryCounter;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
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

/**
 *
 * A simple {@link Fragment} subclass.
 */
public class MyOrderFragment extends Fragment {
    /**
     * Tab index read from the arguments in onCreateView. Requests send it plus one as the status
     * filter.
     */
    private int position;
    /**
     * Backing list handed to the adapter. payOrder and the empty-view check read it directly, so
     * it must stay the same list object the adapter was built with.
     */
    private List<Order> orders=new ArrayList<>();
    @BindView(R.id.orderBase_listView)
    RecyclerView listView;
    @BindView(R.id.order_emptyBtn)
    Button emptyBtn;
    @BindView(R.id.order_emptyLay)
    LinearLayout emptyLay;
    @BindView(R.id.orderBase_ptr)
    PtrClassicFrameLayout ptr;
    /**
     * Replaced, never reset in place, on every reload. In-flight callbacks compare against the
     * instance they captured.
     */
    RetryCounter pageHelper;
    ProgressDialog loadingHelper;
    OrderAdapter orderAdapter;
    OnFragmentInteractionListener mainListener;
    /**
     * 更新订单状态
     * */
    private void updateOrderStatus(String id,final String act) {
        // act selects the server operation: the adapter passes "shipping" to accept and "cancel"
        // to refuse.
        loadingHelper.showLoading();

        HttpRequest.create("appordercontrol", getContext())
                .addParam("order_id", new String[]{id})
                .addParam("operation", new String[]{act})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String msg) {
                        super.onError(msg);
                        // On a refusal or a network error the list is left as it is and nothing is
                        // reloaded.
                        loadingHelper.showSuccessLong("网络繁忙...");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // Parsing only checks that the reply is JSON. If it is not, neither
                            // the toast nor the reload happens.
                            JSONObject object = new JSONObject(response);
                           // Any act other than "shipping" shows the refusal message.
                           if(act.equals("shipping")){
                               loadingHelper.showSuccess("已完成服务");
                           }else {
                               loadingHelper.showSuccess("已拒绝服务");
                           }

                            // Reload from page 1 so the changed order moves out of this tab's
                            // filter.
                            pageHelper = new RetryCounter(1);
                            orderAdapter.clear();
                            loadOrders(pageHelper.getCount());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    private void loadOrders(int page){
        // A reset puts a new counter in place, so a reply to an earlier page is dropped.
        final RetryCounter counter = pageHelper;
        // When tryAcquire refuses, nothing is sent and no callback runs. A load-more that arrives
        // while a page is loading is dropped rather than queued.
        if (pageHelper.tryAcquire()) {
            // The status filter is the tab index plus one, so tab 0 sends 1 and the last of six
            // tabs sends 6.
            HttpRequest.of("appsellerorder")
                    .addIntParam("status", new int[]{position + 1})
                    .addParam("seller_id",new String[]{AppUtils.getUserId(getContext())})
                    .addParam("token",new String[]{AppUtils.getToken(getContext())})
                    .addIntParam("page", new int[]{page})
                    .execute(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onError(String t, String msg) {
                            super.onError(t, msg);
                            if (counter != pageHelper) return;
                            orderAdapter.refreshFooter();
                        }

                        @Override
                        public void onSuccess(String s) {
                            if (counter != pageHelper) return;
                            try {
                                JSONObject jsonObject=new JSONObject(s);
                                Type type = new TypeToken<List<Order>>(){}.getType();
                                List<Order> orderList=GsonUtils.createGson().fromJson(jsonObject.getString("list"),type);
                                // An empty page stops further paging. Otherwise the counter moves
                                // on, so the next load-more asks for page 2, then 3, and so on.
                                if(orderList.size()==0){
                                    pageHelper.cancel();
                                    orderAdapter.setNoMore();
                                }else {
                                    pageHelper.increment();
                                    orderAdapter.addItems(orderList);
                                }
                                // Checked after the new items are added, so the empty view appears
                                // only when the first page came back empty.
                                if(orders.size()==0){
                                    emptyLay.setVisibility(View.VISIBLE);
                                }else {
                                    emptyLay.setVisibility(View.GONE);
                                }



                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish(String s) {
                            super.onFinish(s);
                            if (counter != pageHelper) return;
                            // Runs on success and on error alike, freeing the counter for the next
                            // page and ending any pull-to-refresh animation. A stale counter is
                            // never released, but a reset has already replaced it.
                            pageHelper.release();
                            ptr.refreshComplete();
                        }
                    });
        }
    }
    public class OrderAdapter extends LoadMoreAdapter<Order> {


        public OrderAdapter(Context context, List<Order> list, RecyclerView recyclerView) {
            super(context, list, recyclerView);
        }


        @Override
        protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup parent, int viewType) {
            // The item view itself is the holder's root, so no layout is inflated here.
            return new OrderViewHolder(new OrderItemView(getContext2()));
        }

        @Override
        protected void bindItem(RecyclerView.ViewHolder viewHolder, final int position, final Order order) {
            OrderItemView itemView = ((OrderViewHolder) viewHolder).orderItem;
            // Listeners are set again on every bind because the views are recycled. The position
            // is captured at bind time, and payOrder uses it to index orders.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    payOrder(position);
                }
            });
            Log.i("Log",String.valueOf(order.getAvatar()));
            Log.i("Log",String.valueOf(order.getNickname()));
            // Sets the button count, status label and button texts for each server status from -1
            // to 6. Any other value only sets the button count to 3.
            switch (order.getStatus()) {
                case -1:
                    itemView.setButtonNum(3);
                    itemView.setStatusWithColor("已取消", getResources().getColor(R.color.colorPrimaryDark));
                    break;
                case 0:
                    itemView.setButtonNum(3);
                    itemView.setStatus("待支付");
                    itemView.setCancelText("取消");
                    itemView.setSureText("付款");
                    break;
                case 1:
                    itemView.setButtonNum(0);
                    itemView.setStatus("待接单");
                    itemView.setSureText("接单");
                    itemView.setCancelText("拒绝");
                    break;
                case 2:
                    itemView.setButtonNum(3);
                    itemView.setStatus("待确认");
                    itemView.setSureText("确认");
                    itemView.setCancelText("退款");
                    break;
                case 3:
                    itemView.setButtonNum(3);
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
                    itemView.setButtonNum(3);
                    break;
            }
            itemView.setOnClick(new OrderItemView.OnOrderActionListener() {

                @Override
                public void onCancelClick() {
                    // Both buttons act only when the order's status is 1. For every other status
                    // they do nothing, even where the switch gave them text.
                    if (order.getStatus()==1)
                    {
                        DialogUtils.showConfirm(getContext2(), "是否拒绝服务", new DialogUtils.InputCallback() {
                            @Override
                            public void onInput(String input) {
                                // The dialog reports confirmation as the string "1". Any other
                                // input leaves the order unchanged.
                                if (input.equals("1")) {
                                    updateOrderStatus(order.getOrder_id(), "cancel");
                                }
                            }
                        });
                    }
                }

                @Override
                public void onSureClick() {
                    if (order.getStatus()==1) {
                        DialogUtils.showConfirm(getContext2(), "是否确认接单", new DialogUtils.InputCallback() {
                            @Override
                            public void onInput(String input) {
                                if (input.equals("1")) {
                                    updateOrderStatus(order.getOrder_id(), "shipping");
                                }
                            }
                        });
                    }

                }
            });
            itemView.setName(order.getNickname());
            itemView.setTime(order.getCreatetime());
            itemView.setIcon(order.getAvatar());
            itemView.setTitle(order.getTitle());
            itemView.setNumWithUnit(order.getNum() , order.getDanwei());
            itemView.setPrice(order.getGoodsprice());
        }

        public class OrderViewHolder extends RecyclerView.ViewHolder {
            OrderItemView orderItem;
             public OrderViewHolder(View itemView) {
                super(itemView);
                orderItem = (OrderItemView) itemView;

            }
        }
    }
    /**
     * Opens the pay screen for the tapped row. The reply is handled in onActivityResult.
     */
    public void  payOrder(int position) {
        Intent intent=new Intent(getContext(),PayActivity.class);
        intent.putExtra("orderId",orders.get(position).getOrder_id());
        intent.putExtra("status",1);
        startActivityForResult(intent, 0x1234);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request and result codes are not checked. Any returned data carrying flag 1 triggers
        // a full reload from page 1.
        if(data!=null){
            if(data.getIntExtra("flag",0)==1) {
                pageHelper = new RetryCounter(1);
                orderAdapter.clear();
                loadOrders(pageHelper.getCount());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves mainListener null.
        if (context instanceof OnFragmentInteractionListener) {
            mainListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_new_base_order, container, false);
        ButterKnife.bind(this,view);
        // Arguments must be set before the view is created, as MyOrderFragmentVpAdapter.getItem
        // does. Without them getArguments() returns null and this line throws.
        position = getArguments().getInt("position", 0);
        pageHelper = new RetryCounter(1);
        loadingHelper = new ProgressDialog(getContext());
        // The pager may rebuild this view over the list it kept: the first page starts from an empty list.
        orders.clear();
        orderAdapter = new OrderAdapter(getContext(), orders, listView);
        // Each load-more asks for the page the current counter holds.
        orderAdapter.setLoadMoreListener(new Callback() {
            @Override
            public void onDone() {
                loadOrders(pageHelper.getCount());
            }
        });
        listView.setLayoutManager(new LinearLayoutManagerWrapper(getContext()));
        listView.addItemDecoration(new SpaceItemDecoration2(getContext(),10));
        listView.setAdapter(orderAdapter);
        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty-list button goes back to MainActivity with the action "page".
                startActivity(new Intent(getContext(),MainActivity.class).setAction("page"));
            }
        });
        ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Same reset as after a status change: new counter at page 1, clear the list,
                // fetch.
                pageHelper = new RetryCounter(1);
                orderAdapter.clear();
                loadOrders(pageHelper.getCount());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Page 1 matches the counter created above, so this first load and later load-mores agree
        // on the page number.
        loadOrders(1);
        return view;
    }


}
