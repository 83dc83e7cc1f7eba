/*
 * Binds BalanceChangeActivity's views by id. The constructor looks up the input and preview views
 * into the activity's fields, then routes submit-button clicks to onViewClicked through a
 * debouncing listener. unbind reverses this by clearing the fields and the click listener, and it
 * may run only once.
 */
package com.talsato.gangbeng.duoban.MyFragment.Wanban;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class BalanceChangeActivity_ViewBinding<T extends BalanceChangeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the submit button.
   */
  private View submitView;

  public BalanceChangeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.editNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'editNum'", EditText.class);
    target.changeNum = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'changeNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editNum = null;
    target.changeNum = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
