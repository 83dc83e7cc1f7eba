/*
 * Binds the avatar, name, sex/age, content and time views of a DynamicMemberAdapter.ViewHolder
 * from the item layout, and clears all five fields on unbind. target marks whether the binding is
 * live, so calling unbind() on an already cleared binding throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class DynamicMemberAdapter$ViewHolder_ViewBinding<T extends DynamicMemberAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public DynamicMemberAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the layout lacks the id or holds a different
    // view type.
    target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ShapeImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemSexage = Utils.findRequiredViewAsType(source, R.id.item_sexage, "field 'itemSexage'", SexAgeView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHead = null;
    target.itemName = null;
    target.itemSexage = null;
    target.itemContent = null;
    target.itemTime = null;

    this.target = null;
  }
}
