/*
 * Lists order messages fetched from the "appordermsg" endpoint, each row showing the message, the
 * linked order's title, quantity, price, thumbnail and status text. loadMessages runs on every
 * resume and on pull-to-refresh. It swaps msgs for the latest list, notifies the adapter and ends
 * the refresh animation, and it also posts an "appisread" request for type "order" whose reply is
 * ignored. Tapping a row opens PayActivity for that message's order.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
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

/*订单消息列表*/
@SuppressWarnings("unused")
public class OrderMsgActivity extends ModelToolbarActivity implements AdapterView.OnItemClickListener {

    private PtrClassicFrameLayout ptrLayout;
    private ListView listView;
    private List<OrderMsg> msgs = new ArrayList<>();

    /**
     * Indexed by order status plus one, so the eight entries cover statuses -1 to 6. Rows whose
     * user_type is 1 use this table and all others use buyerStatusNames, which holds the same
     * text.
     */
    private String[] sellerStatusNames = {
            "已取消",
            "待付款",
            "待接单",
            "待确认",
            "待评价",
            "退款中",
            "已退款",
            "已完成"
    };
    private String[] buyerStatusNames = {
            "已取消",
            "待付款",
            "待接单",
            "待确认",
            "待评价",
            "退款中",
            "已退款",
            "已完成"
    };
    /**
     * Reads the msgs field on every call, so once loadMessages assigns a new list,
     * notifyDataSetChanged makes the rows follow it. getItem and getItemId return placeholders;
     * clicks look rows up in msgs by position instead.
     */
    class OrderMsgAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return msgs.size();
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row view is reused when offered, but its child views are looked up again
            // on every call.
            if(view == null){
                view = View.inflate(context, R.layout.order_msg_item, null);
            }
            TextView msgTime = (TextView) view.findViewById(R.id.orderMsg_time);
            TextView msgText = (TextView) view.findViewById(R.id.orderMsg_msg);
            TextView title = (TextView) view.findViewById(R.id.orderMsg_title);
            TextView num = (TextView) view.findViewById(R.id.orderMsg_num);
            TextView price = (TextView) view.findViewById(R.id.orderMsg_price);
            TextView state = (TextView) view.findViewById(R.id.orderMsg_status);
            ShapeImageView goodsIcon = (ShapeImageView) view.findViewById(R.id.orderMsg_headImg);
            msgTime.setText(msgs.get(i).getCreatetime());
            msgText.setText(msgs.get(i).getContent());
            title.setText(msgs.get(i).getOrder().getTitle());
            // Quantity and unit are joined into one text, and the price gets a "¥" prefix.
            num.setText(String.valueOf(msgs.get(i).getOrder().getNum() + msgs.get(i).getOrder().getDanwei()));
            price.setText(String.valueOf("¥" + msgs.get(i).getOrder().getPrice()));
            // Loads an image only when a thumbnail path is present; otherwise the reused row is
            // cleared.
            if(!msgs.get(i).getOrder().getThumb().isEmpty()) {
                Glide.with(context).load("http://master.example/" + msgs.get(i).getOrder().getThumb()).into(goodsIcon);
            } else {
                Glide.with(context).load((String) null).into(goodsIcon);
            }
            // 订单状态从-1开始，下标需加1
            if(msgs.get(i).getUser_type() == 1) state.setText(sellerStatusNames[msgs.get(i).getOrder().getStatus() + 1]);
            else state.setText(buyerStatusNames[msgs.get(i).getOrder().getStatus() + 1]);
            title.setText(msgs.get(i).getOrder().getTitle());

            return view;
        }
    }
    private OrderMsgAdapter adapter;

    private void loadMessages(){
        HttpRequest.create("appordermsg", context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String url, String msg) {
                        super.onFailure(url, msg);
                    }

                    @Override
                    public void onFinish(String result) {
                        // After a success, a refusal, a network error or an unreadable reply alike.
                        super.onFinish(result);
                        ptrLayout.refreshComplete();
                    }

                    @Override
                    public void onSuccess(String bs) {
                        try {
                            JSONObject object = new JSONObject(bs);
                            Type type = new TypeToken<List<OrderMsg>>() {}.getType();
                            // The new list replaces the old one rather than extending it; a body
                            // without a "list" key throws and leaves the previous rows shown.
                            msgs = GsonUtils.createGson().fromJson(object.getString("list"), type);
                            if(msgs != null) adapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        // Sent right after the message request, without waiting for it; the success callback
        // ignores the body.
        HttpRequest.create("appisread", context)
                .param("type", "order")
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String url, String msg) {
                        super.onFailure(url, msg);
                    }

                    @Override
                    public void onSuccess(String bs) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_base_lay);
        initToolbar();
        setTitle("订单消息");

        listView = (ListView) findViewById(R.id.orderBase_listView);
        ptrLayout = (PtrClassicFrameLayout) findViewById(R.id.orderBase_ptr);

        adapter = new OrderMsgAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // No load starts in onCreate: onResume, which follows it, makes the first fetch, and each
        // pull calls loadMessages again.
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMessages();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Intent intent = new Intent(context, PayActivity.class);
        // Uses the message's own order_id, read from msgs at click time.
        intent.putExtra("orderId", msgs.get(i).getOrder_id());
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen comes back to the foreground, such as on return from
        // PayActivity.
        loadMessages();
    }
}
