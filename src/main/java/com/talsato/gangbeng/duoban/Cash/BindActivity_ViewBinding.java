/*
 * Connects BindActivity's nine @BindView fields to views in the source view. Four of them,
 * bind_authLay, bind_submit, bind_rule and bind_getCode, are wired to target.onClick(View) through
 * debouncing listeners, and each listener passes the clicked view so the switch in onClick can
 * dispatch on its id. Each clickable view is also kept in a field of its own, so unbind can remove
 * its listener. unbind nulls the target's fields, detaches the four listeners and then clears the
 * target, so calling it twice throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.TextLay;

public class BindActivity_ViewBinding<T extends BindActivity> implements Unbinder {
  protected T target;

  private View bindAuthLayView;

  private View bindSubmitView;

  private View bindRuleView;

  private View bindGetCodeView;

  public BindActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // TextLay, so the layout must use these exact types.
    view = Utils.findRequiredView(source, R.id.bind_authLay, "field 'bindAuthLay' and method 'onClick'");
    target.bindAuthLay = Utils.castView(view, R.id.bind_authLay, "field 'bindAuthLay'", TextLay.class);
    bindAuthLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, whose id selects the branch in BindActivity.onClick.
        target.onClick(p0);
      }
    });
    target.bindAlipay1 = Utils.findRequiredViewAsType(source, R.id.bind_alipay1, "field 'bindAlipay1'", EditText.class);
    target.bindAlipay2 = Utils.findRequiredViewAsType(source, R.id.bind_alipay2, "field 'bindAlipay2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.bind_submit, "field 'bindSubmit' and method 'onClick'");
    target.bindSubmit = Utils.castView(view, R.id.bind_submit, "field 'bindSubmit'", Button.class);
    bindSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.activityBind = Utils.findRequiredViewAsType(source, R.id.activity_bind, "field 'activityBind'", RelativeLayout.class);
    target.bindCheck = Utils.findRequiredViewAsType(source, R.id.bind_check, "field 'bindCheck'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.bind_rule, "field 'bindRule' and method 'onClick'");
    target.bindRule = Utils.castView(view, R.id.bind_rule, "field 'bindRule'", TextView.class);
    bindRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_getCode, "field 'bindGetCode' and method 'onClick'");
    target.bindGetCode = Utils.castView(view, R.id.bind_getCode, "field 'bindGetCode'", Button.class);
    bindGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.bindCode = Utils.findRequiredViewAsType(source, R.id.bind_code, "field 'bindCode'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes a repeated call fail loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bindAuthLay = null;
    target.bindAlipay1 = null;
    target.bindAlipay2 = null;
    target.bindSubmit = null;
    target.activityBind = null;
    target.bindCheck = null;
    target.bindRule = null;
    target.bindGetCode = null;
    target.bindCode = null;

    // Listeners are removed through the kept views because the target's fields were just set to
    // null.
    bindAuthLayView.setOnClickListener(null);
    bindAuthLayView = null;
    bindSubmitView.setOnClickListener(null);
    bindSubmitView = null;
    bindRuleView.setOnClickListener(null);
    bindRuleView = null;
    bindGetCodeView.setOnClickListener(null);
    bindGetCodeView = null;

    this.target = null;
  }
}
