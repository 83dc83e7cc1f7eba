/*
 * Shows the current mobile number from the launching intent's "mobile" extra in one tappable row.
 * Tapping starts RegisterActivity with "position" 2 for a result, and an OK result from there is
 * handed back to the caller before this screen closes.
 */
package com.talsato.gangbeng.duoban.MyFragment.PersonalInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Account.RegisterActivity;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;

public class ModifyMobileActivity extends ModelToolbarActivity {

    private String mobile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK from the launched screen closes this one too, whatever the request code,
        // and is passed on so that the profile screen fetches the new number.
        if (resultCode == Activity.RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_mobile);
        initToolbar();
        setTitle("修改手机号码");
        // This may be null when the extra is absent; it is only used for display.
        mobile = getIntent().getStringExtra("mobile");
        TextLay modifyMobile = findViewById(R.id.modifyMobile);
        modifyMobile.setTitle("修改绑定手机号");
        modifyMobile.setContent(mobile);
        modifyMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, RegisterActivity.class);
                intent.putExtra("position", 2);
                // onActivityResult never checks this request code, so only the result code decides
                // whether this screen closes.
                startActivityForResult(intent, 25138);
            }
        });
    }
}
