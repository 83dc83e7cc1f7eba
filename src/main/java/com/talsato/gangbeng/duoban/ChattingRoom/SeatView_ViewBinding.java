/*
 * Connects SeatView's six annotated image and text fields to views found in its inflated seat
 * layout. No listeners are attached, so unbinding only nulls the fields. Each lookup fails if the
 * view or type is absent.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class SeatView_ViewBinding<T extends SeatView> implements Unbinder {
  protected T target;

  public SeatView_ViewBinding(T target, View source) {
    this.target = target;

    target.seatImage = Utils.findRequiredViewAsType(source, R.id.seat_image, "field 'seatImage'", ShapeImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.banIamge = Utils.findRequiredViewAsType(source, R.id.ban_iamge, "field 'banIamge'", ImageView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    target.foreground = Utils.findRequiredViewAsType(source, R.id.foreground, "field 'foreground'", ImageView.class);
    target.markImage = Utils.findRequiredViewAsType(source, R.id.mark_image, "field 'markImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.seatImage = null;
    target.userName = null;
    target.banIamge = null;
    target.background = null;
    target.foreground = null;
    target.markImage = null;

    this.target = null;
  }
}
