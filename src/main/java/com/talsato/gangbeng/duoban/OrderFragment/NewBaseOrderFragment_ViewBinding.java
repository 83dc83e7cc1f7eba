/*
 * Binds and releases NewBaseOrderFragment's four view fields for ButterKnife. The constructor
 * finds each required view in the inflated layout by id and assigns it to the target's
 * package-visible field; unbind sets them to null and drops the target.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewBaseOrderFragment_ViewBinding<T extends NewBaseOrderFragment> implements Unbinder {
  protected T target;

  public NewBaseOrderFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.orderBase_listView, "field 'listView'", RecyclerView.class);
    target.emptyBtn = Utils.findRequiredViewAsType(source, R.id.order_emptyBtn, "field 'emptyBtn'", Button.class);
    target.emptyLay = Utils.findRequiredViewAsType(source, R.id.order_emptyLay, "field 'emptyLay'", LinearLayout.class);
    target.ptr = Utils.findRequiredViewAsType(source, R.id.orderBase_ptr, "field 'ptr'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.emptyBtn = null;
    target.emptyLay = null;
    target.ptr = null;

    this.target = null;
  }
}
