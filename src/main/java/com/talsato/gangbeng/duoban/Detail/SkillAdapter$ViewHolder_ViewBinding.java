/*
 * Binds SkillAdapter.ViewHolder's eight view fields by id to views in one list-item layout,
 * failing if any required view is missing. unbind nulls them all and clears target, so a second
 * unbind throws. No click listeners are set here; row clicks are handled in the adapter's getView.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class SkillAdapter$ViewHolder_ViewBinding<T extends SkillAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SkillAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.skillName = Utils.findRequiredViewAsType(source, R.id.skill_name, "field 'skillName'", TextView.class);
    target.skillIntroduct = Utils.findRequiredViewAsType(source, R.id.skill_introduct, "field 'skillIntroduct'", TextView.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", AppCompatTextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when unbind is called after the bindings have already been cleared by an earlier
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.skillName = null;
    target.skillIntroduct = null;
    target.orderNum = null;
    target.price = null;
    target.score = null;
    target.ratingbar = null;
    target.userInfo = null;

    this.target = null;
  }
}
