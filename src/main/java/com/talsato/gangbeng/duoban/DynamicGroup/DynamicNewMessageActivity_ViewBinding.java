/*
 * Connects the recycler and ptrFrame fields of DynamicNewMessageActivity to views under a source
 * view, and clears them on unbind. That activity uses the member-list layout, so the ids match
 * those of the member-list binding. unbind sets the fields and the stored target to null, so it
 * can run once only.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DynamicNewMessageActivity_ViewBinding<T extends DynamicNewMessageActivity> implements Unbinder {
  protected T target;

  public DynamicNewMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.ptrFrame = null;

    this.target = null;
  }
}
