/*
 * Binds SystemChatActivity's list and pull-to-refresh frame: the constructor finds each required
 * view by id and stores it in the activity's field, and unbind clears both fields.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class SystemChatActivity_ViewBinding<T extends SystemChatActivity> implements Unbinder {
  protected T target;

  public SystemChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.ptrFrame = null;

    this.target = null;
  }
}
