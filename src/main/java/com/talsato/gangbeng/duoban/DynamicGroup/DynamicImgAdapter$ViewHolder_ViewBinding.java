/*
 * Binds the ImageView with id iv into a DynamicImgAdapter.ViewHolder and clears it on unbind; a
 * second unbind throws because target is then null.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class DynamicImgAdapter$ViewHolder_ViewBinding<T extends DynamicImgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DynamicImgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv = null;

    this.target = null;
  }
}
