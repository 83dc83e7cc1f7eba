/*
 * Binds the seven view fields of ChoseCashActivity from a root view and sends clicks on the
 * account row and the balance row to onViewClicked, which tells them apart by id. The constructor
 * throws if any id is missing or has the wrong type. It keeps the two clickable views so unbind
 * can remove their listeners. unbind sets the activity's fields to null, detaches both listeners
 * and drops the target, and a second call throws.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ChoseCashActivity_ViewBinding<T extends ChoseCashActivity> implements Unbinder {
  protected T target;

  /**
   * Own references to the two clickable views, still usable after unbind has set the activity's
   * fields to null.
   */
  private View viewCashModifyLay;

  private View viewCashBalance;

  public ChoseCashActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.cashText1 = Utils.findRequiredViewAsType(source, R.id.cash_Text1, "field 'cashText1'", TextView.class);
    target.cashText2 = Utils.findRequiredViewAsType(source, R.id.cash_Text2, "field 'cashText2'", TextView.class);
    target.cashAlipayAccount = Utils.findRequiredViewAsType(source, R.id.cash_alipayAccount, "field 'cashAlipayAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_modifyLay, "field 'cashModifyLay' and method 'onViewClicked'");
    target.cashModifyLay = Utils.castView(view, R.id.cash_modifyLay, "field 'cashModifyLay'", RelativeLayout.class);
    viewCashModifyLay = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so
    // two quick taps normally start only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cashBalanceText = Utils.findRequiredViewAsType(source, R.id.cash_balance_text, "field 'cashBalanceText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_balance, "field 'cashBalance' and method 'onViewClicked'");
    target.cashBalance = Utils.castView(view, R.id.cash_balance, "field 'cashBalance'", RelativeLayout.class);
    viewCashBalance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // cash_num is bound as a TextView here, matching the field type declared in ChoseCashActivity.
    target.cashNum = Utils.findRequiredViewAsType(source, R.id.cash_num, "field 'cashNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cashText1 = null;
    target.cashText2 = null;
    target.cashAlipayAccount = null;
    target.cashModifyLay = null;
    target.cashBalanceText = null;
    target.cashBalance = null;
    target.cashNum = null;

    // Listeners are detached through the binding's own references, because the activity's fields
    // were cleared just above.
    viewCashModifyLay.setOnClickListener(null);
    viewCashModifyLay = null;
    viewCashBalance.setOnClickListener(null);
    viewCashBalance = null;

    this.target = null;
  }
}
