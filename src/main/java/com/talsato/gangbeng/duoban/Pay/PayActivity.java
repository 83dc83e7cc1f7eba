/*
 * Shows one order's details and runs the actions allowed by its status, for either side of the
 * order. onResume fetches the order through loadOrderDetail, which parses it into orderDetail and
 * calls showOrderDetail. showOrderDetail fills the views, attaches the click listeners and picks
 * which buttons appear for the status and user_type. onClick turns each button and status into a
 * server call (shipOrder, operateOrder) or another screen (OrderSureActivity, ReturnMoneyActivity,
 * EvaluateActivity, chat, user detail); successful calls and child results with "flag" = 1 reload
 * the order and set changed. Leaving by the back key or the home arrow returns RESULT_OK and
 * passes "flag" = 1 upward when changed is set.
 */
package com.talsato.gangbeng.duoban.Pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Cart.OrderSureActivity;
import com.talsato.gangbeng.duoban.Chat.RongConnector;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.OrderFragment.EvaluateActivity;
import com.talsato.gangbeng.duoban.OrderFragment.ReturnMoneyActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.Utils.TempPaths;
import com.talsato.gangbeng.duoban.javaBean.OrderDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class PayActivity extends ModelToolbarActivity implements View.OnClickListener {
    /**
     * Null until the first successful load, then replaced on each reload, so dialogs and callbacks
     * read the latest copy when they run.
     */
    private OrderDetail orderDetail;
    private RelativeLayout userInfoLayout;
    private TextView statusText;
    private TextView abilityText;
    private TextView numText;
    private TextView priceText;
    private TextView priceAllText;
    private TextView payText;
    private TextView orderNoText;
    private TextView createTimeText;
    private TextView finishTimeText;
    private Button submitButton;
    private LinearLayout starLayout;
    private AppCompatRatingBar starRatingBar;
    private TextView evaluateStarText;
    private TextView evaluateText;
    private LinearLayout msgLayout;
    private TextView statusHintText;
    private Button cancelButton;

    /**
     * Sent to OrderSureActivity under the "orderId" key when an unpaid order is paid; if it is
     * null or empty, the pay button does nothing.
     */
    private String payLogId;
    /**
     * Id used to fetch the order from apporderinfo on every reload; operations send
     * orderDetail.getOrder_id() instead.
     */
    private String orderId;
    /**
     * Stays 0 until the order is changed from this screen; 1 makes the back and home handlers pass
     * "flag" = 1 to the caller.
     */
    private int changed = 0;

    @BindView(R.id.sex_age) SexAgeView sexAge;
    @BindView(R.id.ratingbar) AppCompatRatingBar ratingbar;
    @BindView(R.id.score)  AppCompatTextView score;
    @BindView(R.id.headIcon)  ShapeImageView headIcon;
    @BindView(R.id.user_name)  TextView userName;
    @BindView(R.id.user_id)  TextView userId;
    @BindView(R.id.order_num)  TextView orderNum;
    @BindView(R.id.right_lay)  RelativeLayout rightLay;

    /**
     * Created in onCreate after initViews; shipOrder and operateOrder use it for progress and
     * result messages, while loadOrderDetail shows none.
     */
    ProgressDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initToolbar();
        setTitle(getString(R.string.pay_title));

        // Either extra may be missing; neither is checked here.
        payLogId = getIntent().getStringExtra("payLogId");
        orderId = getIntent().getStringExtra("orderId");

        // The views are only found here, not filled; the first load happens in onResume, which
        // runs after onCreate.
        initViews();

        loadingDialog = new ProgressDialog(this);
    }

    /**
     * Finds the views that ButterKnife does not bind. activity_pay must contain every one of these
     * IDs, because the later calls on them have no null checks.
     */
    private void initViews() {
        msgLayout = findViewById(R.id.pay_msg);
        abilityText = findViewById(R.id.pay_ability);
        numText = findViewById(R.id.pay_num);
        priceText = findViewById(R.id.pay_price);
        priceAllText = findViewById(R.id.pay_priceAll);
        payText = findViewById(R.id.pay_pay);
        cancelButton = findViewById(R.id.pay_cancel);
        orderNoText = findViewById(R.id.pay_orderNo);
        createTimeText = findViewById(R.id.pay_createTime);
        finishTimeText = findViewById(R.id.pay_finishTime);
        submitButton = findViewById(R.id.pay_submit);
        // Submit, cancel, message and user-info clicks are only attached in showOrderDetail, after
        // orderDetail is set. This lets onClick use orderDetail without a null check.
        submitButton.setOnClickListener(null);
        statusText = findViewById(R.id.pay_status);
        starLayout = findViewById(R.id.pay_starLay);
        starRatingBar = findViewById(R.id.pay_star);
        evaluateStarText = findViewById(R.id.payStar_evaluate);
        evaluateText = findViewById(R.id.pay_evaluate);
        userInfoLayout = findViewById(R.id.user_info);
        statusHintText = findViewById(R.id.pay_statusHint);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_submit:
                // Status codes as shown in showOrderDetail: -1 cancelled, 0 unpaid, 1 waiting to be
                // accepted, 2 waiting for confirmation, 3 waiting for evaluation, 4 refund in
                // arbitration, 5 refunded, 6 finished.
                switch (orderDetail.getStatus()) {
                    // Status 0 means unpaid: opens the payment confirmation screen with the
                    // "origin" extra and payLogId.
                    case 0:
                        if (!StringUtils.isNullOrEmpty(payLogId)) {
                            Intent intent = new Intent(context, OrderSureActivity.class);
                            intent.putExtra("origin", "origin");
                            intent.putExtra("orderId", payLogId);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        // user_type 1 opens the refund screen with startActivity, so its result
                        // never reaches onActivityResult; the reload in onResume refreshes the
                        // order instead. Any other user_type accepts the order after a confirm
                        // dialog.
                        if (orderDetail.getUser_type() == 1) {
                            //退款
                            startActivity(new Intent(context, ReturnMoneyActivity.class).putExtra("orderId", orderDetail.getOrder_id()));
                        } else {
                            //接单
                            DialogUtils.showConfirm(context, "是否确认接单", new DialogUtils.InputCallback() {
                                @Override
                                public void onInput(String input) {
                                    // Only an input of "1" from the confirm dialog goes ahead; any
                                    // other input leaves the order as it is.
                                    if (input.equals("1")) {
                                        shipOrder(orderDetail.getOrder_id());
                                    }
                                }
                            });
                        }
                        break;
                    // showOrderDetail makes the submit button visible in status 2 only for
                    // user_type 1, so only that side reaches this confirm step.
                    case 2: //确认订单
                        DialogUtils.showConfirm(context, "是否确认订单", new DialogUtils.InputCallback() {
                            @Override
                            public void onInput(String input) {
                                if (input.equals("1")) {
                                    operateOrder(orderDetail.getOrder_id(), "confirm");
                                }
                            }
                        });
                        break;
                    // Statuses 3 and 4 both open the evaluate screen. onActivityResult ignores
                    // request code 291 and reacts only to the "flag" extra.
                    case 3: //评价
                    case 4: //退款仲裁中
                        startActivityForResult(new Intent(context, EvaluateActivity.class).putExtra("orderId", orderDetail.getOrder_id()), 291);
                        break;
                }
                break;
            case R.id.pay_cancel:
                // Cancel button: status 1 with user_type 2 rejects the order after a confirm
                // dialog. Status 2 with user_type 1 opens the refund screen for a result, so its
                // "flag" reloads this order. Other combinations do nothing.
                switch (orderDetail.getStatus()) {
                    case 1:
                        if (orderDetail.getUser_type() == 2) { //拒绝订单
                            DialogUtils.showConfirm(context, "是否确认拒绝订单", new DialogUtils.InputCallback() {
                                @Override
                                public void onInput(String input) {
                                    if (input.equals("1")) {
                                        operateOrder(orderDetail.getOrder_id(), "cancel");
                                    }
                                }
                            });
                        }
                        break;
                    case 2:
                        if (orderDetail.getUser_type() == 1) { //退款
                            startActivityForResult(new Intent(context, ReturnMoneyActivity.class).putExtra("orderId", orderDetail.getOrder_id()), 291);
                        }
                }
                break;
            case R.id.pay_msg:
                //消息
                if (orderDetail != null) {
                    if (orderDetail.getWanban() != null) {
                        RongConnector.startChat(context, String.valueOf(orderDetail.getWanban().getWanban_id()), orderDetail.getWanban().getNickname());
                    } else {
                        RongConnector.startChat(context, String.valueOf(orderDetail.getUser().getUser_id()), orderDetail.getUser().getNickname());
                    }
                }
                break;
            case R.id.user_info:
                //用户信息
                UserDetailActivity.start(context, orderDetail.getWanban().getWanban_id());
                break;
            default:

                break;
        }
    }

    //接单
    private void shipOrder(String orderId) {
        // Sends operation "shipping" for the order. On success it shows the result message, sets
        // changed and reloads, so the buttons follow the new status.
        loadingDialog.showLoading();
        HttpRequest.create("appordercontrol", context)
                .addParam("order_id", new String[]{orderId})
                .addParam("operation", new String[]{"shipping"})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onError(String requestError, String appError) {
                        super.onError(requestError, appError);
                        loadingDialog.showSuccessLong("网络繁忙...");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The response is parsed only to check that it is a JSON object. If it
                            // isn't, the exception is printed, and neither changed nor the view is
                            // updated.
                            JSONObject jsonObject = new JSONObject(response);
                            loadingDialog.showSuccess(R.string.order_receive_success);
                            changed = 1;
                            loadOrderDetail();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    //拒绝、确认订单
    private void operateOrder(final String orderId, final String operation) {
        // Sends the given operation for the order. On success, "confirm" opens the evaluate screen
        // for a result and reloads, and "cancel" only reloads. changed is set after either branch,
        // and also for any other operation string.
        loadingDialog.showLoading();
        HttpRequest.create("appordercontrol", context)
                .addParam("order_id", new String[]{orderId})
                .addParam("operation", new String[]{operation})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onError(String requestError, String appError) {
                        super.onError(requestError, appError);
                        loadingDialog.showSuccessLong("网络繁忙...");
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (operation.equals("confirm")) {
                                loadingDialog.showSuccess("订单已确认");
                                startActivityForResult(new Intent(context, EvaluateActivity.class).putExtra("orderId", orderId), 291);
                                loadOrderDetail();
                            } else if (operation.equals("cancel")) {
                                loadingDialog.showSuccess("订单已拒绝");
                                loadOrderDetail();
                            }
                            changed = 1;
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //获取订单详情
    private void loadOrderDetail() {
        // Fetches the order by this.orderId with no progress dialog. On a server or network error
        // only the app error text is toasted, and the current display stays.
        HttpRequest.create("apporderinfo", context)
                .addParam("order_id", new String[]{orderId})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onError(String requestError, String appError) {
                        super.onError(requestError, appError);
                        Logger.toast(context, appError);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The "list" value, read as a string, is parsed by Gson into
                            // orderDetail. If the key is missing, getString throws before the
                            // assignment, so the previous orderDetail and display stay.
                            orderDetail = new Gson().fromJson(jsonObject.getString("list"), OrderDetail.class);

                            if (orderDetail != null) {
                                showOrderDetail();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //显示订单详情
    private void showOrderDetail() {
        // Listeners are attached on every display; because this runs only with a non-null
        // orderDetail, onClick can read it directly.
        submitButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        // user_type 1 fills the header from getWanban(), including score, rating and order count,
        // and makes it clickable. Other types fill it from getUser() and leave the score block
        // untouched.
        if (orderDetail.getUser_type() == 1) { //玩伴
            userInfoLayout.setOnClickListener(this);
            sexAge.setAgeAndSex(orderDetail.getWanban().getAge(), orderDetail.getWanban().getSex());
            // The avatar field holds a path that is appended to a fixed image host prefix.
            Glide.with(this).load("http://img.example/" + orderDetail.getWanban().getAvatar()).into(headIcon);
            userName.setText(orderDetail.getWanban().getNickname());
            userId.setText(String.valueOf("ID: "+orderDetail.getWanban().getWanban_id()));

            // The score text is cut to four characters: a record printed as "4.6666665" shows
            // "4.66", while "4.5" is shown whole. The rating bar still gets the full value.
            if (String.valueOf(orderDetail.getWanban().getRecord()).length() > 4) {
                String recordScore = String.valueOf(orderDetail.getWanban().getRecord()).substring(0,4);
                score.setText(recordScore);
            } else {
                score.setText(String.valueOf(orderDetail.getWanban().getRecord()));
            }
            ratingbar.setRating(orderDetail.getWanban().getRecord());
            // The order count gets a fixed suffix, for example 12 becomes "12单".
            orderNum.setText(String.valueOf(orderDetail.getWanban().getOrder_num()+"单"));
        } else {//用户
            sexAge.setAgeAndSex(orderDetail.getUser().getAge(), orderDetail.getUser().getSex());
            Glide.with(this).load("http://img.example/" + orderDetail.getUser().getAvatar()).into(headIcon);
            userName.setText(orderDetail.getUser().getNickname());
            userId.setText(String.valueOf("ID: "+orderDetail.getUser().getUser_id()));
        }

        //服务内容
        abilityText.setText(orderDetail.getTitle());
        // The format strings come from resources. The arguments here are count then unit, and for
        // the price line unit price, count, unit.
        numText.setText(String.format(getString(R.string.pay_num), orderDetail.getNum(), orderDetail.getDanwei()));
        priceText.setText(String.format(getString(R.string.pay_price), orderDetail.getOne_price(), orderDetail.getNum(), orderDetail.getDanwei()));
        priceAllText.setText(String.format(getString(R.string.pay_priceAll), orderDetail.getGoodsprice()));

        //实付
        payText.setText(String.format(getString(R.string.pay_pay), orderDetail.getPrice()));

        //订单号
        orderNoText.setText(orderDetail.getOrdersn());
        //创建时间
        try {
            // Times are stored as numeric strings. A finish time of "0" means none, so the field
            // keeps its previous text. If the create time is not a number, it is logged and the
            // finish time is skipped too, because both share one try.
            createTimeText.setText(AppUtils.formatTime(Long.parseLong(orderDetail.getCreatetime())));
            if (!orderDetail.getFinishtime().equals("0")) {
                finishTimeText.setText(AppUtils.formatTime(Long.parseLong(orderDetail.getFinishtime())));
            }
        } catch (NumberFormatException e) {
            Logger.error(e);
        }
        // Only user_type 1 makes rightLay visible; for other types it keeps whatever visibility it
        // already had.
        if (orderDetail.getUser_type() == 1) {
            rightLay.setVisibility(View.VISIBLE);
        }

        //星级评价
        if (orderDetail.getStatus() == 6 && orderDetail.getOrder_record() != 0) {
            starLayout.setVisibility(View.VISIBLE);
            starRatingBar.setRating(orderDetail.getOrder_record());
            evaluateStarText.setText(TempPaths.ratingLabels[orderDetail.getOrder_record() - 1]);
            evaluateText.setText(orderDetail.getCommon());
        } else {
            starLayout.setVisibility(View.GONE);
        }

        // All three controls are hidden first, so a reload after a status change does not keep the
        // previous status's buttons; each case then shows only what applies.
        cancelButton.setVisibility(View.GONE);
        statusHintText.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);

        switch (orderDetail.getStatus()) {
            case -1:
                statusText.setText("已取消");
                submitButton.setVisibility(View.GONE);
                break;
            case 0:
                statusText.setText("待支付");
                submitButton.setVisibility(View.VISIBLE);
                submitButton.setText(getString(R.string.pay_submit));
                break;
            // In status 1 only the side whose user_type is not 1 gets the accept and reject
            // buttons; user_type 1 sees just the refund-timeout hint.
            case 1:
                statusText.setText("待接单");
                statusHintText.setVisibility(View.VISIBLE);
                if (orderDetail.getUser_type() == 1) {
                    statusHintText.setText("15分钟内玩伴没有接单，订单金额将退回至您的账户");
                } else {
                    statusHintText.setText("15分钟内没接单，订单金额将退回至用户账户");
                    submitButton.setText("接单");
                    submitButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("拒绝");
                    cancelButton.setVisibility(View.VISIBLE);
                }
                break;
            // In status 2, user_type 1 can confirm or request a refund; the other side only sees a
            // waiting hint.
            case 2:
                statusText.setText("待确认");
                if(orderDetail.getUser_type() == 1) {
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setText("确认");
                    statusHintText.setVisibility(View.VISIBLE);
                    statusHintText.setText("确认服务后，订单完成且玩伴将获得订单收入");
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("退款");
                } else {
                    statusHintText.setVisibility(View.VISIBLE);
                    statusHintText.setText("等待用户确认，确认服务后您将获得订单收入");
                    submitButton.setVisibility(View.GONE);
                }
                break;
            case 3:
                statusText.setText("待评价");
                if(orderDetail.getUser_type() == 1) {
                    submitButton.setText("评价");
                    submitButton.setVisibility(View.VISIBLE);
                    statusHintText.setVisibility(View.VISIBLE);
                    statusHintText.setText("对玩伴服务是否满意？去吐吐槽或点个赞吧");
                } else {
                    statusHintText.setVisibility(View.VISIBLE);
                    statusHintText.setText("让用户给个好评，有助于获得更多订单哦");
                    submitButton.setVisibility(View.GONE);
                }
                break;
            case 4:
                statusText.setText("退款仲裁中");
                submitButton.setVisibility(View.GONE);
                if(orderDetail.getUser_type() == 1) {
                    statusHintText.setVisibility(View.VISIBLE);
                    statusHintText.setText("官方将在 5 个工作日内处理该笔退款申请");
                } else {
                    statusHintText.setVisibility(View.VISIBLE);
                    statusHintText.setText("用户已申请退款，官方将在 5 个工作日内处理");
                }

                break;
            // Statuses 5 and 6 only set the status text, so all three controls stay hidden. Any
            // other value leaves the status text unchanged as well.
            case 5:
                statusText.setText("已退款");
                break;
            case 6:
                statusText.setText("已完成");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with "flag" = 1 reloads the order and sets changed. Null data, for
        // example when a child closes without setResult, is ignored.
        if (data != null) {
            if (data.getIntExtra("flag", 0) == 1) {
                loadOrderDetail();
                changed = 1;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns RESULT_OK (-1), carrying "flag" = 1 only if changed. Other keys
        // go on to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            if (changed == 1) {
                intent.putExtra("flag", 1);
            }
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow returns the same result as the back key. The method returns false
        // for every item, including home.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            if (changed == 1) {
                intent.putExtra("flag", 1);
            }
            setResult(RESULT_OK, intent);
            finish();
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the activity comes to the front: on first start, and on return from
        // screens opened with startActivity, whose results never reach onActivityResult.
        loadOrderDetail();
    }
}
