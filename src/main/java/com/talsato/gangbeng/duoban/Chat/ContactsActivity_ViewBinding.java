/*
 * Butter Knife view binding for ContactsActivity: the constructor looks up each required view by
 * id and stores it in the target's fields, and hooks a debouncing click listener on the new-friend
 * row that calls target.onClick. unbind nulls those fields, detaches the listener, and throws if
 * bindings were already cleared.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View newFriendView;

  public ContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails at bind time if the id is missing from the layout or the view is
    // not of the named class.
    target.newFriendIcon = Utils.findRequiredViewAsType(source, R.id.new_friend_icon, "field 'newFriendIcon'", ShapeImageView.class);
    target.friendNum = Utils.findRequiredViewAsType(source, R.id.friend_num, "field 'friendNum'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    View view;
    // The row is looked up once and used both for the field and for the click listener.
    view = Utils.findRequiredView(source, R.id.new_friend, "field 'newFriend' and method 'onClick'");
    target.newFriend = Utils.castView(view, R.id.new_friend, "field 'newFriend'", RelativeLayout.class);
    newFriendView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive right after another, so a
    // double tap opens NewFriendActivity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newFriendIcon = null;
    target.friendNum = null;
    target.recycler = null;
    target.newFriend = null;

    // The listener is removed before the reference is dropped so the row no longer calls into the
    // activity.
    newFriendView.setOnClickListener(null);
    newFriendView = null;

    this.target = null;
  }
}
