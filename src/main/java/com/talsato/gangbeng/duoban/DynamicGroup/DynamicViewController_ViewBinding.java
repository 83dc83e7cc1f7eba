/*
 * Fills DynamicViewController's view fields from a source view and clears them again on unbind.
 * Every field is looked up as required, which fails when the id is missing or the view has the
 * wrong type. The one exception is dynamicEvaluate, which is optional and may stay null; that is
 * why bind() checks it for null. unbind() nulls every field and then its own target, so a second
 * call throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class DynamicViewController_ViewBinding<T extends DynamicViewController> implements Unbinder {
  protected T target;

  public DynamicViewController_ViewBinding(T target, View source) {
    this.target = target;

    target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ShapeImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemSexage = Utils.findRequiredViewAsType(source, R.id.item_sexage, "field 'itemSexage'", SexAgeView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.itemAttention = Utils.findRequiredViewAsType(source, R.id.item_attention, "field 'itemAttention'", TextView.class);
    // An optional lookup: a layout without this id leaves the field null instead of failing.
    target.dynamicEvaluate = Utils.findOptionalViewAsType(source, R.id.dynamic_evaluate, "field 'dynamicEvaluate'", TextView.class);
    target.dynamicLike = Utils.findRequiredViewAsType(source, R.id.dynamic_like, "field 'dynamicLike'", TextView.class);
    target.dynamicReward = Utils.findRequiredViewAsType(source, R.id.dynamic_reward, "field 'dynamicReward'", TextView.class);
    // Needs no type check, because the field is a plain View.
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.vipLevel = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'vipLevel'", ImageView.class);
    target.img_player = Utils.findRequiredViewAsType(source, R.id.img_player, "field 'img_player'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHead = null;
    target.itemName = null;
    target.itemSexage = null;
    target.itemTime = null;
    target.itemContent = null;
    target.itemAttention = null;
    target.dynamicEvaluate = null;
    target.dynamicLike = null;
    target.dynamicReward = null;
    target.bottomLine = null;
    target.vipLevel = null;
    target.img_player = null;

    // Clearing the target makes a later unbind() call fail the check above.
    this.target = null;
  }
}
