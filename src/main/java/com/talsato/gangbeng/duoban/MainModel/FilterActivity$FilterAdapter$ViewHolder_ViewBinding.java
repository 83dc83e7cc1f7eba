/*
 * Finds the title TextView and the choose_item GridView in a filter row's view and stores them in
 * the holder. findRequiredViewAsType throws, naming the quoted field, when a view is missing or
 * has the wrong type.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class FilterActivity$FilterAdapter$ViewHolder_ViewBinding<T extends FilterActivity.FilterAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FilterActivity$FilterAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chooseItem = Utils.findRequiredViewAsType(source, R.id.choose_item, "field 'chooseItem'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.chooseItem = null;

    this.target = null;
  }
}
