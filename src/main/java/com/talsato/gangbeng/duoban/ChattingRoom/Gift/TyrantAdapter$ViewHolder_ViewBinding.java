/*
 * Looks up the tyrant list row's image and name views by id and stores them on the holder, failing
 * at construction if either is absent; unbind clears both fields and the target, so a second
 * unbind throws.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Gift;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class TyrantAdapter$ViewHolder_ViewBinding<T extends TyrantAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TyrantAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ShapeImageView.class);
    target.rewardName = Utils.findRequiredViewAsType(source, R.id.reward_name, "field 'rewardName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.rewardName = null;

    this.target = null;
  }
}
