/*
 * Sets up a form with a mobile field, a code field and two buttons, and sends clicks of both
 * buttons to one handler that tells them apart by view id. The layout must be set before
 * ButterKnife.bind so all four views can be found.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

public class ZmActivity extends ModelToolbarActivity {

    @BindView(R.id.zm_mobile)
    EditText zmMobile;
    @BindView(R.id.zm_getCode)
    Button zmGetCode;
    @BindView(R.id.zm_code)
    EditText zmCode;
    @BindView(R.id.zm_submit)
    Button zmSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zm);
        ButterKnife.bind(this);
        initToolbar();
        setTitle(R.string.zm_title);

    }

    /**
     * Both buttons share this handler; the switch picks the branch by the clicked view's id.
     */
    @OnClick({R.id.zm_getCode, R.id.zm_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zm_getCode:
                break;
            case R.id.zm_submit:
                break;
        }
    }
}
