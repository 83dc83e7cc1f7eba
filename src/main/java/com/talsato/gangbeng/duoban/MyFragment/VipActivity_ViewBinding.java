/*
 * Binds VipActivity's eight view fields from the source view in the constructor and clears them in
 * unbind. Every lookup is required: findRequiredViewAsType throws if an id is missing or if the
 * view is not of the given class. None of these views gets a listener, so unbind only sets the
 * fields to null. A second unbind call throws because target is already null.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class VipActivity_ViewBinding<T extends VipActivity> implements Unbinder {
  /**
   * Null after unbind, and that null value marks the bindings as cleared.
   */
  protected T target;

  public VipActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the exception thrown when the view is missing or
    // has the wrong type.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ShapeImageView.class);
    target.vipNick = Utils.findRequiredViewAsType(source, R.id.vip_nick, "field 'vipNick'", TextView.class);
    target.vipProgress = Utils.findRequiredViewAsType(source, R.id.vip_progress, "field 'vipProgress'", ProgressBar.class);
    target.gradeCurrent = Utils.findRequiredViewAsType(source, R.id.grade_current, "field 'gradeCurrent'", TextView.class);
    target.gradeNext = Utils.findRequiredViewAsType(source, R.id.grade_next, "field 'gradeNext'", TextView.class);
    target.vipValidity = Utils.findRequiredViewAsType(source, R.id.vip_validity, "field 'vipValidity'", TextView.class);
    target.progressNum = Utils.findRequiredViewAsType(source, R.id.progress_num, "field 'progressNum'", TextView.class);
    target.vipCurrent = Utils.findRequiredViewAsType(source, R.id.vip_current, "field 'vipCurrent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImage = null;
    target.vipNick = null;
    target.vipProgress = null;
    target.gradeCurrent = null;
    target.gradeNext = null;
    target.vipValidity = null;
    target.progressNum = null;
    target.vipCurrent = null;

    this.target = null;
  }
}
