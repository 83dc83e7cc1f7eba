/*
 * Attaches the enter holder's vipImg, nameTv and background fields to the ImageView, TextView and
 * LinearLayout with ids vip_img, name_tv and background in the given view. Each lookup fails if
 * the view is missing or of the wrong type. unbind nulls all three fields and throws
 * IllegalStateException on a second call.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class EnterDispatcher$EnterViewHolder_ViewBinding<T extends EnterDispatcher.EnterViewHolder> implements Unbinder {
  protected T target;

  public EnterDispatcher$EnterViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.vipImg = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'vipImg'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vipImg = null;
    target.nameTv = null;
    target.background = null;

    this.target = null;
  }
}
