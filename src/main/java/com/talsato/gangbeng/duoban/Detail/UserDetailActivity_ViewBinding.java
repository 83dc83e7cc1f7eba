/*
 * Wires the profile activity's views and clicks: the constructor finds each bound view under the
 * source view, casts it to its field type and assigns it to the target. It also attaches
 * debouncing click listeners to the follow button, the chat button and the recent-dynamic link,
 * and all three call target.onClick. The three clickable views are kept in fields so that unbind
 * can remove their listeners. unbind clears every bound field, the listeners and the target, and a
 * second call throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class UserDetailActivity_ViewBinding<T extends UserDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can remove the listener; the chat and recent-dynamic views are kept the same
   * way.
   */
  private View attentionView;

  private View chatView;

  private View recentDynamicView;

  public UserDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userId = Utils.findRequiredViewAsType(source, R.id.user_id, "field 'userId'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    // findRequiredView throws when the id is missing from the layout; the message names both the
    // field and the onClick method that use the view.
    view = Utils.findRequiredView(source, R.id.attention, "field 'attention' and method 'onClick'");
    target.attention = Utils.castView(view, R.id.attention, "field 'attention'", TextView.class);
    attentionView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before it passes one on to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.itemSexage = Utils.findRequiredViewAsType(source, R.id.item_sexage, "field 'itemSexage'", SexAgeView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.recent_layout = Utils.findRequiredViewAsType(source, R.id.recent_layout, "field 'recent_layout'", LinearLayout.class);
    target.all_chatroom_layout = Utils.findRequiredViewAsType(source, R.id.all_chatroom_layout, "field 'all_chatroom_layout'", LinearLayout.class);
    target.recycler_dynamic = Utils.findRequiredViewAsType(source, R.id.recycler_dynamic, "field 'recycler_dynamic'", RecyclerView.class);
    // The chat view has no field on the target; it is looked up only so the click listener can be
    // attached.
    view = Utils.findRequiredView(source, R.id.chat, "method 'onClick'");
    chatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recent_dynamic, "method 'onClick'");
    recentDynamicView = view;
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
    // A cleared target marks bindings already released, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.userName = null;
    target.userId = null;
    target.userInfo = null;
    target.attention = null;
    target.itemSexage = null;
    target.recycler = null;
    target.recent_layout = null;
    target.all_chatroom_layout = null;
    target.recycler_dynamic = null;

    attentionView.setOnClickListener(null);
    attentionView = null;
    chatView.setOnClickListener(null);
    chatView = null;
    recentDynamicView.setOnClickListener(null);
    recentDynamicView = null;

    this.target = null;
  }
}
