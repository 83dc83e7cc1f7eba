/*
 * Resolves the avatar, name, skill and introduction views of a product row into the holder's four
 * fields, and nulls them on unbind.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class MainProductAdapter$ViewHolder_ViewBinding<T extends MainProductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MainProductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    // The field names differ from the ids: name_tv takes R.id.name, skill_tv takes R.id.skill and
    // introduce_tv takes R.id.introduce.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name, "field 'name_tv'", TextView.class);
    target.skill_tv = Utils.findRequiredViewAsType(source, R.id.skill, "field 'skill_tv'", TextView.class);
    target.introduce_tv = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks the binding as already released; calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.name_tv = null;
    target.skill_tv = null;
    target.introduce_tv = null;

    this.target = null;
  }
}
