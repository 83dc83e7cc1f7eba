/*
 * ButterKnife view binding for DynamicActivity. The constructor fills five view fields from source
 * and attaches a click listener on tint_body that calls the activity's onClick. unbind nulls those
 * fields, removes that listener and forgets the target, and it throws if called a second time.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DynamicActivity_ViewBinding<T extends DynamicActivity> implements Unbinder {
  protected T target;

  /**
   * The banner view is kept here so unbind can detach its click listener.
   */
  private View tintBodyView;

  public DynamicActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tintPic = Utils.findRequiredViewAsType(source, R.id.tint_pic, "field 'tintPic'", ShapeImageView.class);
    target.tintText = Utils.findRequiredViewAsType(source, R.id.tint_text, "field 'tintText'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    View view;
    // tint_body is looked up once and then cast, because it serves both as a field and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tint_body, "field 'tintBody' and method 'onClick'");
    target.tintBody = Utils.castView(view, R.id.tint_body, "field 'tintBody'", LinearLayout.class);
    tintBodyView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one burst of taps opens the
    // new-message screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tintPic = null;
    target.tintText = null;
    target.recycler = null;
    target.tintBody = null;
    target.ptrFrame = null;

    // Removing the listener stops the view from calling into the released activity.
    tintBodyView.setOnClickListener(null);
    tintBodyView = null;

    this.target = null;
  }
}
