/*
 * Used by ButterKnife.bind for ReturnMoneyActivity. The constructor looks up the edit box and the
 * submit button by ID in the source view and assigns them to the activity's fields. unbind clears
 * both fields and the target.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ReturnMoneyActivity_ViewBinding<T extends ReturnMoneyActivity> implements Unbinder {
  protected T target;

  public ReturnMoneyActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.returnMoneyEdit = Utils.findRequiredViewAsType(source, R.id.returnMoney_edit, "field 'returnMoneyEdit'", EditText.class);
    target.returnMoneySubmit = Utils.findRequiredViewAsType(source, R.id.returnMoney_submit, "field 'returnMoneySubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.returnMoneyEdit = null;
    target.returnMoneySubmit = null;

    this.target = null;
  }
}
