/*
 * Binds ConfirmAccountRechargeActivity. The constructor assigns the three display views and wires
 * both payment buttons to the target's onViewClicked through debouncing listeners. It keeps the
 * button references so that unbind can remove those listeners before clearing the target.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ConfirmAccountRechargeActivity_ViewBinding<T extends ConfirmAccountRechargeActivity> implements Unbinder {
  protected T target;

  private View alipayView;

  private View wechatPayView;

  public ConfirmAccountRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong type, so binding fails right away
    // on a mismatched layout.
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);target.moneyEdit = Utils.findRequiredViewAsType(source, R.id.money_edit, "field 'moneyEdit'", AppCompatEditText.class);target.changeNum = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'changeNum'", TextView.class);
    alipayView = Utils.findRequiredView(source, R.id.alipay, "method 'onViewClicked'");
    // DebouncingOnClickListener suppresses a rapid repeat click, so a quick double tap does not
    // start two payment requests.
    alipayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    wechatPayView = Utils.findRequiredView(source, R.id.wechat_pay, "method 'onViewClicked'");
    wechatPayView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    
    target.money = null;
    target.moneyEdit = null;
    target.changeNum = null;

    // Listeners are detached before the references are dropped, so the buttons stop calling into
    // the unbound activity.
    alipayView.setOnClickListener(null);
    alipayView = null;
    wechatPayView.setOnClickListener(null);
    wechatPayView = null;

    this.target = null;
  }
}
