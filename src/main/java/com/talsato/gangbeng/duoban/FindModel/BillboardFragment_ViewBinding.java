/*
 * Binds BillboardFragment's recycler, pull-to-refresh frame and empty-state image to views in its
 * layout, failing at bind time if any is absent or of another type. unbind nulls those fields,
 * which the fragment's network callbacks test to detect a destroyed view. It throws if called a
 * second time.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BillboardFragment_ViewBinding<T extends BillboardFragment> implements Unbinder {
  protected T target;

  public BillboardFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.ptrLayout, "field 'ptrLayout'", PtrClassicFrameLayout.class);
    target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'ivEmpty'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.ptrLayout = null;
    target.ivEmpty = null;

    this.target = null;
  }
}
