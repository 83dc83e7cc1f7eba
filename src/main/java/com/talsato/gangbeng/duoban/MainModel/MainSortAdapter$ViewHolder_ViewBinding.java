/*
 * Finds the icon and title views of a category row, assigns them to the holder and clears both on
 * unbind.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class MainSortAdapter$ViewHolder_ViewBinding<T extends MainSortAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MainSortAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already released, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;

    this.target = null;
  }
}
