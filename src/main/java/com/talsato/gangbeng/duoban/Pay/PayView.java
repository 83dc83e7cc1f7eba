/*
 * Lists payment methods in a single-choice ListView. init fills it with one entry, account balance
 * (pay id 4, pay_info account), and checks position 0 so getSelect has an answer from the start.
 * The dialog feeds the server balance through setBalance, which redraws the rows so the account
 * label shows it. Tapping a row's check icon opens the recharge screen.
 */
package com.talsato.gangbeng.duoban.Pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.MyFragment.AccountRechargeActivity;
import com.talsato.gangbeng.duoban.javaBean.OrderSure;

import java.util.ArrayList;
import java.util.List;

public class PayView extends ListView {

    Context context;
    List<OrderSure.PaylistBean> items = new ArrayList<>();

    public PayView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        items.add(new OrderSure.PaylistBean(4, "account", getResources().getString(R.string.orderSure_accountBalance)));
        setChoiceMode(CHOICE_MODE_SINGLE);
        adapter = new PayAdapter();
        setAdapter(adapter);
        setItemChecked(0, true);
    }

    /**
     * Returns the checked row's bean; getCheckedItemPosition gives -1 when nothing is checked,
     * which List.get rejects, so the item checked in init must stay checked.
     */
    public OrderSure.PaylistBean getSelect() {
        return items.get(getCheckedItemPosition());
    }

    float balance = 0;

    /**
     * Only the account row's label uses balance, so a change needs a full redraw through
     * notifyDataSetChanged.
     */
    public void setBalance(float f) {
        balance = f;
        adapter.notifyDataSetChanged();
    }

    PayAdapter adapter;

    private class PayAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.pay_view_item, null);
            TextView text = (TextView) view.findViewById(R.id.text);
            ImageView checked = (ImageView) view.findViewById(R.id.checked);
            checked.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, AccountRechargeActivity.class));
                }
            });
            final OrderSure.PaylistBean paylistBean = items.get(position);
            text.setText(paylistBean.getPay_name());
            Drawable drawable = null;
            // pay_info picks the icon. For account, the pay name is used as a format pattern with
            // balance as its argument, so that string resource must hold one float placeholder or
            // none.
            if (paylistBean.getPay_info().equals("account")) {
                drawable = getResources().getDrawable(R.drawable.wallet_icon_big);
                text.setText(String.format(paylistBean.getPay_name(), balance));
            } else if (paylistBean.getPay_info().equals("alipay")) {
                drawable = getResources().getDrawable(R.drawable.alipay);
            } else if (paylistBean.getPay_info().equals("wxpay")) {
                drawable = getResources().getDrawable(R.drawable.webchat2);
            }
            // Rows with an unknown pay_info get no icon, since a null drawable clears the left
            // slot.
            text.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            return view;
        }
    }
}
