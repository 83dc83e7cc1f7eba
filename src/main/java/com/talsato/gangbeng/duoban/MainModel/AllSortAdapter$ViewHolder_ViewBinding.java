/*
 * Fills the title, nested grid and icon fields of an AllSortAdapter.ViewHolder from its item view,
 * and clears all three on unbind. unbind may run only once: after it, target is null and a further
 * call throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.NoSlideGridView;

public class AllSortAdapter$ViewHolder_ViewBinding<T extends AllSortAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AllSortAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the item layout lacks the id or holds a view of another type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", NoSlideGridView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.grid = null;
    target.icon = null;

    this.target = null;
  }
}
