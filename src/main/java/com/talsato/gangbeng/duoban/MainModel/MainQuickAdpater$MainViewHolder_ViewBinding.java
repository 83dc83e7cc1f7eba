/*
 * Binds the nine child views of a main product row into a MainQuickAdpater.MainViewHolder: avatar,
 * name, price, location, sex/age badge, skill and grade images, centre layout and introduction.
 * The constructor does every lookup, so the holder is only usable once all nine ids resolve.
 * unbind nulls the same nine fields and can run only once.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class MainQuickAdpater$MainViewHolder_ViewBinding<T extends MainQuickAdpater.MainViewHolder> implements Unbinder {
  protected T target;

  public MainQuickAdpater$MainViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup searches source's view tree by id and checks the type, so a layout missing one
    // of these ids fails here rather than when the row is first filled.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.sexAge = Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'sexAge'", SexAgeView.class);
    target.skill = Utils.findRequiredViewAsType(source, R.id.skill, "field 'skill'", ImageView.class);
    target.grade = Utils.findRequiredViewAsType(source, R.id.grade, "field 'grade'", ImageView.class);
    target.layoutCenter = Utils.findRequiredViewAsType(source, R.id.layout_center, "field 'layoutCenter'", LinearLayout.class);
    target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a repeat call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.name = null;
    target.price = null;
    target.location = null;
    target.sexAge = null;
    target.skill = null;
    target.grade = null;
    target.layoutCenter = null;
    target.introduce = null;

    // Dropping the target reference also ends this binding's hold on the holder and its views.
    this.target = null;
  }
}
