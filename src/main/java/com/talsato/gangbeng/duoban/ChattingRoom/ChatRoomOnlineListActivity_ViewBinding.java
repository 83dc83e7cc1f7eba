/*
 * Fills ChatRoomOnlineListActivity's recycler and ptrFrame fields from the given view by id, and
 * fails if either is missing. unbind nulls both fields and releases the activity, and it throws if
 * called a second time.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ChatRoomOnlineListActivity_ViewBinding<T extends ChatRoomOnlineListActivity> implements Unbinder {
    protected T target;

    public ChatRoomOnlineListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler = null;
        target.ptrFrame = null;

        this.target = null;
    }
}
