/*
 * Collects a refund reason for one order and sends it to the server as a refund request. onCreate
 * binds the views, reads the order id from the launching intent's "orderId" extra and wires the
 * submit button. onClick checks the text and posts it through HttpRequest with operation "refund".
 * On success the activity returns RESULT_OK with "flag" = 1, which PayActivity.onActivityResult
 * reads to reload the order. On error it stays open so the user can edit and resend.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

public class ReturnMoneyActivity extends ModelToolbarActivity implements View.OnClickListener {
    private String orderId;
    private ProgressDialog loadingDialog;

    @BindView(R.id.returnMoney_edit) EditText returnMoneyEdit;
    @BindView(R.id.returnMoney_submit) Button returnMoneySubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_money);
        ButterKnife.bind(this);
        initToolbar();
        setTitle(R.string.returnMoney_title);
        // getStringExtra gives null when the extra is missing; the value is sent as is, with no
        // check.
        orderId=getIntent().getStringExtra("orderId");
        loadingDialog=new ProgressDialog(this);

        returnMoneySubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.returnMoney_submit:
                String remark=returnMoneyEdit.getText().toString().trim();
                // The trimmed reason must have at least 10 characters. For example, "  too late  "
                // trims to 8 characters, so it only shows the toast and sends nothing.
                if (remark.length()<10)
                {
                    Logger.toast(context,"请至少输入10个字");
                }
                else
                {
                    loadingDialog.showLoading();
                    HttpRequest.create("appordercontrol", context)
                            .addParam("order_id", new String[]{orderId})
                            .addParam("operation", new String[]{"refund"})
                            .addParam("remark", new String[]{remark})
                            .execute(new HttpRequest.RequestCallback() {
                                @Override
                                public void onError(String requestError, String appError) {
                                    super.onError(requestError, appError);
                                    // On failure only the longer message is shown; the screen
                                    // stays open and the text is kept for another try.
                                    loadingDialog.showSuccessLong("申请失败");
                                }

                                @Override
                                public void onSuccess(String response) {
                                    loadingDialog.showSuccess("退款申请已提交");

                                    Intent intent=new Intent();
                                    // A flag of 1 is the signal the caller checks before it
                                    // reloads the order; RESULT_OK alone does not trigger it.
                                    intent.putExtra("flag",1);
                                    setResult(RESULT_OK,intent);

                                    finish();
                                }
                            });
                }
                break;
        }
    }
}
