/*
 * Looks up the emoji panel's paged RecyclerView and its page indicator inside the inflated panel
 * and assigns them to the view's fields. unbind drops both references and empties target, so only
 * the first unbind succeeds.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.PointIndicator;

public class EmojiView_ViewBinding<T extends EmojiView> implements Unbinder {
  protected T target;

  public EmojiView_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is what findRequiredViewAsType reports if the id is absent or the view
    // has another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.pointLayout = Utils.findRequiredViewAsType(source, R.id.point_layout, "field 'pointLayout'", PointIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.pointLayout = null;

    this.target = null;
  }
}
