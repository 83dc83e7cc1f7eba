/*
 * Binds the image view of one recent-dynamic grid cell: the constructor finds R.id.iv2 under the
 * item view and stores it in the holder's imageView, and unbind clears it and the target, throwing
 * IllegalStateException on a second call.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class UserDetailActivity$RecentDynamicAdapter$ViewHolder_ViewBinding<T extends UserDetailActivity.RecentDynamicAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public UserDetailActivity$RecentDynamicAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageView = null;

    this.target = null;
  }
}
