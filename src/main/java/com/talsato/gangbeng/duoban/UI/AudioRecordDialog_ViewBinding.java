/*
 * Binds AudioRecordDialog's eight view fields from its layout and routes clicks on cancel,
 * reset_record and finish_record to the dialog's onClick(View), which switches on the view id.
 * unbind() nulls the fields and detaches the three listeners. A missing or wrongly typed view
 * makes the constructor throw, with the field name in the message.
 */
package com.talsato.gangbeng.duoban.UI;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class AudioRecordDialog_ViewBinding<T extends AudioRecordDialog> implements Unbinder {
  protected T target;

  /**
   * The three click views are kept only so unbind can remove the listeners set on them.
   */
  private View cancelView;

  private View resetRecordView;

  private View finishRecordView;

  public AudioRecordDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", ImageView.class);
    cancelView = view;
    // Debouncing drops a repeat click that comes right after the first, so a quick double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick can tell the three buttons apart by id.
        target.onClick(p0);
      }
    });
    // hold_record gets no click listener here; the dialog attaches its own touch listener in
    // onCreate.
    target.holdRecord = Utils.findRequiredViewAsType(source, R.id.hold_record, "field 'holdRecord'", AppCompatButton.class);
    target.recordLayout = Utils.findRequiredViewAsType(source, R.id.record_layout, "field 'recordLayout'", RelativeLayout.class);
    target.playStart = Utils.findRequiredViewAsType(source, R.id.play_start, "field 'playStart'", AppCompatImageButton.class);
    view = Utils.findRequiredView(source, R.id.reset_record, "field 'resetRecord' and method 'onClick'");
    target.resetRecord = Utils.castView(view, R.id.reset_record, "field 'resetRecord'", AppCompatButton.class);
    resetRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.finish_record, "field 'finishRecord' and method 'onClick'");
    target.finishRecord = Utils.castView(view, R.id.finish_record, "field 'finishRecord'", AppCompatButton.class);
    finishRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.playLayout = Utils.findRequiredViewAsType(source, R.id.play_layout, "field 'playLayout'", RelativeLayout.class);
    target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cancel = null;
    target.holdRecord = null;
    target.recordLayout = null;
    target.playStart = null;
    target.resetRecord = null;
    target.finishRecord = null;
    target.playLayout = null;
    target.timeText = null;

    // The listeners are removed so these views no longer call into the dialog after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    resetRecordView.setOnClickListener(null);
    resetRecordView = null;
    finishRecordView.setOnClickListener(null);
    finishRecordView = null;

    this.target = null;
  }
}
