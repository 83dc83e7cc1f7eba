/*
 * Collects a recharge amount and a payment type. onCreate sets the layout and toolbar, then
 * initViews fills the view fields, then the submit button is given a listener that calls
 * validateInput. A TextWatcher keeps the typed amount at or below 100000. Tapping the unions row
 * opens MemberRechargeActivity through the activity's own onClick.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import java.math.BigInteger;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.MyFragment.Wanban.MemberRechargeActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;

/**
 * Recharge screen. Its views are looked up by hand in initViews rather than bound.
 */
public class UnionsRechargeActivity extends ModelToolbarActivity implements View.OnClickListener {

  RadioButton type1Radio, type2Radio, type3Radio;
  EditText inputEdit, introduceMobileEdit;
  Button submitButton;
  private TextLay unionsView;
  private TextView balanceText, discountText, accumulationText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_unions_recharge);
    setTitle(R.string.unionsRecharge_title);
    initToolbar();

    initViews();

    // submitButton is null until initViews has run, so this listener must be attached after it.
    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        validateInput();
      }
    });
  }

  /**
   * Looks up each view by id. findViewById returns null for an id absent from
   * activity_unions_recharge, and that null would fail on its first use here or in the listeners.
   */
  private void initViews() {
    unionsView = findViewById(R.id.unionsRecharge_unions);
    balanceText = findViewById(R.id.unionsRecharge_balance);
    discountText = findViewById(R.id.unionsRecharge_discount);
    accumulationText = findViewById(R.id.unionsRecharge_accumulation);
    type1Radio = findViewById(R.id.unionsRecharge_type1);
    type2Radio = findViewById(R.id.unionsRecharge_type2);
    type3Radio = findViewById(R.id.unionsRecharge_type3);
    inputEdit = findViewById(R.id.unionsRecharge_input);
    introduceMobileEdit = findViewById(R.id.unionsRecharge_introduceMobile);
    submitButton = findViewById(R.id.unionsRecharge_submit);

    unionsView.setTitle(getString(R.string.unionsRecharge_unions));

    // The activity itself is the listener, and its onClick dispatches on the view id.
    unionsView.setOnClickListener(this);

    inputEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // For example, typing 120000 compares above the cap and is replaced, while 99999 is left as
      // typed.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // cap the amount at 100000
        if (s.length() > 0 && new BigInteger(s.toString()).compareTo(BigInteger.valueOf(100000)) > 0) {
          // setText fires onTextChanged again with "100000", which is not above the cap, so it
          // re-enters only once. Parsing throws for text that isn't a plain integer.
          inputEdit.setText("100000");
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

  }

  /**
   * The checks run in order and stop at the first failure. An amount that is empty or only
   * whitespace shows one message and returns before the payment type is checked.
   */
  private void validateInput() {
    if (inputEdit.getText().toString().trim().isEmpty()) {
      Logger.show(context, "请输入充值金额");
      return;
    }
    // Any one of the three radio buttons counts as a chosen payment type.
    if (!(type1Radio.isChecked() || type2Radio.isChecked() || type3Radio.isChecked())) {
      Logger.show(context, "请选择支付方式");
      return;
    }
  }

  @Override
  public void onClick(View v) {
    // Only the unions row is handled, and any other id falls through with no effect.
    switch (v.getId()) {
      case R.id.unionsRecharge_unions:
        startActivity(new Intent(context, MemberRechargeActivity.class));
        break;
    }
  }
}
