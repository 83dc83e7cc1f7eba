/*
 * Attaches the gift holder's six view fields to views found by id in the given view: the bg_layout
 * RelativeLayout, the sender_avatar ShapeImageView, the sender_name, receive_name and combo_tv
 * TextViews, and the gift_img ImageView. Each lookup fails if the view is missing or of another
 * type.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class GiftDispatcher$GiftViewHolder_ViewBinding<T extends GiftDispatcher.GiftViewHolder> implements Unbinder {
  protected T target;

  public GiftDispatcher$GiftViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.bg_layout, "field 'backgroundView'", RelativeLayout.class);
    target.senderAvatar = Utils.findRequiredViewAsType(source, R.id.sender_avatar, "field 'senderAvatar'", ShapeImageView.class);
    target.senderName = Utils.findRequiredViewAsType(source, R.id.sender_name, "field 'senderName'", TextView.class);
    target.receiveName = Utils.findRequiredViewAsType(source, R.id.receive_name, "field 'receiveName'", TextView.class);
    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
    target.comboTv = Utils.findRequiredViewAsType(source, R.id.combo_tv, "field 'comboTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backgroundView = null;
    target.senderAvatar = null;
    target.senderName = null;
    target.receiveName = null;
    target.giftImg = null;
    target.comboTv = null;

    // Clearing the target is what makes a second unbind throw IllegalStateException instead of
    // nulling fields again.
    this.target = null;
  }
}
