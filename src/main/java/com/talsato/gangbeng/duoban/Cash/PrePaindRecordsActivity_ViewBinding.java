/*
 * Connects PrePaindRecordsActivity's recycler and ptrFrame fields to the recycler and ptr_frame
 * views of its layout, reached when onCreate runs ButterKnife.bind after setContentView. A missing
 * view throws with the field name. unbind nulls both fields and target, so only the first unbind
 * succeeds.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class PrePaindRecordsActivity_ViewBinding<T extends PrePaindRecordsActivity> implements Unbinder {
  protected T target;

  public PrePaindRecordsActivity_ViewBinding(T target, View source) {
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
