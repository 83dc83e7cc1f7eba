/*
 * Binds AllSortActivity's recycler view from a source view. unbind clears it and the target, and a
 * second unbind throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class AllSortActivity_ViewBinding<T extends AllSortActivity> implements Unbinder {
  protected T target;

  public AllSortActivity_ViewBinding(T target, View source) {
    this.target = target;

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
