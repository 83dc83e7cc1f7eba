/*
 * Edits one text field of the user's profile. The launching intent sets the title, hint, length
 * limits, input type and a position, and the Save menu item checks the trimmed text. For positions
 * 0 to 8 the text is posted to "appinfoedit" under the key fieldKeys[position], and a successful
 * reply returns it as the "content" extra with RESULT_OK. Position 20 skips the request and
 * returns the text at once.
 */
package com.talsato.gangbeng.duoban.MyFragment.PersonalInfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyTextInfoActivity extends ModelToolbarActivity {

    /**
     * Indexed by the "position" extra, so any position that reaches the server request must be 0
     * to 8.
     */
    private String[] fieldKeys = new String[]{"nickname", "sign", "qq", "yy", "long", "weight", "vocation", "school", "interest"};
    private int position = 0;
    private String title;
    private String hint;
    private int maxNum;
    private int minNum;
    private int inputType;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_text_info);
        initToolbar();

        title = getIntent().getStringExtra("title");
        maxNum = getIntent().getIntExtra("maxNum", 20);
        minNum = getIntent().getIntExtra("minNum", 0);
        inputType = getIntent().getIntExtra("inputType", InputType.TYPE_CLASS_TEXT);
        hint = getIntent().getStringExtra("hint");
        position = getIntent().getIntExtra("position", 0);
        setTitle(title);

        editText = findViewById(R.id.modifyInfo_edit);
        // With no hint, the limits are shown instead: minNum 2 and maxNum 12 give "(2-12个字)".
        editText.setHint(hint == null || hint.isEmpty() ? "(" + minNum + "-" + maxNum + "个字)" : hint);
        // The filter caps typed length at maxNum, so saveContent only has to check the lower
        // bound.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxNum)});
        // Position 20 gets a taller, top-aligned multi-line box and keeps the layout's input type.
        // Every other position gets a single line with the requested input type.
        if (position == 20) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
            params.height = 240;
            editText.setGravity(Gravity.TOP);
            editText.setLayoutParams(params);
        } else {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
            params.height = 120;
            editText.setLines(1);
            editText.setInputType(inputType);
            editText.setLayoutParams(params);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            //保存修改
            case 1:
                saveContent();
                break;
            //点击返回
            case android.R.id.home:
                finish();
                break;
        }
        // Makes onPrepareOptionsMenu run again, which rebuilds the single Save item.
        invalidateOptionsMenu();
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.clear();
        // Item id 1 is the id matched in onOptionsItemSelected. Clearing first keeps repeated
        // calls from adding duplicate Save items.
        menu.add(0, 1, 0, "保存").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * 验证填写内容,填写无误上传服务器校验,确保上传服务器的数据正确性
     */
    private void saveContent() {
        // Length is checked after trimming, so "  a " counts as one character against minNum.
        String content = editText.getText().toString().trim();

        //验证输入长度
        if (content.length() < minNum) {
            Logger.toast(context, "长度有误,请重新输入");
            return;
        }

        if (position == 20) {
            finishWithContent();
        } else {
            HttpRequest.create("appinfoedit", context)
                    .addParam("type", new String[]{fieldKeys[position]})
                    .addParam(fieldKeys[position], new String[]{content})
                    .execute(new HttpRequest.RequestCallback() {
                        @Override
                        public void onFailure(String code, String msg) {
                            super.onFailure(code, msg);
                            Logger.toast(context, msg);
                        }

                        @Override
                        public void onSuccess(String response) {
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(response);
                                // The reply must be JSON with an "info" string. If it is not, the
                                // exception is only logged and the screen stays open.
                                Logger.toast(context, jsonObject.getString("info"));
                                finishWithContent();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 返回填写的内容并关闭界面
     */
    private void finishWithContent() {
        // Re-reads and trims the box instead of taking a parameter, so the direct path and the
        // server path return the same text.
        String content = editText.getText().toString().trim();
        Intent intent = new Intent();
        intent.putExtra("content", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
