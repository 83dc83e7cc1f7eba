/*
 * Binds DaRenApplyLabelActiivty's list field from the root view; unbind clears it and may run
 * once.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class DaRenApplyLabelActiivty_ViewBinding<T extends DaRenApplyLabelActiivty> implements Unbinder {
  protected T target;

  public DaRenApplyLabelActiivty_ViewBinding(T target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the field lets the activity drop its view reference.
    target.list = null;

    this.target = null;
  }
}
