/*
 * ButterKnife binding for MyFragment. The constructor looks up each annotated view in the inflated
 * layout, stores it in the fragment's fields, and attaches a debouncing listener to each of the
 * seven clickable rows that passes the tapped view to MyFragment.onClick. unbind reverses this: it
 * nulls the fragment's view fields, detaches every listener and drops its own references, and it
 * may be called only once. Each required lookup throws, naming the field or method, if the layout
 * lacks that ID, so the layout IDs and this class must change together.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which marks the bindings as cleared.
   */
  protected T target;

  /**
   * The click-bound views are kept here so unbind can detach their listeners, since the fragment
   * holds no field for them.
   */
  private View myInfoLayView;

  private View memberDetailView;

  private View chatRoomView;

  private View setView;

  private View contactView;

  private View accountBalanceView;

  private View darenApplyView;

  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view before it is copied into its own field.
    View view;
    // findRequiredViewAsType looks up the ID and casts the view to the given type; the quoted name
    // appears only in the error message when the view is missing.
    target.headImg = Utils.findRequiredViewAsType(source, R.id.my_headImg, "field 'headImg'", ShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'name'", TextView.class);
    target.tv_daren_apply = Utils.findRequiredViewAsType(source, R.id.tv_daren_apply, "field 'tv_daren_apply'", TextView.class);
    target.member_detail_balance = Utils.findRequiredViewAsType(source, R.id.member_detail_balance, "field 'member_detail_balance'", TextView.class);
    target.myID_tv = Utils.findRequiredViewAsType(source, R.id.my_id, "field 'myID_tv'", TextView.class);
    target.balance = Utils.findRequiredViewAsType(source, R.id.balance, "field 'balance'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_myInfoLay, "method 'onClick'");
    myInfoLayView = view;
    // DebouncingOnClickListener drops repeated taps that come in quick succession, so a fast
    // double tap starts one screen, not two; the view itself is passed on so onClick can switch on
    // its ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_member_detail, "method 'onClick'");
    memberDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_chatroom, "method 'onClick'");
    chatRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_set, "method 'onClick'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_contact, "method 'onClick'");
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_accountBalance, "method 'onClick'");
    accountBalanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_daren_apply, "method 'onClick'");
    darenApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headImg = null;
    target.name = null;
    target.tv_daren_apply = null;
    target.member_detail_balance = null;
    target.myID_tv = null;
    target.balance = null;
    target.tv_sign = null;

    // Removing the listeners stops the anonymous callbacks from keeping the fragment reachable
    // through its views.
    myInfoLayView.setOnClickListener(null);
    myInfoLayView = null;
    memberDetailView.setOnClickListener(null);
    memberDetailView = null;
    chatRoomView.setOnClickListener(null);
    chatRoomView = null;
    setView.setOnClickListener(null);
    setView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    accountBalanceView.setOnClickListener(null);
    accountBalanceView = null;
    darenApplyView.setOnClickListener(null);
    darenApplyView = null;

    this.target = null;
  }
}
