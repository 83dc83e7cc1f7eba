/*
 * Assigns the view with id recycler from the source view to the holder's recycler field; unbind
 * clears it and then refuses a second call.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class SortViewHolder_ViewBinding<T extends SortViewHolder> implements Unbinder {
  protected T target;

  public SortViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}
