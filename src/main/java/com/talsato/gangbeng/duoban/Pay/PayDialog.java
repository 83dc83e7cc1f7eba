/*
 * Shows a bottom-sheet dialog that tips (打赏) the given amount to a target. On creation it asks the
 * server to open a payment record for that target, shows the returned balance in a PayView, and
 * only then arms the submit button. The constructor picks one of three endpoints through mode, and
 * onCreate dispatches on it. The reply stores paylogId, which the submit click hands to
 * PayUtils.pay together with the selected pay method. Call setCallback and showIn before the user
 * can press submit, since the click uses both callback and activity.
 */
package com.talsato.gangbeng.duoban.Pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.callback.ValueCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDialog extends Dialog {

    /**
     * Amount sent as the money parameter and shown in the heading; nothing here changes it after
     * construction.
     */
    float money = 0;
    String targetId = "";
    String roomId = "";
    /**
     * Selects the endpoint in onCreate: 1 (the default, from the three-argument constructor) is
     * apptips, 2 (the constructor with the boolean) is apprecordtips, and 3 (the constructor with
     * roomId) is approomtips.
     */
    int mode = 1;
    Context context;
    Activity activity;
    boolean enabled = false;
    TextView moneyText;
    PayView payView;
    Button submitButton;
    /**
     * Payment record id returned by the server; it stays null until a request succeeds, and the
     * submit listener is attached only after it is set.
     */
    String paylogId;
    ValueCallback callback; //1支付成功，0支付失败

    /**
     * Treats targetId as a record id; the boolean only selects this overload and with it mode 2.
     */
    public PayDialog(Context context, float money, String targetId, boolean enabled) {
        super(context, R.style.loading_dialog);
        this.money = money;
        this.context = context;
        this.targetId = targetId;
        mode = 2;
    }

    public PayDialog(Context context, float money, String targetId) {
        super(context, R.style.loading_dialog);
        this.money = money;
        this.context = context;
        this.targetId = targetId;
    }

    public PayDialog(Context context, float money, String targetId,String roomId) {
        super(context, R.style.loading_dialog);
        this.money = money;
        this.context = context;
        this.targetId = targetId;
        this.roomId=roomId;
        mode = 3;
    }

    /**
     * Opens a room tip: money, beneficiary and room_id go to approomtips, and the reply must carry
     * credit (parsed as a float balance) and paylog_id.
     */
    private void requestRoomPay() {
        HttpRequest.create("approomtips",context)
                .addParam("money", new String[]{String.valueOf(money)})
                .addParam("beneficiary", new String[]{targetId})
                .addParam("room_id", new String[]{roomId})
                .request(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            payView.setBalance(Float.valueOf(jsonObject.getString("credit")));
                            paylogId = jsonObject.getString("paylog_id");
                            // Attaching the listener only after paylogId is stored keeps submit
                            // inert until the server has answered; a malformed reply is only
                            // logged and leaves submit inert.
                            submitButton.setOnClickListener(payClickListener);
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }
                });
    }

    /**
     * Same flow as requestRoomPay, but it sends seller_id as the target and no room.
     */
    private void requestPay() {
        HttpRequest.create("apptips", context)
                .addParam("money", new String[]{String.valueOf(money)})
                .addParam("seller_id", new String[]{targetId})
                .request(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            payView.setBalance(Float.valueOf(jsonObject.getString("credit")));
                            paylogId = jsonObject.getString("paylog_id");
                            submitButton.setOnClickListener(payClickListener);
                        } catch (JSONException e) {
                            Logger.error(e);
                        }
                    }
                });
    }

    /**
     * Record tips differ from the other two modes by reporting 0 to the callback when the request
     * errors or the reply cannot be parsed, so setCallback must come before show in this mode.
     */
    private void requestRecordPay() {
        HttpRequest.create("apprecordtips", context)
                .addParam("money", new String[]{String.valueOf(money)})
                .addParam("record_id", new String[]{targetId})
                .request(new HttpRequest.RequestCallback2() {

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        callback.onResult(0);
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            payView.setBalance(Float.valueOf(jsonObject.getString("credit")));
                            paylogId = jsonObject.getString("paylog_id");
                            submitButton.setOnClickListener(payClickListener);
                        } catch (JSONException e) {
                            callback.onResult(0);
                            Logger.error(e);
                        }
                    }
                });
    }

    public float getMoney() {
        return money;
    }

    /**
     * show runs first because the window and its views exist only then; onCreate, and with it the
     * server request, runs inside that first show. After that the window is stretched to the
     * display width and pinned to the bottom edge.
     */
    public void showIn(Activity activity) {
        super.show();
        this.activity = activity;
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = display.getWidth();
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setCallback(ValueCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_dialog);
        moneyText = (TextView) findViewById(R.id.money);
        payView = (PayView) findViewById(R.id.pay_view);
        submitButton = (Button) findViewById(R.id.submit);
        // %.0f rounds to a whole number, e.g. a money value of 12.6 is shown as 13.
        moneyText.setText(String.format("打赏%.0f钢镚", money));
        // A mode other than 1, 2 or 3 sends no request, leaving submit without a listener.
        if (mode == 2) {
            requestRecordPay();
        } else if (mode == 1) {
            requestPay();
        } else if(mode == 3){
            requestRoomPay();
        }

    }

    View.OnClickListener payClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Result 1 is reported as soon as the payment is handed to PayUtils, before its server
            // call or any external payment finishes; the later outcome is not reported through
            // this callback.
            PayUtils.pay(activity, payView.getSelect().getPay_info(), payView.getSelect().getPay_id(), paylogId, null);
            callback.onResult(1);
            dismiss();
        }
    };
}
