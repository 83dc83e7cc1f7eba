/*
 * Connects AuthActivity's four @BindView fields to views found in the source view, and routes
 * clicks on auth_submit to target.onClick through a debouncing listener. unbind clears those
 * fields, the listener and the target, so a second call throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class AuthActivity_ViewBinding<T extends AuthActivity> implements Unbinder {
  protected T target;

  private View authSubmitView;

  public AuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.authName = Utils.findRequiredViewAsType(source, R.id.auth_name, "field 'authName'", EditText.class);
    target.authId = Utils.findRequiredViewAsType(source, R.id.auth_id, "field 'authId'", EditText.class);
    View view;
    // findRequiredView throws if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.auth_submit, "field 'authSubmit' and method 'onClick'");
    target.authSubmit = Utils.castView(view, R.id.auth_submit, "field 'authSubmit'", Button.class);
    // The view is kept here so unbind can detach its listener after the target's field has been
    // nulled.
    authSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.activityAuth = Utils.findRequiredViewAsType(source, R.id.activity_auth, "field 'activityAuth'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.authName = null;
    target.authId = null;
    target.authSubmit = null;
    target.activityAuth = null;

    authSubmitView.setOnClickListener(null);
    authSubmitView = null;

    this.target = null;
  }
}
