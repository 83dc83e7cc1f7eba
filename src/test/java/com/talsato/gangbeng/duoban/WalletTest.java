package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Cash.PrePaindRecordsActivity;
import com.talsato.gangbeng.duoban.MyFragment.AccountRechargeActivity;
import com.talsato.gangbeng.duoban.MyFragment.ConfirmAccountRechargeActivity;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Wallet: recharge coins and its history, VIP grade; a provider's income, balance change, Alipay binding, cash-out. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @Test
    public void rechargesCoinsAndListsTheRecharge() throws Exception {
        String me = AppTestSupport.logInNewUser();
        ActivityController<AccountRechargeActivity> wallet = open(AccountRechargeActivity.class, R.id.my_accountBalance);
        AccountRechargeActivity recharge = wallet.get();
        recharge.findViewById(R.id.accountRecharge_submit).performClick();
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());

        GridView amounts = (GridView) recharge.findViewById(R.id.accountRecharge_gridView);
        shadowOf(amounts).populateItems();
        amounts.performItemClick(amounts.getChildAt(0), 0, 0);
        recharge.findViewById(R.id.accountRecharge_submit).performClick();
        Intent next = AppTestSupport.nextStarted(recharge);
        assertEquals("10", next.getStringExtra("money"));
        ConfirmAccountRechargeActivity confirm = AppTestSupport.launch(next);
        confirm.findViewById(R.id.alipay).performClick();
        final String paylog = waitForPaylog(me);
        waitForToastOrIdle();
        assertEquals(0, credit1(), 0);   // Alipay can't be had: the payment stays unpaid

        server.markPaid(paylog);
        assertEquals(1000, credit1(), 0);
        wallet.pause().resume();
        waitForText(recharge, R.id.accountRecharge_balance, "1000.00钢镚");

        shadowOf(recharge).clickMenuItem(1);
        final PrePaindRecordsActivity records = AppTestSupport.launch(AppTestSupport.nextStarted(recharge));
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() >= 1 && list.getChildCount() >= 1;
            }
        });
        assertEquals("支付宝", ((TextView) list.getChildAt(0).findViewById(R.id.paymentRecord_type)).getText().toString());
        assertEquals("1000.0钢镚", ((TextView) list.getChildAt(0).findViewById(R.id.paymentRecord_price)).getText().toString());
    }

    // ---- helpers ----

    /** Main screen → my centre tab → the row given; the screen it starts, set up. */
    private <T extends Activity> ActivityController<T> open(Class<T> type, int row) throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView balance = (TextView) main.findViewById(R.id.balance);
                return balance != null && balance.getText().toString().endsWith("钢镚");
            }
        });
        main.findViewById(row).performClick();
        Intent intent = AppTestSupport.nextStarted(main);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    private String waitForPaylog(final String user) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastPaylogId(user) != null;
            }
        });
        return server.lastPaylogId(user);
    }

    private static void waitForToastOrIdle() throws Exception {
        final long end = System.currentTimeMillis() + 2000;
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** The signed-in user's coin balance on the server. */
    private static double credit1() throws Exception {
        return me("appusercenter").getJSONObject("list").getDouble("credit1");
    }

    /** Posts an endpoint as the signed-in user. */
    private static JSONObject me(String form) throws Exception {
        PrefsUtils prefs = PrefsUtils.getInstance(RuntimeEnvironment.getApplication());
        return AppTestSupport.post("do=" + form + "&user_id=" + prefs.get("id", String.class)
                + "&token=" + prefs.get("token", String.class));
    }

    private static void waitForText(final Activity a, final int id, final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(((TextView) a.findViewById(id)).getText().toString());
            }
        });
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
