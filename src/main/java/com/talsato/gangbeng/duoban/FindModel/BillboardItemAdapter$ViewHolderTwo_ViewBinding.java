/*
 * Fills the seven view fields of BillboardItemAdapter.ViewHolderTwo, the holder for every row
 * after the first, from its item view. Unlike ViewHolderOne it also binds ivPositionBg, so
 * adapter_item_billboard_two must contain that id as well as the shared ones; a missing or
 * mistyped view fails the lookup. unbind clears all fields and then the target, and a repeat call
 * throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SexAgeView;

public class BillboardItemAdapter$ViewHolderTwo_ViewBinding<T extends BillboardItemAdapter.ViewHolderTwo> implements Unbinder {
  protected T target;

  public BillboardItemAdapter$ViewHolderTwo_ViewBinding(T target, View source) {
    this.target = target;

    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    // Only this holder has the position background image, which the adapter shows for rank four
    // and below.
    target.ivPositionBg = Utils.findRequiredViewAsType(source, R.id.iv_positionBg, "field 'ivPositionBg'", ImageView.class);
    target.sivIcon = Utils.findRequiredViewAsType(source, R.id.siv_icon, "field 'sivIcon'", ShapeImageView.class);
    target.tvContribution = Utils.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tvContribution'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.svSex = Utils.findRequiredViewAsType(source, R.id.sv_sex, "field 'svSex'", SexAgeView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPosition = null;
    target.ivPositionBg = null;
    target.sivIcon = null;
    target.tvContribution = null;
    target.tvName = null;
    target.svSex = null;
    target.ivVip = null;

    this.target = null;
  }
}
