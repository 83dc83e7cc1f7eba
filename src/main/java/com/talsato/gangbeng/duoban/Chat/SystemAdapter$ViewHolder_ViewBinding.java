/*
 * Binds a SystemAdapter row holder's views. The constructor finds each required view by id in the
 * row and stores it in the matching holder field, failing if a view is missing or of the wrong
 * type. unbind clears those fields again.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class SystemAdapter$ViewHolder_ViewBinding<T extends SystemAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SystemAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.creatTime = Utils.findRequiredViewAsType(source, R.id.creat_time, "field 'creatTime'", TextView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.immCheck = Utils.findRequiredViewAsType(source, R.id.imm_check, "field 'immCheck'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.creatTime = null;
    target.textTitle = null;
    target.textContent = null;
    target.immCheck = null;
    target.line = null;

    this.target = null;
  }
}
