/*
 * Assigns the pager view with id images_viewpager from the source view to the holder's field, and
 * unbind clears that field and drops the holder.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ImageViewPager;

public class AdverViewHolder_ViewBinding<T extends AdverViewHolder> implements Unbinder {
  protected T target;

  public AdverViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imagesViewpager = Utils.findRequiredViewAsType(source, R.id.images_viewpager, "field 'imagesViewpager'", ImageViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, since target is set to null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imagesViewpager = null;

    this.target = null;
  }
}
