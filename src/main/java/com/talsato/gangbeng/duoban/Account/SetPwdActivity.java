/*
 * Takes a new password and, depending on the position extra, either forwards it to SetInfoActivity
 * to continue registration (position 0) or sends it to the server as a password reset. onCreate
 * reads position, code, mobile, openid and union_id from the Intent and sets the title and button
 * text for the chosen mode. Any RESULT_OK coming back finishes this screen with RESULT_OK too, so
 * the screens above it can close in turn.
 */
package com.talsato.gangbeng.duoban.Account;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.EditClearHelper;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

/**
 *  注册 设置密码页
 */
public class SetPwdActivity extends ModelToolbarActivity {

    private EditText pwdEdit;

    private ImageView pwdClearButton;
    private Button nextButton;
    private String code;

    String openId = "";
    String unionId = "";
    private int position=0;
    private String mobile = "";
    private void submitPassword() {
        String psw = pwdEdit.getText().toString().trim();
        // The trimmed password must be 6 to 20 ASCII letters or digits. For example, abc123
        // passes, while abc12 (five characters) and abc_123 fail with a toast.
        if (!psw.matches("[a-zA-Z0-9]{6,20}")) {
            Logger.toast(context, "请正确输入密码");
        }else if (position == 0) {
            // In registration mode the password is passed on in raw form; SetInfoActivity hashes
            // it when it submits.
            Intent  intent=new Intent(SetPwdActivity.this,SetInfoActivity.class);
            intent.putExtra("mobile",mobile);
            intent.putExtra("pwd",psw);
            intent.putExtra("code",code);
            intent.putExtra("openid", openId);
            intent.putExtra("union_id", unionId);
            startActivityForResult(intent,8995);
        } else {
        // In reset mode the password is hashed before sending, and success closes this screen with
        // RESULT_OK.
        HttpRequest.create("appresetpwd")
                .param("step","secound")
                .param("mobile", mobile).param("code", code)
                .param("password", AppUtils.hashWithShift(psw))
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        Logger.toast(context,msg);
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.i("Log","忘记密码==="+result);
                        Intent intent = new Intent();
                        Logger.toast(context, "修改成功");
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only resultCode is checked, so any child that returns RESULT_OK, such as SetInfoActivity
        // after auto-login, ends this screen.
        if (resultCode == RESULT_OK) {
            Intent  intent=new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        initToolbar();

        // Without the extra, position defaults to 0, which selects registration mode.
        position = getIntent().getIntExtra("position",0);
        code = getIntent().getStringExtra("code");
        mobile = getIntent().getStringExtra("mobile");
        // These may be null here; SetInfoActivity turns a null openid or union_id into an empty
        // string.
        openId = getIntent().getStringExtra("openid");
        unionId = getIntent().getStringExtra("union_id");
        if (position == 0) {
            setTitle(R.string.register_title2);
        }else {
            setTitle(R.string.forget_title2);
        }
        pwdEdit = (EditText) findViewById(R.id.setPwd);
        pwdClearButton = (ImageView) findViewById(R.id.setPwdDelete);
        nextButton = (Button) findViewById(R.id.register_next2);
        if (position != 0) {
            nextButton.setText("完成");
        }
        EditClearHelper.bindClearButton(pwdEdit, pwdClearButton);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitPassword();
            }
        });

        pwdClearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pwdEdit.setText("");
            }
        });
    }

}
