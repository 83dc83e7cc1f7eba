/*
 * Fills the four view fields of one message row holder from its item view: itemHead as a
 * ShapeImageView, itemName and itemContent as TextViews, and itemImage as an ImageView. unbind
 * empties them again.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class DynamicNewMessageAdapter$MsgViewHolder_ViewBinding<T extends DynamicNewMessageAdapter.MsgViewHolder> implements Unbinder {
  protected T target;

  public DynamicNewMessageAdapter$MsgViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a row layout without one of these ids fails here, when the
    // holder is bound. The error names the field that has no view.
    target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ShapeImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind clears the stored target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemHead = null;
    target.itemName = null;
    target.itemContent = null;
    target.itemImage = null;

    this.target = null;
  }
}
