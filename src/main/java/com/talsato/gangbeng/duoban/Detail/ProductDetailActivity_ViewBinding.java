/*
 * Wires ProductDetailActivity's view fields to views in the given layout and routes four of them
 * to the activity's onClick. The constructor looks up each view by id with a required lookup and
 * casts it to the field's type. It also puts a debouncing click listener on user_info, attention,
 * chat and to_order, keeping those views so unbind can detach them. unbind reverses all of this:
 * it nulls every field on the activity, removes the four listeners and clears target, so a second
 * unbind throws.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.VoicePlayer;

public class ProductDetailActivity_ViewBinding<T extends ProductDetailActivity> implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the next three view fields are kept only so unbind can remove the click listeners set
   * in the constructor.
   */
  private View userInfoView;

  private View attentionView;

  private View chatView;

  private View toOrderView;

  public ProductDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails if the id is absent from source or the view has the wrong type;
    // the quoted text names the field in that error.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.sexAge = Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'sexAge'", SexAgeView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", AppCompatTextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
    target.orderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'orderNum'", TextView.class);
    // Clickable views are looked up and then cast as separate steps, so the same view object can
    // be kept for removing its listener; the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.user_info, "field 'userInfo' and method 'onClick'");
    target.userInfo = Utils.castView(view, R.id.user_info, "field 'userInfo'", RelativeLayout.class);
    userInfoView = view;
    // The debouncing listener drops rapid repeat taps and forwards the rest to onClick, which
    // switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.skill = Utils.findRequiredViewAsType(source, R.id.skill, "field 'skill'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.sScore = Utils.findRequiredViewAsType(source, R.id.s_score, "field 'sScore'", AppCompatTextView.class);
    target.sRatingbar = Utils.findRequiredViewAsType(source, R.id.s_ratingbar, "field 'sRatingbar'", AppCompatRatingBar.class);
    target.allAppraise = Utils.findRequiredViewAsType(source, R.id.all_appraise, "field 'allAppraise'", TextView.class);
    target.appraiseRecyclerView = Utils.findRequiredViewAsType(source, R.id.appraise_list, "field 'appraiseRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.attention, "field 'attention' and method 'onClick'");
    target.attention = Utils.castView(view, R.id.attention, "field 'attention'", ImageButton.class);
    attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chat, "field 'chat' and method 'onClick'");
    target.chat = Utils.castView(view, R.id.chat, "field 'chat'", ImageButton.class);
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_order, "field 'toOrder' and method 'onClick'");
    target.toOrder = Utils.castView(view, R.id.to_order, "field 'toOrder'", Button.class);
    toOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.voice = Utils.findRequiredViewAsType(source, R.id.voice, "field 'voice'", VoicePlayer.class);
    target.productInfo = Utils.findRequiredViewAsType(source, R.id.product_info, "field 'productInfo'", AppCompatTextView.class);
    target.bigPic = Utils.findRequiredViewAsType(source, R.id.big_pic, "field 'bigPic'", ImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.rightLay = Utils.findRequiredViewAsType(source, R.id.right_lay, "field 'rightLay'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because the end of this method sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.userName = null;
    target.userId = null;
    target.sexAge = null;
    target.score = null;
    target.ratingbar = null;
    target.orderNum = null;
    target.userInfo = null;
    target.skill = null;
    target.price = null;
    target.sScore = null;
    target.sRatingbar = null;
    target.allAppraise = null;
    target.appraiseRecyclerView = null;
    target.attention = null;
    target.chat = null;
    target.toOrder = null;
    target.voice = null;
    target.productInfo = null;
    target.bigPic = null;
    target.scrollView = null;
    target.rightLay = null;

    // The listeners capture target, so removing them stops these views from holding the activity
    // after unbinding.
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    attentionView.setOnClickListener(null);
    attentionView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    toOrderView.setOnClickListener(null);
    toOrderView = null;

    this.target = null;
  }
}
