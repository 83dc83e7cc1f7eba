/*
 * Lets the user change their password using three fields: old, new, and repeated new, submitted
 * from a single toolbar action. Input is checked locally, in order, for blanks, the new password's
 * format, and a match with the repeat; only the first failure is shown as a toast. Valid input
 * sends both passwords, each passed through AppUtils.hashWithShift, in the "appeditpwd" request.
 * Success shows a toast and closes the screen, and an error shows its text.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

public class ModifyPwdActivity extends ModelToolbarActivity {

    @BindView(R.id.modifyPwd_old)
    EditText modifyPwdOld;
    @BindView(R.id.modifyPwd_new)
    EditText modifyPwdNew;
    @BindView(R.id.modifyPwd_reNew)
    EditText modifyPwdReNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pwd);
        ButterKnife.bind(this);

        initToolbar();
        setTitle("修改密码");
    }

    /**
     * The menu is rebuilt every time it is prepared. clear() stops invalidateOptionsMenu from
     * stacking a second save item on each call.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        menu.add(0, 1, 0, "保存")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 1 is the save item added in onPrepareOptionsMenu; android.R.id.home is the
            // toolbar's up button.
            case 1:
                submitPassword();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        invalidateOptionsMenu();
        return true;
    }

    private void submitPassword() {
        // All three values are trimmed, so a field holding only spaces counts as empty.
        String old = modifyPwdOld.getText().toString().trim();
        String password = modifyPwdNew.getText().toString().trim();
        String rePwd = modifyPwdReNew.getText().toString().trim();
        if (old.isEmpty() || password.isEmpty() || rePwd.isEmpty()) {
            Logger.showToast(context, "请完整输入信息");
        } else if (!password.matches("[a-zA-Z0-9]{6,20}")) {
            Logger.showToast(context, "密码格式错误,请重新输入");
        } else if (!password.equals(rePwd)) {
            Logger.showToast(context, "两次密码不一致,请重新输入");
        } else {
            HttpRequest.request("appeditpwd", context)
                    .param("old_password", AppUtils.hashWithShift(old))
                    .param("new_password", AppUtils.hashWithShift(password))
                    .execute(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onSuccess(String json) {
                            Logger.showToast(ModifyPwdActivity.this.context, "修改成功");
                            finish();
                        }

                        @Override
                        public void onError(String code, String error) {
                            // The base callback's error handling runs before the toast.
                            super.onError(code, error);
                            Logger.showToast(ModifyPwdActivity.this.context, error);
                        }
                    });
        }
    }

}
