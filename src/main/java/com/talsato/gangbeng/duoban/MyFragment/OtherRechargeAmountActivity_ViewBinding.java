/*
 * ButterKnife binding for OtherRechargeAmountActivity: it looks up the amount box, the coin label
 * and the submit button, stores them in the activity, and sends submit taps through a debouncing
 * listener to onViewClicked. unbind clears those fields and the listener, and throws if it is
 * called a second time.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class OtherRechargeAmountActivity_ViewBinding<T extends OtherRechargeAmountActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public OtherRechargeAmountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.money_edit, "field 'moneyEdit'", AppCompatEditText.class);
    target.changeNum = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'changeNum'", TextView.class);
    // The submit view is both a field and a click target, so it is found once, cast for the field,
    // and kept in submitView for unbind.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", AppCompatButton.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.moneyEdit = null;
    target.changeNum = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
