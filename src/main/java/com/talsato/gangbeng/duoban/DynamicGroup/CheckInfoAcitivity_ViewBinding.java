/*
 * ButterKnife view binding for CheckInfoAcitivity. The constructor looks up each required view by
 * id under source and stores it in the matching field of the activity. unbind sets those fields
 * back to null and forgets the target, so a binding can be cleared only once.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class CheckInfoAcitivity_ViewBinding<T extends CheckInfoAcitivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails with an exception naming the field when a view id is missing or
   * has the wrong type, so the layout must contain all ten ids.
   */
  public CheckInfoAcitivity_ViewBinding(T target, View source) {
    this.target = target;

    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", ShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.sex_age = Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'sex_age'", SexAgeView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attention'", TextView.class);
    // The tvId field is filled from the view whose id is R.id.id.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.id, "field 'tvId'", TextView.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
    target.recent_dynamic = Utils.findRequiredViewAsType(source, R.id.recent_dynamic, "field 'recent_dynamic'", TextView.class);
    target.dynamic_ly = Utils.findRequiredViewAsType(source, R.id.dynamic_ly, "field 'dynamic_ly'", ShapeImageView.class);
    target.all_chatroom = Utils.findRequiredViewAsType(source, R.id.all_chatroom, "field 'all_chatroom'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already gone and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.head_img = null;
    target.name = null;
    target.sex_age = null;
    target.attention = null;
    target.tvId = null;
    target.introduce = null;
    target.recent_dynamic = null;
    target.dynamic_ly = null;
    target.all_chatroom = null;
    target.recycler = null;

    // Dropping the reference keeps the binding from holding the activity after its views are
    // released.
    this.target = null;
  }
}
