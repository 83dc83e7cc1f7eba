/*
 * Binds CashActivity's views from a root view into the activity's fields and sends clicks on four
 * of them to the activity's single onClick method. The constructor looks up each view by id and
 * throws if one is missing or has the wrong type. It keeps its own reference to each clickable
 * view so unbind can detach the listener. unbind clears the activity's fields, removes the four
 * listeners and drops the target. It can succeed only once, because a second call finds the target
 * null and throws.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class CashActivity_ViewBinding<T extends CashActivity> implements Unbinder {
  protected T target;

  /**
   * A separate reference to the clicked view, so unbind can remove its listener after the
   * activity's field of the same view has been set to null.
   */
  private View viewCashModifyLay;

  private View viewCashSubmit;

  private View viewCashExplain;

  private View viewBindAuthLay;

  public CashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cashAlipayAccount = Utils.findRequiredViewAsType(source, R.id.cash_alipayAccount, "field 'cashAlipayAccount'", TextView.class);
    // The description text is only used in the exception message when the id is absent, to say
    // which field and method needed the view.
    view = Utils.findRequiredView(source, R.id.cash_modifyLay, "field 'cashModifyLay' and method 'onClick'");
    target.cashModifyLay = Utils.castView(view, R.id.cash_modifyLay, "field 'cashModifyLay'", RelativeLayout.class);
    viewCashModifyLay = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, so onClick can tell the four clickable views
        // apart by their ids.
        target.onClick(p0);
      }
    });
    // cash_num is bound as an EditText here; a mismatched layout type makes the cast inside
    // findRequiredViewAsType throw.
    target.cashNum = Utils.findRequiredViewAsType(source, R.id.cash_num, "field 'cashNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cash_submit, "field 'cashSubmit' and method 'onClick'");
    target.cashSubmit = Utils.castView(view, R.id.cash_submit, "field 'cashSubmit'", Button.class);
    viewCashSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cash_explain, "field 'cashExplain' and method 'onClick'");
    target.cashExplain = Utils.castView(view, R.id.cash_explain, "field 'cashExplain'", TextView.class);
    viewCashExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityCash = Utils.findRequiredViewAsType(source, R.id.activity_cash, "field 'activityCash'", RelativeLayout.class);
    target.cashText2 = Utils.findRequiredViewAsType(source, R.id.cash_Text2, "field 'cashText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_authLay, "field 'bindAuthLay' and method 'onClick'");
    target.bindAuthLay = Utils.castView(view, R.id.bind_authLay, "field 'bindAuthLay'", RelativeLayout.class);
    viewBindAuthLay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.authText1 = Utils.findRequiredViewAsType(source, R.id.auth_text1, "field 'authText1'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because the last step of unbind sets it to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cashAlipayAccount = null;
    target.cashModifyLay = null;
    target.cashNum = null;
    target.cashSubmit = null;
    target.cashExplain = null;
    target.activityCash = null;
    target.cashText2 = null;
    target.bindAuthLay = null;
    target.authText1 = null;

    // The listeners are removed through the binding's own references, because the activity's
    // fields for these views were already set to null above.
    viewCashModifyLay.setOnClickListener(null);
    viewCashModifyLay = null;
    viewCashSubmit.setOnClickListener(null);
    viewCashSubmit = null;
    viewCashExplain.setOnClickListener(null);
    viewCashExplain = null;
    viewBindAuthLay.setOnClickListener(null);
    viewBindAuthLay = null;

    this.target = null;
  }
}
