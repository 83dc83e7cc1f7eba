/*
 * Confirms and pays an existing order whose id arrives as "orderId". onCreate starts loadPayInfo,
 * which fetches "appgetpay", removes the first card option, sorts the rest and fills checked in
 * step with the pay list; bindOrderData then shows the order and the option list. The user taps a
 * row to select it, and submit sends the first selected option to "appgopay". The response either
 * launches Alipay or WeChat, whose outcome arrives later through the "pay_result" broadcast, or
 * reports the result at once. onPayResult then finishes when "origin" is "origin" and otherwise
 * opens PayActivity; a RESULT_OK from there closes this screen with flag 1.
 */
package com.talsato.gangbeng.duoban.Cart;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.MyFragment.AccountRechargeActivity;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.Pay.PayUtils;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.OrderSure;
import com.talsato.gangbeng.duoban.javaBean.WeChatParam;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderSureActivity extends ModelToolbarActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private String orderId;
    private ImageView headImage;
    private TextView nameView;
    private TextView abilityView;
    private TextView priceView;
    private Button submitButton;
    private TextView allPriceView;
    private ListView listView;
    private PayTypeAdapter adapter;
    /**
     * One flag for each entry of the pay list, at the same position. The adapter, row clicks and
     * submit all read it, and after a row click exactly one flag is true.
     */
    private List<Boolean> checked = new ArrayList<>();
    private OrderSure orderData;
    /**
     * Compared with the literal "origin" in onPayResult to decide between finishing and opening
     * PayActivity.
     */
    private String origin;
    private ProgressDialog dialog;

    /**
     * Shows the loading dialog and posts the order id with the chosen option's info and id. Both
     * failure paths replace the dialog with a failure message.
     */
    private void payWithMethod(String payInfo, int payId) {
        dialog.showLoading();
        HttpRequest.create("appgopay", context)
                .addParam("paylog_id", new String[]{orderId})
                .addParam("pay_info", new String[]{payInfo})
                .addParam("pay_id", new int[]{payId})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        dialog.showSuccessLong("支付失败");
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        dialog.showSuccessLong("支付失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Kept in a field so the broadcast receiver can report the same order
                            // once an Alipay or WeChat payment comes back.
                            payOrderId = jsonObject.optString("order_id");
                            // Keys are checked in this order: "url" starts Alipay, "info" means
                            // the result is already final, and "prepayid" starts WeChat with the
                            // whole response parsed as its parameters. If none of them is present,
                            // nothing further happens here.
                            if (jsonObject.has("url")) {
                                PayUtils.payWithAlipay(OrderSureActivity.this, jsonObject.getString("url"));
                            } else if (jsonObject.has("info")) {
                                onPayResult(payOrderId, jsonObject.getString("info"));
                            } else if (jsonObject.has("prepayid")) {
                                WeChatParam weChatParam = GsonUtils.createGson().fromJson(response, WeChatParam.class);
                                PayUtils.payWithWeChat(context, weChatParam);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void onPayResult(String order_id, String msg) {
        // A null message, as sent by the broadcast receiver, falls back to a default success text.
        dialog.showSuccess(msg == null ? "支付成功" : msg);
        if ("origin".equals(origin)) {
            finish();
        } else {
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("orderId", order_id);
            // The 0x3333 request code is not checked in onActivityResult, which reacts to any
            // RESULT_OK.
            startActivityForResult(intent, 0x3333);
        }
    }

    /**
     * Fills the summary from orderData.getList(), then attaches the option adapter and its row
     * click listener.
     */
    private void bindOrderData() {
        Glide.with(context).load("http://api.example/" + orderData.getList().getAvatar()).into(headImage);
        abilityView.setText(orderData.getList().getTitle());
        // The unit price is derived as goodsprice divided by num: 90 over 3 gives 30. The total
        // and the pay button show goodsprice itself.
        priceView.setText(String.format(getString(R.string.orderSure_price),
                orderData.getList().getGoodsprice() / orderData.getList().getNum(),
                orderData.getList().getNum(),
                orderData.getList().getDanwei()));
        allPriceView.setText(String.format(getString(R.string.orderSure_priceAll), orderData.getList().getGoodsprice()));

        // Applies the same eight-character cut on the nickname as OrderActivity.
        if (orderData.getList().getNickname().length() >= 8) {
            nameView.setText(orderData.getList().getNickname().substring(0, 8));
        } else {
            nameView.setText(orderData.getList().getNickname());
        }

        listView.setAdapter(adapter);
        submitButton.setText(String.format(getString(R.string.orderSure_pay), orderData.getList().getGoodsprice()));

        listView.setOnItemClickListener(this);
    }

    private void initViews() {
        headImage = (ImageView) findViewById(R.id.orderSure_headImg);
        abilityView = (TextView) findViewById(R.id.orderSure_ability);
        priceView = (TextView) findViewById(R.id.orderSure_price);
        allPriceView = (TextView) findViewById(R.id.orderSure_priceAll);
        nameView = (TextView) findViewById(R.id.orderSure_name);
        submitButton = (Button) findViewById(R.id.orderSure_submit);
        listView = (ListView) findViewById(R.id.orderSure_listView);

        submitButton.setOnClickListener(this);
    }

    private void loadPayInfo() {
        HttpRequest.create("appgetpay", context)
                .addParam("paylog_id", new String[]{orderId})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        Logger.show(context, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        orderData = new Gson().fromJson(response, OrderSure.class);
                        // drop the "card" pay option
                        for (OrderSure.PaylistBean bean : orderData.getPaylist()) {
                            if (bean.getPay_info().equals("card")) {
                                orderData.getPaylist().remove(bean);
                                // Leaving the loop right after remove keeps the for-each iterator
                                // from advancing over a modified list, which would throw
                                // ConcurrentModificationException. Only the first card entry is
                                // dropped.
                                break;
                            }
                        }
                        // A worked case: [account, alipay, wxpay] sorts to [wxpay, alipay,
                        // account]. A first argument of wxpay always compares lower, account
                        // always compares higher, and alipay goes after wxpay and before account.
                        Collections.sort(orderData.getPaylist(), new Comparator() {
                            @Override
                            public int compare(Object o1, Object o2) {
                                OrderSure.PaylistBean bean1 = (OrderSure.PaylistBean) o1;
                                OrderSure.PaylistBean bean2 = (OrderSure.PaylistBean) o2;
                                // wxpay first, then alipay, then account
                                int index = 0;
                                if (bean1.getPay_info().equals("wxpay")) {
                                    index = -1;
                                } else if (bean1.getPay_info().equals("account")) {
                                    index = 1;
                                } else if (bean1.getPay_info().equals("alipay")
                                        && bean2.getPay_info().equals("wxpay")) {
                                    index = 1;
                                } else if (bean1.getPay_info().equals("alipay") &&
                                        bean2.getPay_info().equals("account")) {
                                    index = -1;
                                }
                                return index;
                            }
                        });
                        // Preselects wxpay. checked is built from the sorted list, so its
                        // positions match the rows the adapter draws.
                        for (int i = 0; i < orderData.getPaylist().size(); i++) {
                            if (orderData.getPaylist().get(i).getPay_info().equals("wxpay")) {
                                checked.add(true);
                            } else {
                                checked.add(false);
                            }
                        }

                        bindOrderData();

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code with RESULT_OK ends this screen and reports flag 1 to the caller;
        // PayActivity is the only screen started here for a result.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("flag", 1);
            setResult(RESULT_OK, intent);
            finish();

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.orderSure_submit:
                String payInfo = "";
                int payId = 0;
                boolean skip = false;
                // The first checked position picks the option. If none is checked, for example
                // after getView cleared an underfunded balance option, the user is asked to choose
                // one.
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.get(i)) {
                        payInfo = orderData.getPaylist().get(i).getPay_info();
                        payId = orderData.getPaylist().get(i).getPay_id();
                        skip = true;
                        break;
                    }
                }
                if (skip) {
                    payWithMethod(payInfo, payId);
                } else {
                    Logger.show(context, "请选择支付方式");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_sure);

        initToolbar();
        setTitle(R.string.orderSure_title);
        orderId = getIntent().getStringExtra("orderId");
        origin = getIntent().getStringExtra("origin");
        dialog = new ProgressDialog(this);
        initViews();
        loadPayInfo();
        adapter = new PayTypeAdapter();

        // pay result receiver
        AppUtils.registerAppReceiver(this, payResultReceiver, new IntentFilter("pay_result"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreate.
        unregisterReceiver(payResultReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Single choice: only the tapped row stays true, then the list redraws to move the check
        // mark.
        for (int i = 0; i < checked.size(); i++) {
            if (position == i) {
                checked.set(i, true);
            } else {
                checked.set(i, false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and the toolbar home button both finish with RESULT_OK and an empty intent, unlike
        // the PayActivity path, which adds flag 1.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        // Returns false even after handling home, which lets normal menu processing continue.
        return false;
    }

    /**
     * Empty until an appgopay response arrives; the receiver passes on whatever it holds at that
     * moment.
     */
    String payOrderId = "";

    BroadcastReceiver payResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // "result" reads as false when it is absent, so such a broadcast takes the failure
            // branch and shows its "info" text.
            Boolean result = intent.getBooleanExtra("result", false);
            if (result) {
                onPayResult(payOrderId, null);
            } else {
                dialog.showSuccessLong(intent.getStringExtra("info"));
            }
        }
    };

    /**
     * Builds a fresh row for every position without reusing convertView. getItem returns null and
     * getItemId returns 0, so only positions are used.
     */
    class PayTypeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return orderData.getPaylist().size();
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
            View item = View.inflate(context, R.layout.pay_type_item, null);

            TextView textView = (TextView) item.findViewById(R.id.orderSure_text);
            TextView textView2 = (TextView) item.findViewById(R.id.orderSure_text2);
            ImageView imageView = (ImageView) item.findViewById(R.id.orderSure_selectImg);
            final TextView recharge = (TextView) item.findViewById(R.id.orderSure_recharge);
            AppUtils.underlineText(recharge);

            final OrderSure.PaylistBean bean = orderData.getPaylist().get(position);
            Drawable d;
            if (bean.getPay_info().equals("card")) {
                // The discount is divided by ten, so 85 becomes 8.5, while zero stays 0.
                double discount = 0;
                if (orderData.getUserinfo().getDiscount() != 0) {
                    discount = (double) orderData.getUserinfo().getDiscount() / 10;
                }
                textView.setText(String.format(getString(R.string.orderSure_unionsBalance), orderData.getUserinfo().getGroup_credit()));
                textView2.setText(String.format(getString(R.string.orderSure_unionsBalanceCoupon), discount));
                d = getResources().getDrawable(R.drawable.diamon_icon);
                // The recharge link appears only when the balance is below the order total.
                if (orderData.getUserinfo().getGroup_credit() < orderData.getList().getGoodsprice()) {
                    recharge.setVisibility(View.VISIBLE);
                }
                recharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else if (bean.getPay_info().equals("account")) {
                textView.setText(String.format(getString(R.string.orderSure_accountBalance), orderData.getUserinfo().getCredit1()));
                d = getResources().getDrawable(R.drawable.wallet_icon_big);

                if (orderData.getUserinfo().getCredit1() < orderData.getList().getGoodsprice()) {
                    recharge.setVisibility(View.VISIBLE);
                }
                recharge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(OrderSureActivity.this, AccountRechargeActivity.class));
                    }
                });
            } else if (bean.getPay_info().equals("alipay")) {
                textView.setText(getString(R.string.orderSure_alipay));
                d = getResources().getDrawable(R.drawable.alipay);
            } else {
                textView.setText(getString(R.string.orderSure_wx));
                d = getResources().getDrawable(R.drawable.webchat2);
            }
            // Drawables passed to setCompoundDrawables need bounds, which are taken here from
            // their minimum size.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            textView.setCompoundDrawables(d, null, null, null);

            // A checked balance option shows its mark only if the balance covers goodsprice.
            // Otherwise its flag is cleared without a redraw, so submit then finds nothing
            // checked; for example, credit1 50 against goodsprice 80 leaves recharge visible and
            // the option unselected.
            if (checked.get(position)) {
                if (bean.getPay_info().equals("card")) {
                    if (orderData.getUserinfo().getGroup_credit() >= orderData.getList().getGoodsprice()) {
                        imageView.setVisibility(View.VISIBLE);
                        recharge.setVisibility(View.GONE);
                    } else {
                        checked.set(position, false);
                    }
                } else if (bean.getPay_info().equals("account")) {
                    if (orderData.getUserinfo().getCredit1() >= orderData.getList().getGoodsprice()) {
                        imageView.setVisibility(View.VISIBLE);
                        recharge.setVisibility(View.GONE);
                    } else {
                        checked.set(position, false);
                    }
                } else if (bean.getPay_info().equals("alipay") || bean.getPay_info().equals("wxpay")) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    // Any other kind of option is unselected when it is drawn.
                    checked.set(position, false);
                }
            }

            return item;
        }
    }

}
