/*
 * Collects a star rating, a comment and a hide choice for one order and posts them to
 * "appaddcommon". The order id comes from the "orderId" extra. The rating listener keeps score and
 * its label in step, the text watcher shows a character count, and onClick checks the input before
 * submitting. On success the activity returns a result with "flag" 1, which makes the order list
 * that opened it reload.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatRatingBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.TempPaths;

public class EvaluateActivity extends ModelToolbarActivity {

    @BindView(R.id.evaluate_submit)
    Button evaluateSubmit;
    @BindView(R.id.evaluate_star)
    AppCompatRatingBar evaluateStar;
    @BindView(R.id.evaluate_starText)
    TextView evaluateStarText;
    @BindView(R.id.evaluate_content)
    EditText evaluateContent;
    @BindView(R.id.evaluate_num)
    TextView evaluateNum;
    @BindView(R.id.evaluate_check)
    CheckBox evaluateCheck;
    @BindView(R.id.activity_evaluate)
    RelativeLayout activityEvaluate;
    /**
     * Whole stars taken from the rating bar. 0 means not rated yet and blocks submission.
     */
    private int score = 0;
    private String orderId;


    ProgressDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        ButterKnife.bind(this);
        initToolbar();
        setTitle(R.string.evaluate_title);
        orderId=getIntent().getStringExtra("orderId");

        loadingDialog=new ProgressDialog(context);
        evaluateStar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                evaluateStarText.setTextColor(getResources().getColor(R.color.paymentMoney));
                // Picks the label by whole-star range: 1.5 stars picks ratingLabels[0], 3.5 picks
                // ratingLabels[2] and 5 picks ratingLabels[4]. Zero shows a prompt in red; every
                // other case keeps the paymentMoney colour set just above.
                if ((int) v == 0) {
                    evaluateStarText.setText("请对本次服务进行打分");
                    evaluateStarText.setTextColor(getResources().getColor(R.color.red));
                } else if (v < 2) {
                    evaluateStarText.setText(TempPaths.ratingLabels[0]);
                } else if (v < 3) {
                    evaluateStarText.setText(TempPaths.ratingLabels[1]);
                } else if (v < 4) {
                    evaluateStarText.setText(TempPaths.ratingLabels[2]);
                } else if (v < 5) {
                    evaluateStarText.setText(TempPaths.ratingLabels[3]);
                } else {
                    evaluateStarText.setText(TempPaths.ratingLabels[4]);
                }
                // The cast truncates, so 3.5 stars are stored as 3.
                score = (int) v;
            }
        });
        evaluateContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts the raw text, spaces included, while onClick checks the trimmed length.
                evaluateNum.setText(String.valueOf(charSequence.length() + "/60"));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The success message's delayed dismiss is skipped once the activity is finishing.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @OnClick(R.id.evaluate_submit)
    public void onClick() {
        // 1 when the check box is ticked; sent as "is_hid".
        int isHid=0;
        if(evaluateCheck.isChecked()){
            isHid=1;
        }
        if(score==0){
            Logger.showToast(context,"请填写评分");
        }else {
            String content = evaluateContent.getText().toString().trim();
            // Trimmed text must be 8 to 60 characters inclusive. At 7 or 61 characters the error
            // toast shows and nothing is sent.
            if (content.length()<8||content.length()>60) {
                Logger.showToast(context, "您输入的长度有误,请重新输入");
            } else {
                loadingDialog.showLoading();
                HttpRequest.create("appaddcommon",context)
                        .putStrings("order_id",new String[]{orderId})
                        .putInts("record",new int[]{score})
                        .putStrings("common",new String[]{content})
                        .putInts("is_hid",new int[]{isHid})
                        .execute(new HttpRequest.RequestCallback2() {
                            @Override
                            public void onFailure(String s1) {
                                // A refusal, a network error or an unreadable reply.
                                super.onFailure(s1);
                                loadingDialog.showSuccess(R.string.order_appraise_failed);
                            }

                            @Override
                            public void onSuccess(String entity) {
                                loadingDialog.showSuccess(R.string.order_appraise_success);
                                Intent intent = new Intent();
                                // "flag" 1 is the value BaseOrderFragment.onActivityResult checks
                                // before it reloads its list.
                                intent.putExtra("flag", 1);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
            }
        }
    }
}
