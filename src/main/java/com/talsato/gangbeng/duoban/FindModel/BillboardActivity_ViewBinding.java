/*
 * Connects BillboardActivity's annotated fields and back-button handler to views in the inflated
 * layout, and undoes that wiring. The constructor looks up each required view and fails if one is
 * missing or of the wrong type. Back-icon clicks are routed through a debouncing listener to
 * onViewClicked. unbind clears the fields and the listener, and may run only once.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class BillboardActivity_ViewBinding<T extends BillboardActivity> implements Unbinder {
  protected T target;

  private View backView;

  public BillboardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws rather than touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radioGroup = null;
    target.ivLeft = null;
    target.ivRight = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
