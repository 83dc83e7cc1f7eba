/*
 * Wires the three views of a chat-room list row into a ChatListHolder and can clear them again.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class ChatListAdapter$ChatListHolder_ViewBinding<T extends ChatListAdapter.ChatListHolder> implements Unbinder {
    protected T target;

    public ChatListAdapter$ChatListHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the row layout or has the wrong view type.
        // The quoted field name goes into that error message.
        target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ShapeImageView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.onLineNum = Utils.findRequiredViewAsType(source, R.id.onLine_num, "field 'onLineNum'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Setting target to null first makes a second unbind fail fast instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemHead = null;
        target.itemName = null;
        target.onLineNum = null;
    }
}
