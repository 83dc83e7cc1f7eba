/*
 * Looks up the title text, the more text and the horizontal recycler by id in the source view and
 * stores them on the holder; unbind nulls all three and drops the holder.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ChatRoomViewHolder_ViewBinding<T extends ChatRoomViewHolder> implements Unbinder {
  protected T target;

  public ChatRoomViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or of the wrong type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.moreTv = Utils.findRequiredViewAsType(source, R.id.more_tv, "field 'moreTv'", TextView.class);
    target.horiRecycler = Utils.findRequiredViewAsType(source, R.id.hori_recycler, "field 'horiRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.moreTv = null;
    target.horiRecycler = null;

    this.target = null;
  }
}
