/*
 * Binds the six views of a product item layout by id into the fields of PruductAdapter.ViewHolder,
 * checking each view's type at lookup time. unbind() nulls those fields and the target reference.
 * Once the bindings are cleared, a second unbind() throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.MainModel.Five;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class PruductAdapter$ViewHolder_ViewBinding<T extends PruductAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PruductAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.isLike = Utils.findRequiredViewAsType(source, R.id.is_like, "field 'isLike'", ImageView.class);
    target.likeNum = Utils.findRequiredViewAsType(source, R.id.like_num, "field 'likeNum'", TextView.class);
    target.llLike = Utils.findRequiredViewAsType(source, R.id.ll_like, "field 'llLike'", LinearLayout.class);
    // avatar is required here as well, so the layout must contain it. PruductAdapter shows this
    // view, while HotProductAdapter hides it on the same layout.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ShapeImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.name = null;
    target.isLike = null;
    target.likeNum = null;
    target.llLike = null;
    target.avatar = null;

    this.target = null;
  }
}
