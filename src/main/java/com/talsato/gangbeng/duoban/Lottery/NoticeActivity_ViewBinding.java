/*
 * Binds NoticeActivity's marquee view from a source view. unbind clears that field and target, and
 * throws if it is called again after clearing.
 */
package com.talsato.gangbeng.duoban.Lottery;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.gongwen.marqueen.MarqueeView;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
  protected T target;



  public NoticeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks this id or the view is not a MarqueeView.
    target.marqueeView = Utils.findRequiredViewAsType(source, R.id.marqueeView, "field 'marqueeView'", MarqueeView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.marqueeView = null;

    this.target = null;
  }
}
