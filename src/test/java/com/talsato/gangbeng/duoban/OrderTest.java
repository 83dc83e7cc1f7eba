/*
 * Drives the app's order flow under Robolectric against the test server reached through
 * AppTestSupport, checking each step both on the screens and by posting forms straight to the
 * server. setUp publishes the seller's skill 202, finds its goods id, registers a fresh buyer,
 * logs that buyer in on the server and signs the app in as the same user, so every test starts
 * from one seller, one skill and one buyer. Server-side helpers (post, refused, order, paidOrder,
 * status) take {id, token} pairs that auth turns into form fields. Screen-side helpers build
 * activities from intents and poll until the asynchronous loads have filled the views, before
 * anything reads them.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForText;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.daren.wxapi.WXPayEntryActivity;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.talsato.gangbeng.duoban.Cart.OrderAbilitySelectActivity;
import com.talsato.gangbeng.duoban.Cart.OrderActivity;
import com.talsato.gangbeng.duoban.Cart.OrderSureActivity;
import com.talsato.gangbeng.duoban.MyFragment.MyOrder.MyOrderActivity;
import com.talsato.gangbeng.duoban.OrderFragment.EvaluateActivity;
import com.talsato.gangbeng.duoban.OrderFragment.OrderFragment;
import com.talsato.gangbeng.duoban.OrderFragment.ReturnMoneyActivity;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.OrderItemView;
import com.talsato.gangbeng.duoban.UI.WheelView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Orders: place, pay (balance, WeChat Pay, Alipay), my orders by state, the seller's side, refund and review. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Kept instead of a token, so seller() logs in again whenever a test needs the seller's id and
     * token.
     */
    private String sellerMobile;
    /**
     * Goods id of the seller's skill 202. It is passed as productID to the order screen and as id
     * in appdone and appcommon forms.
     */
    private String goods;
    /**
     * The buyer's {id, token} from logIn. auth turns it into the user_id and token form fields,
     * and logInApp writes it into the app's preferences.
     */
    private String[] buyer;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        sellerMobile = AppTestSupport.publishSkill(2, "202");   // 唱歌, 5 coins a 首
        goods = goodsOf(sellerMobile, "202");
        // A new user for every test, so the buyer is never the seller; appdone refuses a
        // self-order, as ordersMoveOnlyByTheirPartiesAndStates checks.
        buyer = logIn(newUser());
        // Every screen built later in the test acts as the buyer, until a test calls
        // logInApp(seller()).
        logInApp(buyer);
    }

    /**
     * Product id 999999 has no skill on the server, so the order screen stays empty; submit must
     * only toast, and the skill picker must start nothing.
     */
    @Test
    public void orderWaitsForItsSkills() throws Exception {
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("productID", "999999")).setup().get();
        // Blocks until the failed load has reported, so the clicks below hit the screen in its
        // empty state rather than before the reply.
        AppTestSupport.waitForToast("该技能不存在或已下架");
        order.findViewById(R.id.order_submit).performClick();   // the skills never came: nothing to order
        assertEquals("暂无可下单项", ShadowToast.getTextOfLatestToast());
        order.findViewById(R.id.order_ability).performClick();
        assertNull(shadowOf(order).getNextStartedActivity());
    }

    /**
     * Picks the second skill in the picker, sets a count of 3 and submits. It then checks the
     * confirm screen's total and pay rows and the order as the server stored it.
     */
    @Test
    public void placesOrder() throws Exception {
        addSkill(sellerMobile, "201");   // 声优聊天, 30 coins an hour
        final OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderActivity.class).putExtra("productID", goods)).setup().get();
        waitForText(order, R.id.order_ability, "唱歌");

        // the other skill, from the picker
        order.findViewById(R.id.order_ability).performClick();
        Intent pick = AppTestSupport.nextStarted(order);
        OrderAbilitySelectActivity picker = AppTestSupport.launch(pick);
        WheelView wheel = (WheelView) picker.findViewById(R.id.orderSelect_wheelView);
        // The wheel is measured and laid out by hand at 400×120, so its rows have heights.
        // Scrolling by the height of the first row moves the selection down by exactly one row.
        wheel.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 400, 120);
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(0).getHeight());
        // Runs the main-looper work due within the next 300 ms before select reads the wheel.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        picker.findViewById(R.id.orderSelect_select).performClick();
        // The picker was built on its own, so its result intent is handed back to the order screen
        // by hand, matched to the request intent that started it.
        shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("声优聊天", text(order, R.id.order_ability));

        // a count of zero is put back to one
        EditText count = (EditText) order.findViewById(R.id.number);
        // setText fires the count field's watcher at once, so the toast and the reset to 1 can be
        // checked on the next lines without waiting.
        count.setText("0");
        assertEquals("最小数量为1", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        count.setText("3");
        // 3 × 30 coins an hour for 声优聊天 gives 90.00.
        assertEquals("合计：90.00元", text(order, R.id.order_all));

        order.findViewById(R.id.order_submit).performClick();
        Intent sure = AppTestSupport.nextStarted(order);
        assertEquals(OrderSureActivity.class.getName(), sure.getComponent().getClassName());
        final OrderSureActivity sureScreen = AppTestSupport.launch(sure);
        // Three pay rows, in the order 0 WeChat Pay, 1 Alipay, 2 balance, as choose documents.
        waitForRows(sureScreen, 3);
        assertEquals("合计：90.00元", text(sureScreen, R.id.orderSure_priceAll));
        ListView methods = (ListView) sureScreen.findViewById(R.id.orderSure_listView);
        View account = methods.getChildAt(2);
        // A fresh buyer has a balance of 0.00, so the balance row also shows its recharge link.
        assertEquals("账户余额（0.00）", ((TextView) account.findViewById(R.id.orderSure_text)).getText().toString());
        assertEquals(View.VISIBLE, account.findViewById(R.id.orderSure_recharge).getVisibility());

        // The confirm screen's orderId extra holds the paylog id, not the order id; appgetpay
        // reads the order back by it. Status "0" is unpaid.
        JSONObject onServer = post("do=appgetpay&paylog_id=" + sure.getStringExtra("orderId") + auth(buyer)).getJSONObject("list");
        assertEquals("声优聊天", onServer.getString("title"));
        assertEquals(3, onServer.getInt("num"));
        assertEquals("0", onServer.getString("status"));
    }

    @Test
    public void paysFromBalance() throws Exception {
        // 2 × 5 coins a 首 gives 10, against a balance of 0.
        String[] order = order(2);   // 10 coins
        final OrderSureActivity sure = openSure(order[1]);

        // too little balance: the account row can't stay chosen, and the server refuses it too
        choose(sure, 2);
        // With 0 against 10 the balance row does not stay selected, so submit finds no method
        // chosen.
        sure.findViewById(R.id.orderSure_submit).performClick();
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // pay_info=account with pay_id=4 is the balance payment form that paidOrder also posts.
        assertEquals("余额不足", refused("do=appgopay&pay_info=account&pay_id=4&paylog_id=" + order[1] + auth(buyer)));

        // 12 coins pay the 10 and leave 2, which the check below reads back as credit1.
        AppTestSupport.server().giveCoins(buyer[0], 12);
        // Opened anew, so its balance row is loaded after the coins were given.
        final OrderSureActivity again = openSure(order[1]);
        choose(again, 2);
        again.findViewById(R.id.orderSure_submit).performClick();
        Intent detail = AppTestSupport.nextStarted(again);
        assertEquals(PayActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen takes the order id, while the confirm screen was opened with the
        // paylog id.
        assertEquals(order[0], detail.getStringExtra("orderId"));
        assertEquals(2.0, post("do=appusercenter" + auth(buyer)).getJSONObject("list").getDouble("credit1"), 0.001);
        // Paid from the balance, the order waits for the seller's answer.
        waitForText(AppTestSupport.<PayActivity>launch(detail), R.id.pay_status, "待接单");
    }

    /**
     * Alipay and WeChat Pay cannot complete here, so the order stays at status 0 until the server
     * is told it was paid. A WeChat success response then moves the confirm screen on to the
     * detail.
     */
    @Test
    public void billingServicesLeaveOrderUnpaid() throws Exception {
        String[] order = order(1);
        OrderSureActivity sure = openSure(order[1]);

        // Alipay: no Alipay app here, its SDK answers at once and the order stays unpaid
        choose(sure, 1);
        sure.findViewById(R.id.orderSure_submit).performClick();
        // Waits until the progress dialog no longer asks to wait, which marks the Alipay call as
        // answered. The null check covers a latest dialog without that text view.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView progress = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.progress_text);
                return progress != null && !progress.getText().toString().contains("请等待");
            }
        });
        assertEquals(0, status(buyer, order[0]));

        // WeChat Pay (chosen first): the request goes to the SDK, which finds no WeChat; the order stays unpaid
        choose(sure, 0);
        sure.findViewById(R.id.orderSure_submit).performClick();
        // WeChat Pay shows nothing to wait on, so the test polls the log for the SDK's sendReq
        // line.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ShadowLog.LogItem item : ShadowLog.getLogs())
                    if (item.msg != null && item.msg.contains("sendReq")) return true;
                return false;
            }
        });
        assertEquals(0, status(buyer, order[0]));

        // once the billing service has the money (only a test says so), WeChat's answer moves the screen on
        AppTestSupport.server().markPaid(order[1]);
        assertEquals(1, status(buyer, order[0]));
        PayResp paid = new PayResp();
        paid.errCode = 0;
        // WXPayEntryActivity is built only to receive a success response (errCode 0). The confirm
        // screen starting the detail shows that the response reached it.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        Intent detail = AppTestSupport.nextStarted(sure);
        assertEquals(PayActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order[0], detail.getStringExtra("orderId"));
    }

    @Test
    public void listsMyOrdersByStateCancelsAndConfirms() throws Exception {
        String[] unpaid = order(1);
        String[] accepted = paidOrder(2);
        // The seller takes the paid order over the server, so in the buyer's list it shows 待确认.
        post("do=appordercontrol&operation=shipping&order_id=" + accepted[0] + auth(seller()));

        Activity orders = openFromMyCentre(R.id.my_order);
        // Fully qualified, because Cart has an OrderActivity of its own; this one belongs to
        // OrderFragment.
        assertEquals(com.talsato.gangbeng.duoban.OrderFragment.OrderActivity.class, orders.getClass());
        // The tab pages are children of the fragment tagged "order", not of the activity's own
        // fragment manager.
        FragmentManager tabs = ((OrderFragment) ((android.support.v4.app.FragmentActivity) orders).getSupportFragmentManager()
                .findFragmentByTag("order")).getChildFragmentManager();
        // Newest first: the accepted order, placed second, is row 0, and the unpaid one is row 1.
        List<OrderItemView> all = waitForOrders(tabs, 0, 2);
        assertEquals("待确认", status(all.get(0)));
        assertEquals("待支付", status(all.get(1)));
        ((TabLayout) orders.findViewById(R.id.tablayout)).getTabAt(1).select();
        assertEquals("待支付", status(waitForOrders(tabs, 1, 1).get(0)));
        // Leaving and returning to the 全部 page must not double its two rows.
        keepsRowsAcrossTabs(orders, tabs, 2);
        all = waitForOrders(tabs, 0, 2);

        // cancel the unpaid one
        button(all.get(1), false).performClick();
        // The cancel button asks first; the latest dialog's positive button goes ahead.
        confirmDialog();
        // −1 is the cancelled state.
        waitForStatus(buyer, unpaid[0], -1);

        // confirm the accepted one: the seller earns its price and the buyer goes on to review
        all = waitForOrders(tabs, 0, 2);
        button(all.get(0), true).performClick();
        confirmDialog();
        // 3 is the state after the buyer confirms.
        waitForStatus(buyer, accepted[0], 3);
        // Confirming sends the buyer straight on to the review screen.
        Intent evaluate = AppTestSupport.nextStarted(orders);
        assertEquals(EvaluateActivity.class.getName(), evaluate.getComponent().getClassName());
        // Paid order of 2 × 5 coins, so the seller earns 10.
        assertEquals(10.0, AppTestSupport.server().income(seller()[0]), 0.001);
    }

    @Test
    public void sellerAcceptsAndRejects() throws Exception {
        String[] first = paidOrder(1);
        String[] second = paidOrder(2);
        // With the unpaid order, the buyer has three orders, but the seller's list must show only
        // the two paid ones.
        order(1);   // unpaid: the seller doesn't see it
        // From here on, the app acts as the seller.
        logInApp(seller());

        Activity sales = openFromMyCentre(R.id.my_sellOrder);
        assertEquals(MyOrderActivity.class, sales.getClass());
        // Unlike the buyer's list, these tab pages sit in the activity's own fragment manager.
        FragmentManager tabs = ((android.support.v4.app.FragmentActivity) sales).getSupportFragmentManager();
        List<OrderItemView> rows = waitForOrders(tabs, 0, 2);
        // A paid order waits for the seller to take or refuse it.
        assertEquals("待接单", status(rows.get(0)));
        keepsRowsAcrossTabs(sales, tabs, 2);
        rows = waitForOrders(tabs, 0, 2);

        button(rows.get(0), true).performClick();   // 接单: the newest, the second order
        confirmDialog();
        // 2 is the state of an order the seller has taken.
        waitForStatus(buyer, second[0], 2);
        rows = waitForOrders(tabs, 0, 2);
        button(rows.get(1), false).performClick();   // 拒绝: the first, its price back to the buyer
        confirmDialog();
        // A refused order ends at −1, like a cancelled one.
        waitForStatus(buyer, first[0], -1);
        // paidOrder gave exactly 5 and then 10 coins, and both were spent; refusing the first
        // returns its 5.
        assertEquals(5.0, post("do=appusercenter" + auth(buyer)).getJSONObject("list").getDouble("credit1"), 0.001);
    }

    @Test
    public void refundsAndReviews() throws Exception {
        // After shipping, served stays at 待确认, and done is also confirmed, so it waits for a
        // review.
        String[] served = paidOrder(1);
        post("do=appordercontrol&operation=shipping&order_id=" + served[0] + auth(seller()));
        String[] done = paidOrder(2);
        post("do=appordercontrol&operation=shipping&order_id=" + done[0] + auth(seller()));
        post("do=appordercontrol&operation=confirm&order_id=" + done[0] + auth(buyer));

        // refund: a reason shorter than 10 characters is refused before sending
        PayActivity detail = openDetail(served[0], "待确认");
        // On a 待确认 order, the detail's cancel button opens the refund screen.
        detail.findViewById(R.id.pay_cancel).performClick();
        final ReturnMoneyActivity refund = AppTestSupport.launch(AppTestSupport.nextStarted(detail));
        EditText reason = (EditText) refund.findViewById(R.id.returnMoney_edit);
        // Four characters, under the limit of ten.
        reason.setText("不想要了");
        refund.findViewById(R.id.returnMoney_submit).performClick();
        assertEquals("请至少输入10个字", ShadowToast.getTextOfLatestToast());
        // Eighteen characters, so this reason goes to the server.
        reason.setText("玩伴一直没有上线，联系不上，申请退款");
        refund.findViewById(R.id.returnMoney_submit).performClick();
        // The screen finishes once the server has taken the refund.
        waitForFinish(refund);
        // 4 is the refund-requested state.
        assertEquals(4, status(buyer, served[0]));

        // review: no stars, then too short a text, are refused before sending
        PayActivity finished = openDetail(done[0], "待评价");
        // On a 待评价 order, the detail's submit button opens the review screen.
        finished.findViewById(R.id.pay_submit).performClick();
        final EvaluateActivity review = AppTestSupport.launch(AppTestSupport.nextStarted(finished));
        // Clicked with no stars set, so the rating check fires first.
        review.findViewById(R.id.evaluate_submit).performClick();
        assertEquals("请填写评分", ShadowToast.getTextOfLatestToast());
        AppCompatRatingBar stars = (AppCompatRatingBar) review.findViewById(R.id.evaluate_star);
        stars.setRating(4);
        // Called by hand with fromUser true, as a touch would report it, so the screen records the
        // four stars.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        ((EditText) review.findViewById(R.id.evaluate_content)).setText("  很好  ");
        shadowOf(Looper.getMainLooper()).idle();   // the submit button takes one click a frame
        review.findViewById(R.id.evaluate_submit).performClick();
        // Two characters padded with spaces are refused by the length check.
        assertEquals("您输入的长度有误,请重新输入", ShadowToast.getTextOfLatestToast());
        ((EditText) review.findViewById(R.id.evaluate_content)).setText("声音很好听，唱得也很认真");
        // Another frame passes, so the button takes the next click.
        shadowOf(Looper.getMainLooper()).idle();
        review.findViewById(R.id.evaluate_submit).performClick();
        waitForFinish(review);
        // The review screen returns flag 1 to its caller.
        assertEquals(1, shadowOf(review).getResultIntent().getIntExtra("flag", 0));
        // 6 is the state after the review.
        assertEquals(6, status(buyer, done[0]));

        // The server lists reviews by goods id: common holds the text and record holds the stars.
        JSONArray appraisals = post("do=appcommon&page=1&id=" + goods).getJSONArray("list");
        assertEquals(1, appraisals.length());
        assertEquals("声音很好听，唱得也很认真", appraisals.getJSONObject(0).getString("common"));
        assertEquals(4, appraisals.getJSONObject(0).getInt("record"));
        // Finally, the detail screen shows the reviewed order as 已完成.
        openDetail(done[0], "已完成");
    }

    /**
     * Every form here must be refused, and refused reads back the server's message, which each
     * assert compares.
     */
    @Test
    public void ordersMoveOnlyByTheirPartiesAndStates() throws Exception {
        String[] order = paidOrder(1);
        String[] seller = seller();
        // A count of 0 is refused before any order is made.
        assertEquals("请选择数量", refused("do=appdone&number=0&id=" + goods + auth(buyer)));
        assertEquals("不能对自己下单", refused("do=appdone&number=1&id=" + goods + auth(seller)));
        // Only the seller may take an order, so the buyer's shipping is refused.
        assertEquals("当前订单状态不能进行该操作", refused("do=appordercontrol&operation=shipping&order_id=" + order[0] + auth(buyer)));
        // A paid order that nobody has taken cannot be confirmed yet.
        assertEquals("当前订单状态不能进行该操作", refused("do=appordercontrol&operation=confirm&order_id=" + order[0] + auth(buyer)));
        // Reviews are only taken once an order is done, so this one is refused.
        assertEquals("该订单不能评价", refused("do=appaddcommon&record=5&common=12345678&order_id=" + order[0] + auth(buyer)));
        // An order is hidden from any user who is neither its buyer nor its seller.
        assertEquals("订单不存在", refused("do=apporderinfo&order_id=" + order[0] + auth(logIn(newUser()))));
        post("do=appordercontrol&operation=shipping&order_id=" + order[0] + auth(seller));
        // Even after shipping, confirm stays with the buyer.
        assertEquals("当前订单状态不能进行该操作", refused("do=appordercontrol&operation=confirm&order_id=" + order[0] + auth(seller)));

        // a cancelled order can't be paid any more
        String[] cancelled = order(1);
        post("do=appordercontrol&operation=cancel&order_id=" + cancelled[0] + auth(buyer));
        // Paying a cancelled order's paylog id finds no order at all.
        assertEquals("订单不存在", refused("do=appgopay&pay_info=account&pay_id=4&paylog_id=" + cancelled[1] + auth(buyer)));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private static String newUser() throws Exception {
        // Every user gets the password secret1, which logIn sends again.
        String mobile = AppTestSupport.newMobile();
        AppTestSupport.registerUser(mobile, "secret1");
        return mobile;
    }

    /** Logs in on the server; returns {id, token}. */
    private static String[] logIn(String mobile) throws Exception {
        // Sent as AppUtils.hashWithShift of the plain password, URL-encoded so the hash survives
        // the form body intact.
        JSONObject reply = post("do=applogin&mobile=" + mobile + "&password=" + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8"));
        return new String[]{reply.getString("id"), reply.getString("token")};
    }

    /**
     * Logs in again on every call, rather than keeping the seller's id and token in a field.
     */
    private String[] seller() throws Exception {
        return logIn(sellerMobile);
    }

    /** The app is signed in as this user. */
    private static void logInApp(String[] user) {
        // isLogin, id and token are the preference keys that make the app act as this user.
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("isLogin", true);
        prefs.put("id", user[0]);
        prefs.put("token", user[1]);
    }

    private static String auth(String[] user) {
        // Begins with & because it is appended to forms that already start with do=.
        return "&user_id=" + user[0] + "&token=" + user[1];
    }

    /**
     * Only the first index page of that skill category is searched, for the row whose nickname is
     * "u" followed by the mobile; a seller not found there fails the test.
     */
    private static String goodsOf(String mobile, String skillId) throws Exception {
        JSONArray list = post("do=appindex&page=1&cid=" + skillId).getJSONArray("list");
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).getString("nickname").equals("u" + mobile)) return list.getJSONObject(i).getString("id");
        throw new AssertionError("no skill " + skillId + " of " + mobile);
    }

    /** The seller publishes another skill, as the publish screen posts it. */
    private static void addSkill(String mobile, String skillId) throws Exception {
        String[] user = logIn(mobile);
        // A multipart form like the one the publish screen posts, with a three-byte png as the
        // thumb file part.
        RequestBody body = new com.squareup.okhttp.MultipartBuilder().type(com.squareup.okhttp.MultipartBuilder.FORM)
                .addFormDataPart("do", "appaddgoods").addFormDataPart("user_id", user[0]).addFormDataPart("token", user[1])
                .addFormDataPart("cate_id", skillId).addFormDataPart("info", "技能介绍")
                .addFormDataPart("thumb", "t.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})).build();
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(new Request.Builder().url(AppTestSupport.server().url())
                .post(body).build()).execute().body().string());
        // On failure, the whole reply is shown as the assert message.
        assertEquals(reply.toString(), 200, reply.getInt("status"));
    }

    /** A new order of the buyer for the seller's skill; returns {order id, paylog id}. */
    private String[] order(int num) throws Exception {
        // appdone creates the order. Its order id is used by the order forms and the screens,
        // while its paylog id is used by the pay forms and the confirm screen.
        JSONObject reply = post("do=appdone&number=" + num + "&id=" + goods + auth(buyer));
        return new String[]{reply.getString("order_id"), reply.getString("paylog_id")};
    }

    /** An order the buyer has paid from the balance (coins given first). */
    private String[] paidOrder(int num) throws Exception {
        String[] order = order(num);
        // 5 coins for each unit matches skill 202's price, so paying leaves the buyer's balance as
        // it was before the gift.
        AppTestSupport.server().giveCoins(buyer[0], 5 * num);
        post("do=appgopay&pay_info=account&pay_id=4&paylog_id=" + order[1] + auth(buyer));
        return order;
    }

    private static int status(String[] user, String orderId) throws Exception {
        // Read with the given user's auth, so the server applies that user's access to the order.
        return post("do=apporderinfo&order_id=" + orderId + auth(user)).getJSONObject("list").getInt("status");
    }

    private static void waitForStatus(final String[] user, final String orderId, final int status) throws Exception {
        // Polls until the server reports the expected status; screen actions reach the server
        // asynchronously.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return status(user, orderId) == status;
            }
        });
    }

    private static JSONObject post(String form) throws Exception {
        return AppTestSupport.post(form);
    }

    /** Posts a form the server must refuse; returns its message. */
    private static String refused(String form) throws Exception {
        // Builds its own urlencoded request, so the raw reply can be checked for a status other
        // than 200 before its info is returned.
        Request request = new Request.Builder().url(AppTestSupport.server().url())
                .post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), form)).build();
        JSONObject reply = new JSONObject(new OkHttpClient().newCall(request).execute().body().string());
        assertTrue(reply.toString(), reply.getInt("status") != 200);
        return reply.getString("info");
    }

    private OrderSureActivity openSure(String paylogId) throws Exception {
        // The orderId extra holds a paylog id here.
        OrderSureActivity sure = Robolectric.buildActivity(OrderSureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderSureActivity.class).putExtra("orderId", paylogId)).setup().get();
        waitForRows(sure, 3);
        return sure;
    }

    private PayActivity openDetail(String orderId, String status) throws Exception {
        PayActivity detail = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("orderId", orderId)).setup().get();
        // Returns only once the detail has loaded and shows the expected status text.
        waitForText(detail, R.id.pay_status, status);
        return detail;
    }

    /** Picks a pay method row (0 WeChat Pay, 1 Alipay, 2 balance) as a tap does, and lets the list redraw. */
    private static void choose(OrderSureActivity sure, int row) {
        ListView methods = (ListView) sure.findViewById(R.id.orderSure_listView);
        // Uses the row as both position and id, as a tap on that row would report them.
        methods.performItemClick(methods.getChildAt(row), row, row);
        // Rebuilds the list's children, so getChildAt reflects the new choice.
        shadowOf(methods).populateItems();
    }

    private static void waitForRows(final OrderSureActivity sure, final int n) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ListView methods = (ListView) sure.findViewById(R.id.orderSure_listView);
                // The adapter is null or short until the pay methods have loaded; populateItems
                // then creates the child rows that callers read.
                if (methods.getAdapter() == null || methods.getAdapter().getCount() != n) return false;
                shadowOf(methods).populateItems();
                return true;
            }
        });
    }

    /** Opens the my-centre tab of the main screen, taps an entry and starts the screen it opens. */
    private static Activity openFromMyCentre(int entry) throws Exception {
        // Returns once the main screen shows the my-centre tab, so entry can be found and clicked.
        MainActivity main = AppTestSupport.myCentre();
        main.findViewById(entry).performClick();
        return AppTestSupport.launch(AppTestSupport.nextStarted(main));
    }

    /** The rows of the order list page at a tab position, once it shows n orders. */
    private static List<OrderItemView> waitForOrders(final FragmentManager tabs, final int position, final int n) throws Exception {
        // Filled by the polled callable and cleared at each try, so it holds only the rows from
        // the last, successful try.
        final List<OrderItemView> rows = new ArrayList<>();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                rows.clear();
                for (Fragment f : tabs.getFragments()) {
                    // Only the page built for this tab position, with a view, is read.
                    if (f.getArguments() == null || f.getArguments().getInt("position") != position || f.getView() == null) continue;
                    RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.orderBase_listView);
                    if (list.getAdapter().getItemCount() != n + 1) return false;   // n orders and the footer
                    // Laid out 1080×5000 so that every row is attached as a child and can be
                    // collected.
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 5000);
                    for (int i = 0; i < list.getChildCount(); i++)
                        if (list.getChildAt(i) instanceof OrderItemView) rows.add((OrderItemView) list.getChildAt(i));
                }
                // n order rows, with the footer left out by the instanceof check.
                return rows.size() == n;
            }
        });
        return rows;
    }

    /** 全部 → the last page → back to 全部: the rebuilt page loads its first page anew and shows each order once. */
    private static void keepsRowsAcrossTabs(Activity screen, FragmentManager tabs, int n) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(R.id.orderFragment_vp);
        // Jumps with no animation to the last page, far enough that page 0 is rebuilt on the way
        // back.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        pager.setCurrentItem(0, false);
        waitForOrders(tabs, 0, n);
        // The rebuilt page's load comes back on another thread in real time; idle then runs what
        // it posted to the main looper.
        Thread.sleep(1000);   // the rebuilt page's first page comes back
        shadowOf(Looper.getMainLooper()).idle();
        // Checked again once that load has landed, so rows added twice would fail the count.
        waitForOrders(tabs, 0, n);
    }

    private static String status(OrderItemView row) {
        // The status text is the third child of the row's first child group.
        return ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(2)).getText().toString();
    }

    /** A row's action button: the right one (sure) or the left one (cancel). */
    private static View button(OrderItemView row, boolean sure) {
        // Both buttons sit in the row's third child group: child 2 is sure, child 1 is cancel.
        return ((ViewGroup) row.getChildAt(2)).getChildAt(sure ? 2 : 1);
    }

    private static void confirmDialog() {
        // Clicks the positive button of whichever dialog was shown last.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitForFinish(final Activity activity) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // True once the activity has called finish, which these screens do after the
                // server accepts.
                return activity.isFinishing();
            }
        });
    }
}
