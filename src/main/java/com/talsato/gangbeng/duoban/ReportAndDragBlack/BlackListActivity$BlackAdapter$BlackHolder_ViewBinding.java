/*
 * Fills a blacklist row holder's view fields from its item view and clears them again on unbind.
 * The constructor looks up each view by id inside source; unbind nulls every field and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class BlackListActivity$BlackAdapter$BlackHolder_ViewBinding<T extends BlackListActivity.BlackAdapter.BlackHolder> implements Unbinder {
  protected T target;

  public BlackListActivity$BlackAdapter$BlackHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.sexAge = Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'sexAge'", SexAgeView.class);
    target.attention = Utils.findRequiredViewAsType(source, R.id.attention, "field 'attention'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.userName = null;
    target.userId = null;
    target.sexAge = null;
    target.attention = null;

    this.target = null;
  }
}
