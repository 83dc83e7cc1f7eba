/*
 * Looks up the avatar, skill image and name views of a hot-recommend row by id, stores them in the
 * holder's fields, and clears them again on unbind.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class HotRecommendAdapter$ViewHolder_ViewBinding<T extends HotRecommendAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HotRecommendAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an error that quotes
    // the field text given here.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.skillName = Utils.findRequiredViewAsType(source, R.id.skill_name, "field 'skillName'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call on the same binding
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.skillName = null;
    target.name = null;

    this.target = null;
  }
}
