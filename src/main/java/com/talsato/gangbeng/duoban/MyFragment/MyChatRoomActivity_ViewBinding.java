/*
 * Assigns MyChatRoomActivity's two RecyclerViews and its pull-to-refresh frame from the given root
 * view by id. A missing view, or one of the wrong type, throws when the binding is constructed.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MyChatRoomActivity_ViewBinding<T extends MyChatRoomActivity> implements Unbinder {

    protected T target;

    public MyChatRoomActivity_ViewBinding(T target, View view) {
        this.target = target;
        target.recycler = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.ptrFrame = Utils.findRequiredViewAsType(view, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
        target.joined_recycler = Utils.findRequiredViewAsType(view, R.id.joined_recycler, "field 'joined_recycler'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target null and throws. The first clears the three view fields and
        // then the target itself.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycler = null;
        target.ptrFrame = null;
        target.joined_recycler = null;

        this.target = null;
    }
}
