/*
 * Assigns an image cell's picture and play icon from its item view, failing when either id is
 * missing or has the wrong type. unbind() clears both fields and the target, so calling it twice
 * throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ImgAdapter$ViewHolder_ViewBinding<T extends ImgAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ImgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.play_iv = Utils.findRequiredViewAsType(source, R.id.play_iv, "field 'play_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.play_iv = null;

    this.target = null;
  }
}
