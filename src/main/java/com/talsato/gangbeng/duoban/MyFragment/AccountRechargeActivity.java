/*
 * Lets the user pick one of six fixed yuan amounts in a grid and go on to the payment screen.
 * moneyOptions holds the amounts and selectedFlags marks which one is picked; item taps, the
 * submit button and the adapter all read these two lists. Submit opens
 * ConfirmAccountRechargeActivity with the chosen amount and type 0. The other button clears the
 * selection and opens it with type 1 so the user can enter an amount. The balance is requested
 * from "appusercenter" on create and on every resume.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Cash.PrePaindRecordsActivity;
import com.talsato.gangbeng.duoban.UI.MyGridView;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountRechargeActivity extends ModelToolbarActivity implements AdapterView.OnItemClickListener {
    ProgressDialog loadingDialog;
    private MyGridView gridView;
    /**
     * Parallel to selectedFlags: index i of both lists describes the same grid cell, and at most
     * one flag is true.
     */
    private List<String> moneyOptions = new ArrayList<>();
    private List<Boolean> selectedFlags = new ArrayList<>();
    private Button submitButton, otherButton;
    private double balance;
    private AccountRechargeActivity.MoneyAdapter adapter;
    private TextView balanceText;
    /**
     * "0" means no amount is chosen. It holds whenever all flags are clear, because only
     * resetSelection clears them all and it also resets this value.
     */
    String selectedMoney = "0";
    /**
     * A true result shows a success message and reloads the balance; any other result closes the
     * dialog and shows the broadcast's info text.
     */
    BroadcastReceiver rechargeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Boolean result = intent.getBooleanExtra("result", false);
            if (result) {
                loadingDialog.showSuccess("充值成功");
                loadBalance();
            } else {
                loadingDialog.dismiss();
                Logger.show(context, intent.getStringExtra("info"));
            }
        }
    };

    /**
     * selectedFlags gets one false entry per amount, which keeps the two lists the same length for
     * the adapter.
     */
    private void initViews() {
        balanceText = (TextView) findViewById(R.id.accountRecharge_balance);
        gridView = (MyGridView) findViewById(R.id.accountRecharge_gridView);
        submitButton = (Button) findViewById(R.id.accountRecharge_submit);
        otherButton = (Button) findViewById(R.id.money_other);
        moneyOptions.add("10");
        moneyOptions.add("50");
        moneyOptions.add("200");
        moneyOptions.add("500");
        moneyOptions.add("2000");
        moneyOptions.add("5000");
        for (int i = 0; i < moneyOptions.size(); i++) {
            selectedFlags.add(false);
        }

    }

    /**
     * The reply's list.credit1 is parsed as a double and rendered with the numFormat string
     * resource plus a currency suffix. A request error shows the message passed as the second
     * argument.
     */
    private void loadBalance() {
        HttpRequest.create("appusercenter", context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onError(String str, String k) {
                super.onError(str, k);
                Logger.show(AccountRechargeActivity.this.context, k);
            }

            @Override
            public void onSuccess(String respString) {
                try {
                    JSONObject json = new JSONObject(respString);
                    String credit1 = json.getJSONObject("list").getString("credit1");
                    double d = Double.parseDouble(credit1);
                    credit1 = String.format(AccountRechargeActivity.this.context.getResources().getString(R.string.numFormat), d);
                    balanceText.setText(credit1 + "钢镚");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears every flag and sets the sentinel back. It then opens the confirm screen with type 1,
     * which ignores the passed "0" and takes the amount from its edit field.
     */
    private void resetSelection() {
        selectedMoney = "0";
        submitButton.setText("请选择金额");
        for (int i = 0; i < moneyOptions.size(); i++) {
            selectedFlags.set(i, false);
            adapter.notifyDataSetChanged();
        }

        ConfirmAccountRechargeActivity.start(context, selectedMoney, 1);

    }

    /**
     * Takes the first set flag's amount. When no flag is set, selectedMoney keeps the sentinel and
     * a prompt appears instead of the confirm screen.
     */
    private void confirmRecharge() {
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (selectedFlags.get(i)) {
                selectedMoney = moneyOptions.get(i);
                break;
            }
        }
        if (selectedMoney.equals("0")) {
            Logger.show(context, "请选择充值金额");
        } else {
            ConfirmAccountRechargeActivity.start(context, selectedMoney, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_recharge);
        // Balance passed by the caller, shown at once as a placeholder until loadBalance's reply
        // replaces it.
        balance = getIntent().getDoubleExtra("balance", 0);
        initToolbar();
        setTitle(R.string.accountRecharge_title);
        initViews();
        loadBalance();
        // Runs right after loadBalance starts; the request's callback overwrites this text later.
        balanceText.setText(String.valueOf(balance));
        loadingDialog = new ProgressDialog(context);

        // The adapter must exist before any tap, because onItemClick and resetSelection both call
        // notifyDataSetChanged on it.
        adapter = new MoneyAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        submitButton.setText("请选择金额");
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmRecharge();
            }
        });

        otherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < selectedFlags.size(); i++) {
            if (i == position) {
                selectedFlags.set(i, true);
                submitButton.setText("立即支付 " + moneyOptions.get(position) + "元");
            } else {
                selectedFlags.set(i, false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Id 1 matches the single item that onPrepareOptionsMenu adds.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                startActivity(new Intent(this, PrePaindRecordsActivity.class));
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        menu.add(0, 1, 0, "充值记录").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Reloads the balance when the user comes back, for example from the confirm screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadBalance();
    }

    /**
     * Reads the outer lists directly. Each cell shows the amount with a yuan sign, its coin
     * equivalent at 100 per yuan (for example "50" shows 5000), and a pressed or normal icon taken
     * from selectedFlags.
     */
    class MoneyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return moneyOptions.size();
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
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.recharge_money_item, null);
            }
            TextView moneyItem = (TextView) convertView.findViewById(R.id.accountRecharge_itemNum);
            TextView currencyNum = (TextView) convertView.findViewById(R.id.account_change_num);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.first_image);
            moneyItem.setText("\u00a5" + moneyOptions.get(position));
            int int1 = Integer.valueOf(moneyOptions.get(position)) * 100;
            currencyNum.setText((int1) + "钢镚");
            if (selectedFlags.get(position)) {
                imageView.setImageResource(R.drawable.charge_pressed);
            } else {
                imageView.setImageResource(R.drawable.charge_normal);
            }
            return convertView;
        }
    }
}
