/*
 * Fills ReportActivity's view fields from its content view and routes taps on the submit button to
 * its onClick. The constructor binds each view by id; unbind nulls the fields, removes the click
 * listener and drops the target, and a second unbind throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  private View submitView;

  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    target.reasonList = Utils.findRequiredViewAsType(source, R.id.reason_list, "field 'reasonList'", ListView.class);
    target.complementReason = Utils.findRequiredViewAsType(source, R.id.complement_reason, "field 'complementReason'", EditText.class);
    target.imageGridView = Utils.findRequiredViewAsType(source, R.id.image_list, "field 'imageGridView'", GridView.class);
    View view;
    // The submit view is looked up once and used both for the field, via castView, and for the
    // click listener.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    // Kept so unbind can still detach the listener after target.submit has been cleared.
    submitView = view;
    // DebouncingOnClickListener drops repeat taps that arrive before it re-enables clicks, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.reason = null;
    target.reasonList = null;
    target.complementReason = null;
    target.imageGridView = null;
    target.submit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
