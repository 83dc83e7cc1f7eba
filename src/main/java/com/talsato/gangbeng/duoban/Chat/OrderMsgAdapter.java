/*
 * Renders order messages in a load-more list. Each row shows the message time and text, plus the
 * linked order's title, quantity, price, thumbnail and a status label looked up from the order
 * status. Tapping a row opens the payment screen for that message's order id. Each holder looks up
 * its views once, and bindItem refills them on every rebind.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.javaBean.OrderMsg;

import java.util.List;

public class OrderMsgAdapter extends LoadMoreAdapter<OrderMsg>{
    /**
     * Labels are indexed by order status plus one, so status -1 uses the first entry and status 6
     * the last. The seller and buyer arrays hold the same texts in the same order.
     */
    private String[] sellerStatusTexts = {"已取消", "待付款", "待接单", "待确认", "待评价", "退款中","已退款","已完成"};
    private String[] buyerStatusTexts = {"已取消", "待付款", "待接单", "待确认", "待评价", "退款中","已退款","已完成"};

    public OrderMsgAdapter(Context context, List<OrderMsg> dataSource, RecyclerView recyclerView) {
        super(context, dataSource, recyclerView);
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(getContext2()).inflate(R.layout.order_msg_item, viewGroup, false);
        return new OrderMsgViewHolder(view);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, int position, final OrderMsg item) {
        OrderMsgViewHolder holder = (OrderMsgViewHolder) viewHolder ;

        holder.createTime.setText(item.getCreatetime());
        holder.message.setText(item.getContent());
        holder.title.setText(item.getOrder().getTitle());
        holder.num.setText(String.valueOf(item.getOrder().getNum()+item.getOrder().getDanwei()));
        // The price is joined after the currency sign as a string, so a price of 25 shows as ¥25.
        holder.price.setText(String.valueOf("¥"+item.getOrder().getPrice()));
        // An empty thumb still goes through Glide, with a null model, so a recycled holder does
        // not keep the previous row's picture.
        if (!item.getOrder().getThumb().isEmpty()){
            Glide.with(getContext2())
                    .load("http://images.example/" + item.getOrder().getThumb())
                    .into(holder.headImg) ;
        }else {
            Glide.with(getContext2()).load((String) null).into(holder.headImg) ;
        }
        // A user_type of 1 selects the seller labels and any other value the buyer labels. For
        // example, status 2 gives index 3, the fourth text in either array.
        if (item.getUser_type()==1){
            int index = item.getOrder().getStatus()+1 ;
            holder.status.setText(sellerStatusTexts[index]);

        }else {
            int index = item.getOrder().getStatus()+1 ;

            holder.status.setText(buyerStatusTexts[index]);
        }
        holder.title.setText(item.getOrder().getTitle());

        // The listener is replaced on every bind and captures this row's item, so a recycled view
        // opens the order it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getContext2(), PayActivity.class);
                intent.putExtra("orderId", item.getOrder_id()) ;
                getContext2().startActivity(intent);
            }
        });

    }

    /**
     * Holds one row's views, looked up once when the holder is created so each bind needs no
     * further findViewById calls.
     */
    public class OrderMsgViewHolder extends RecyclerView.ViewHolder{

        TextView createTime ;
        TextView message ;
        TextView title ;
        TextView num ;
        TextView price ;
        TextView status ;
        ShapeImageView headImg ;


        public OrderMsgViewHolder(View view) {
            super(view);
            createTime = (TextView) view.findViewById(R.id.orderMsg_time);
            message = (TextView) view.findViewById(R.id.orderMsg_msg) ;
            title = (TextView) view.findViewById(R.id.orderMsg_title) ;
            num = (TextView) view.findViewById(R.id.orderMsg_num) ;
            price = (TextView) view.findViewById(R.id.orderMsg_price) ;
            status = (TextView) view.findViewById(R.id.orderMsg_status) ;
            headImg = (ShapeImageView) view.findViewById(R.id.orderMsg_headImg) ;
        }
    }
}
