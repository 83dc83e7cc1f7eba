/*
 * Assigns an info row holder's name, value and background fields from the row view by id, and
 * nulls all three in unbind. The holder must match the layout, because each required lookup throws
 * when an id is missing or has the wrong view type.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class InfoAdapter$ViewHolder_ViewBinding<T extends InfoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public InfoAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.infoName = Utils.findRequiredViewAsType(source, R.id.info_name, "field 'infoName'", TextView.class);
    target.infoValue = Utils.findRequiredViewAsType(source, R.id.info_value, "field 'infoValue'", TextView.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind reaches this guard, because target was set to null at the end of the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.infoName = null;
    target.infoValue = null;
    target.background = null;

    this.target = null;
  }
}
