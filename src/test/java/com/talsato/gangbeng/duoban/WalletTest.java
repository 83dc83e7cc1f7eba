/*
 * Drives the wallet screens through the app's own UI against the test backend, checking what the
 * screens show and also the balances the server holds. Each test signs in a fresh user or
 * provider, reaches the screen under test from the main screen's my-centre tab, and taps, types
 * and waits there. Along the way it changes server state directly: it marks payments paid, marks
 * users verified and reads SMS codes. The helpers me and credit1 post straight to the endpoints
 * using the id and token in the app's preferences, so they act as whoever the app has signed in
 * and only work after a login.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForToast;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForText;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;


import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Cash.AuthActivity;
import com.talsato.gangbeng.duoban.Cash.BindActivity;
import com.talsato.gangbeng.duoban.Cash.CashActivity;
import com.talsato.gangbeng.duoban.Cash.CashRecordActivity;
import com.talsato.gangbeng.duoban.Cash.ChoseCashActivity;
import com.talsato.gangbeng.duoban.Cash.PaymentRecordActivity;
import com.talsato.gangbeng.duoban.Cash.PrePaindRecordsActivity;
import com.talsato.gangbeng.duoban.MyFragment.AccountRechargeActivity;
import com.talsato.gangbeng.duoban.MyFragment.ConfirmAccountRechargeActivity;
import com.talsato.gangbeng.duoban.MyFragment.VipActivity;
import com.talsato.gangbeng.duoban.MyFragment.Wanban.BalanceChangeActivity;
import com.talsato.gangbeng.duoban.MyFragment.Wanban.WanBanActivity;
import com.talsato.gangbeng.duoban.Pay.PayActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.AppUtils;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Wallet: recharge coins and its history, VIP grade; a provider's income, balance change, Alipay binding, cash-out. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * Set anew before each test; used to force backend state that the UI cannot reach, such as
     * paid orders and verification.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * A recharge is charged only once the server marks it paid: the coin balance stays zero until
     * markPaid, the screen shows the new balance after it resumes, and the records list shows the
     * Alipay payment.
     */
    @Test
    public void rechargesCoinsAndListsTheRecharge() throws Exception {
        String me = AppTestSupport.logInNewUser();
        ActivityController<AccountRechargeActivity> wallet = open(AccountRechargeActivity.class, R.id.my_accountBalance);
        AccountRechargeActivity recharge = wallet.get();
        click(recharge, R.id.accountRecharge_submit);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        GridView amounts = (GridView) recharge.findViewById(R.id.accountRecharge_gridView);
        // The GridView has no child views until its items are populated, so getChildAt(0) would be
        // null without this step.
        shadowOf(amounts).populateItems();
        amounts.performItemClick(amounts.getChildAt(0), 0, 0);
        click(recharge, R.id.accountRecharge_submit);
        Intent next = AppTestSupport.nextStarted(recharge);
        assertEquals("10", next.getStringExtra("money"));
        ConfirmAccountRechargeActivity confirm = AppTestSupport.launch(next);
        click(confirm, R.id.alipay);
        final String paylog = waitForPaylog(me);
        // The dialog is captured before the wait, because the wait needs that particular dialog to
        // close.
        final Dialog loading = ShadowDialog.getLatestDialog();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !loading.isShowing();   // Alipay answers that it didn't pay
            }
        });
        assertEquals(0, credit1(), 0);

        server.markPaid(paylog);
        assertEquals(1000, credit1(), 0);
        wallet.pause().resume();
        waitForText(recharge, R.id.accountRecharge_balance, "1000.00钢镚");

        // Menu item index 1 is the one that opens the recharge records screen.
        shadowOf(recharge).clickMenuItem(1);
        final PrePaindRecordsActivity records = AppTestSupport.launch(AppTestSupport.nextStarted(recharge));
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler);
        // Both conditions are needed: the adapter may hold the record before the RecyclerView has
        // laid out a child to read.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 1 && list.getChildCount() >= 1;
            }
        });
        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(R.id.paymentRecord_type)).getText().toString());
        assertEquals("1000.0钢镚", ((TextView) list.getChildAt(0).findViewById(R.id.paymentRecord_price)).getText().toString());
    }

    /**
     * The free-amount path opens the confirm screen with type 1 and an empty amount field. Both an
     * empty amount and zero are refused with the same toast and no paylog reaches the server. Five
     * is accepted and a WeChat order is created, but nothing marks it paid, so the coin balance
     * stays zero.
     */
    @Test
    public void otherAmountRefusesEmptyOrZeroAndWeChatLeavesItUnpaid() throws Exception {
        String me = AppTestSupport.logInNewUser();
        AccountRechargeActivity recharge = open(AccountRechargeActivity.class, R.id.my_accountBalance).get();
        click(recharge, R.id.money_other);
        Intent next = AppTestSupport.nextStarted(recharge);
        assertEquals(1, next.getIntExtra("type", 0));
        ConfirmAccountRechargeActivity confirm = AppTestSupport.launch(next);
        click(confirm, R.id.wechat_pay);
        assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
        type(confirm, R.id.money_edit, "0");
        click(confirm, R.id.alipay);
        assertEquals("金额有误", ShadowToast.getTextOfLatestToast());
        assertNull(server.lastPaylogId(me));

        type(confirm, R.id.money_edit, "5");
        assertEquals("充值500钢镚", ((TextView) confirm.findViewById(R.id.change_num)).getText().toString());
        click(confirm, R.id.wechat_pay);
        waitForPaylog(me);
        // Waits for any late requests before the balance is read, so a credit arriving after the
        // order would still be caught.
        settle();
        assertEquals(0, credit1(), 0);   // no WeChat here: nothing pays it
    }

    @Test
    public void showsVipGradeFromServer() throws Exception {
        AppTestSupport.logInNewUser();
        // The recharge is posted straight to the endpoint and then marked paid, without going
        // through the UI.
        server.markPaid(me("apprecharge&money=20&pay_id=2").getString("paylog_id"));   // 2000 points: LV1 of 1000..5000
        VipActivity vip = Robolectric.buildActivity(VipActivity.class).setup().get();
        waitForText(vip, R.id.progress_num, "2000/5000");
        assertEquals("LV1", text(vip, R.id.vip_current));
        assertEquals("LV2", text(vip, R.id.grade_next));
        assertEquals("会员剩余30天", text(vip, R.id.vip_validity));
        ProgressBar bar = (ProgressBar) vip.findViewById(R.id.vip_progress);
        // The bar covers the LV1 span: max 4000 = 5000 − 1000, and progress 1000 = 2000 − 1000.
        assertEquals(4000, bar.getMax());
        assertEquals(1000, bar.getProgress());
    }

    @Test
    public void showsIncomeDashboardAndDetail() throws Exception {
        providerWithIncome();
        WanBanActivity wanban = open(WanBanActivity.class, R.id.layout_member_detail).get();
        // The provider's one order is worth 160, so the total, today's income and the balance all
        // show 160.00.
        waitForText(wanban, R.id.payment_all, "160.00");
        assertEquals("160.00", text(wanban, R.id.payment_taday));
        assertEquals("160.00", text(wanban, R.id.payment_balance));

        click(wanban, R.id.payment_detail);
        PaymentRecordActivity detail = AppTestSupport.launch(AppTestSupport.nextStarted(wanban));
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() >= 1 && list.getChildAt(0).findViewById(R.id.paymentRecord_type) != null;
            }
        });
        assertEquals("陪看电影", ((TextView) list.getChildAt(0).findViewById(R.id.paymentRecord_type)).getText().toString());
        assertEquals("+160.00", ((TextView) list.getChildAt(0).findViewById(R.id.paymentRecord_price)).getText().toString());
        list.getChildAt(0).performClick();
        Intent order = AppTestSupport.nextStarted(detail);
        // Tapping an income row starts PayActivity for that order, not a separate detail screen.
        assertEquals(PayActivity.class.getName(), order.getComponent().getClassName());
    }

    /**
     * Turning income into coins is checked on both sides. The app refuses an empty amount, a lone
     * point and 200 when the balance is 160. The server itself refuses 160.01, just over the
     * balance. Sixty is accepted: it becomes 6000 coins, and 100 income is left.
     */
    @Test
    public void changesIncomeIntoCoins() throws Exception {
        providerWithIncome();
        ChoseCashActivity chose = choseCash();
        click(chose, R.id.cash_balance);
        Intent changeIntent = AppTestSupport.nextStarted(chose);
        BalanceChangeActivity change = AppTestSupport.launch(changeIntent);
        click(change, R.id.btn_submit);
        assertEquals("请输入兑换金额", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_num, ".");   // a lone point is no amount yet
        assertEquals("0钢蹦", text(change, R.id.change_num));
        click(change, R.id.btn_submit);
        assertEquals("请输入兑换金额", ShadowToast.getTextOfLatestToast());
        type(change, R.id.edit_num, "200");
        click(change, R.id.btn_submit);
        assertEquals("余额不足,请重新输入", ShadowToast.getTextOfLatestToast());
        // This goes past the app's own check to confirm that the endpoint also refuses an amount
        // over the 160 balance.
        assertEquals("余额不足,请重新输入", refusal("appincometobalance&money=160.01"));

        type(change, R.id.edit_num, "60");
        click(change, R.id.btn_submit);
        click(change, R.id.btn_submit);   // a second tap while the first is pending sends nothing
        waitForToast("兑换成功");
        assertTrue(change.isFinishing());
        // 60 of income × 100 coins each = 6000 coins.
        assertEquals(6000, credit1(), 0);
        // Robolectric does not deliver results between activities, so the change screen's result
        // code is handed back by hand; the choice screen then shows 160 − 60 = 100.
        shadowOf(chose).receiveResult(changeIntent, shadowOf(change).getResultCode(), null);
        waitForText(chose, R.id.cash_num, "100.00");
    }

    /**
     * Binding Alipay needs real-name verification and a correct SMS code. Cash-out then refuses an
     * empty amount and an amount over the withdrawable balance. It accepts 100 of 160, leaves 60
     * on the server, and lists one pending record.
     */
    @Test
    public void bindsAlipayAndCashesOut() throws Exception {
        String mobile = providerWithIncome();
        ChoseCashActivity chose = choseCash();
        click(chose, R.id.cash_modifyLay);
        CashActivity cash = AppTestSupport.launch(AppTestSupport.nextStarted(chose));
        waitForText(cash, R.id.cash_Text2, "未绑定");
        click(cash, R.id.cash_submit);
        assertEquals("请您先绑定支付宝", ShadowToast.getTextOfLatestToast());

        // bind: real-name verification first; Zhima goes through the Alipay app, which isn't here
        click(cash, R.id.cash_modifyLay);
        Intent bindIntent = AppTestSupport.nextStarted(cash);
        BindActivity bind = AppTestSupport.launch(bindIntent);
        type(bind, R.id.bind_alipay1, "pay@example.com");
        type(bind, R.id.bind_alipay2, "pay@example.com");
        click(bind, R.id.bind_submit);
        assertEquals("请您先进行实名认证", ShadowToast.getTextOfLatestToast());
        click(bind, R.id.bind_authLay);
        Intent authIntent = AppTestSupport.nextStarted(bind);
        AuthActivity auth = AppTestSupport.launch(authIntent);
        type(auth, R.id.auth_name, "张三");
        type(auth, R.id.auth_id, "11010519491231002X");
        click(auth, R.id.auth_submit);
        waitForToast("请安装支付宝后重试");
        // Verification is forced on the server for the id the app stored at login, because the
        // app's own verification path ends at the install-Alipay toast.
        server.markVerified(PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).get("id", String.class));
        // A cancelled result is enough: the bind screen is expected to re-check verification when
        // any result arrives.
        shadowOf(bind).receiveResult(authIntent, Activity.RESULT_CANCELED, null);
        final TextLay verified = (TextLay) bind.findViewById(R.id.bind_authLay);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "已认证".equals(verified.getText());
            }
        });

        ((CheckBox) bind.findViewById(R.id.bind_check)).setChecked(true);
        click(bind, R.id.bind_getCode);
        waitForToast("验证码已发送");
        // Picks a code that cannot match the one sent: 111111 if the server sent 000000, otherwise
        // 000000.
        type(bind, R.id.bind_code, "000000".equals(server.lastSmsCode(mobile)) ? "111111" : "000000");
        click(bind, R.id.bind_submit);
        waitForToast("验证码错误");
        type(bind, R.id.bind_code, server.lastSmsCode(mobile));
        click(bind, R.id.bind_submit);
        waitForToast("绑定成功");
        shadowOf(cash).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        waitForText(cash, R.id.cash_Text2, "修改");

        // cash out: empty, over the balance, then 100 of 160
        click(cash, R.id.cash_submit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(cash, R.id.cash_num, "200");
        confirmCashOut(cash);
        waitForToast("可提现余额不足");
        type(cash, R.id.cash_num, "100");
        confirmCashOut(cash);
        waitForToast("提现申请成功");
        // The hint shows what remains withdrawable: 160 − 100 = 60.00.
        assertEquals("可提现金额60.00元", ((TextView) cash.findViewById(R.id.cash_num)).getHint().toString());
        // A successful cash-out starts the records screen, which is launched below.
        Intent recordsIntent = AppTestSupport.nextStarted(cash);
        // The seller centre's credit is the withdrawable income, now 160 − 100.
        assertEquals(60, me("appsellercenter").getDouble("credit"), 0);

        final CashRecordActivity records = AppTestSupport.launch(recordsIntent);
        final ListView list = (ListView) records.findViewById(R.id.swipe_target);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // The row is built straight from the adapter, so it can be read whether or not the
        // ListView has laid it out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("提现金额：100.00元", ((TextView) row.findViewById(R.id.cashRecord_num)).getText().toString());
        assertEquals("审核中", ((TextView) row.findViewById(R.id.cashRecord_status)).getText().toString());
    }

    // ---- helpers ----

    /** A provider signed in, with a skill (301, 80 a time) of which a buyer confirmed an order of 2; its mobile. */
    private String providerWithIncome() throws Exception {
        // The returned mobile is used to log in with the password "secret1", hashed the same way
        // the app hashes it.
        String mobile = AppTestSupport.publishSkill(1, "301");
        // Logging in through the endpoint and writing isLogin, id and token into preferences signs
        // the app in as the provider without going through the login screens; me() then posts as
        // this provider as well.
        JSONObject login = AppTestSupport.post("do=applogin&mobile=" + mobile + "&password="
                + URLEncoder.encode(AppUtils.hashWithShift("secret1"), "UTF-8"));
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        prefs.put("isLogin", true);
        prefs.put("id", login.getString("id"));
        prefs.put("token", login.getString("token"));
        String buyer = AppTestSupport.registerUser(AppTestSupport.newMobile(), "secret1");
        // The buyer's confirmed order for quantity 2 gives the provider the 160 of income that the
        // tests expect.
        server.confirmedOrder(buyer, login.getString("id"), 2);
        return mobile;
    }

    /** My centre → income → cash out: the choice between the Alipay account and the coin balance, loaded. */
    private ChoseCashActivity choseCash() throws Exception {
        WanBanActivity wanban = open(WanBanActivity.class, R.id.layout_member_detail).get();
        // The wait for the loaded balance comes before the cash button is tapped, and the choice
        // screen is likewise awaited until it shows the same 160.00.
        waitForText(wanban, R.id.payment_balance, "160.00");
        click(wanban, R.id.payment_cash);
        ChoseCashActivity chose = AppTestSupport.launch(AppTestSupport.nextStarted(wanban));
        waitForText(chose, R.id.cash_num, "160.00");
        return chose;
    }

    /** Submits the amount typed and answers the confirm dialog. */
    private static void confirmCashOut(Activity cash) {
        click(cash, R.id.cash_submit);
        // Assumes the submit opened a confirm dialog, which is the latest dialog shown at this
        // point.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    /** Main screen → my centre tab → the row given; the screen it starts, set up. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, int row) throws Exception {
        // The started intent is checked against the expected class before it is built, so a tap
        // that leads to the wrong screen fails here. The controller is built from that intent so
        // its extras reach the screen, and it is returned so a test can pause and resume it.
        MainActivity main = AppTestSupport.myCentre();
        click(main, row);
        Intent intent = AppTestSupport.nextStarted(main);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Polls the server until it holds a paylog for the user, then returns its id, for example so
     * that markPaid can settle it.
     */
    private String waitForPaylog(final String user) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastPaylogId(user) != null;
            }
        });
        return server.lastPaylogId(user);
    }

    /** Lets the app's requests in flight finish (about a second of looper time). */
    private static void settle() throws Exception {
        // A wall-clock deadline one second ahead; waitFor keeps polling, and so running the
        // looper, until the deadline passes.
        final long end = System.currentTimeMillis() + 1000;
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** The signed-in user's coin balance on the server. */
    private static double credit1() throws Exception {
        // Reads credit1 from the list object of the user-centre endpoint, which is the coin
        // balance the recharge screens show.
        return me("appusercenter").getJSONObject("list").getDouble("credit1");
    }

    /** Posts an endpoint as the signed-in user. */
    private static JSONObject me(String form) throws Exception {
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        // The id and token are read from preferences at each call, so these requests act as
        // whichever user the app last signed in.
        return AppTestSupport.post("do=" + form + "&user_id=" + prefs.get("id", String.class)
                + "&token=" + prefs.get("token", String.class));
    }

    /**
     * Clicks a view and runs what the click posted: ButterKnife's click listeners ignore every click until the one
     * before has run its posted re-enable.
     */
    private static void click(Activity a, int id) {
        // Throws if the id is not in the activity's layout, because findViewById then returns
        // null.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The message with which the server refuses an endpoint posted as the signed-in user. */
    private static String refusal(String form) throws Exception {
        // Relies on a refused post surfacing as an AssertionError whose message is the server's
        // JSON reply, from which the info text is returned. If the post succeeds, this fails
        // instead.
        try {
            me(form);
        } catch (AssertionError e) {
            return new JSONObject(e.getMessage()).getString("info");
        }
        throw new AssertionError("not refused: " + form);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
