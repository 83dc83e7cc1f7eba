/*
 * Fills the six view fields of BillboardItemAdapter.ViewHolderOne, the holder for the first row,
 * from the item view it wraps. Each lookup requires the view to exist with the stated type and
 * fails otherwise, so adapter_item_billboard_one must contain every id used here. unbind sets each
 * field back to null.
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

public class BillboardItemAdapter$ViewHolderOne_ViewBinding<T extends BillboardItemAdapter.ViewHolderOne> implements Unbinder {
  protected T target;

  public BillboardItemAdapter$ViewHolderOne_ViewBinding(T target, View source) {
    this.target = target;

    target.sivIcon = Utils.findRequiredViewAsType(source, R.id.siv_icon, "field 'sivIcon'", ShapeImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContribution = Utils.findRequiredViewAsType(source, R.id.tv_contribution, "field 'tvContribution'", TextView.class);
    target.svSex = Utils.findRequiredViewAsType(source, R.id.sv_sex, "field 'svSex'", SexAgeView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.sivIcon = null;
    target.tvPosition = null;
    target.tvName = null;
    target.tvContribution = null;
    target.svSex = null;
    target.ivVip = null;

    this.target = null;
  }
}
