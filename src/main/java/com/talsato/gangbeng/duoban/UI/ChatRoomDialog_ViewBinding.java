/*
 * Binds the dialog's content_view field. The constructor looks up the required LinearLayout in the
 * source view and stores it, and unbind clears both the field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.UI;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ChatRoomDialog_ViewBinding<T extends ChatRoomDialog> implements Unbinder {
  protected T target;

  public ChatRoomDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;

    this.target = null;
  }
}
