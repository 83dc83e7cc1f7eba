/*
 * Finds the head icon, the room name and the online-count view in a chat-room row and stores them
 * in the holder; unbind clears them again. A missing or wrongly typed view throws, naming the
 * quoted field.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class HotChatRoomAdapter$HotChatRoomHolder_ViewBinding<T extends HotChatRoomAdapter.HotChatRoomHolder> implements Unbinder {
  protected T target;

  public HotChatRoomAdapter$HotChatRoomHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.onLineNum = Utils.findRequiredViewAsType(source, R.id.onLine_num, "field 'onLineNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.itemName = null;
    target.onLineNum = null;

    this.target = null;
  }
}
