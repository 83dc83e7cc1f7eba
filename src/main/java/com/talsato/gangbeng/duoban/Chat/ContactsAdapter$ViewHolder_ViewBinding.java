/*
 * Butter Knife view binding for a contacts row: the constructor fills the holder's five view
 * fields from the item view by id, failing at bind time if any is missing or of the wrong class,
 * and unbind nulls them again.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class ContactsAdapter$ViewHolder_ViewBinding<T extends ContactsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ContactsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.sexAge = Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'sexAge'", SexAgeView.class);
    target.vipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vipLevel'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.userName = null;
    target.userId = null;
    target.sexAge = null;
    target.vipLevel = null;

    this.target = null;
  }
}
