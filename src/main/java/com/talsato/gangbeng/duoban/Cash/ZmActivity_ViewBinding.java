/*
 * Attaches the four form views of a ZmActivity and hooks both buttons to its onClick. Each button
 * is looked up once, cast to Button for the target field, and kept here so unbind can later remove
 * its click listener. unbind clears fields and listeners and can run only once.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ZmActivity_ViewBinding<T extends ZmActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.zmGetCode because unbind nulls the target's fields first and still
   * needs the view to drop its listener.
   */
  private View getCodeView;

  private View submitView;

  public ZmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.zmMobile = Utils.findRequiredViewAsType(source, R.id.zm_mobile, "field 'zmMobile'", EditText.class);
    View view;
    // The plain lookup followed by castView lets one view serve both the field and the listener;
    // the description names both uses in the error thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.zm_getCode, "field 'zmGetCode' and method 'onClick'");
    target.zmGetCode = Utils.castView(view, R.id.zm_getCode, "field 'zmGetCode'", Button.class);
    getCodeView = view;
    // The debouncing listener drops clicks arriving in quick succession and passes the clicked
    // view on, so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.zmCode = Utils.findRequiredViewAsType(source, R.id.zm_code, "field 'zmCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zm_submit, "field 'zmSubmit' and method 'onClick'");
    target.zmSubmit = Utils.castView(view, R.id.zm_submit, "field 'zmSubmit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zmMobile = null;
    target.zmGetCode = null;
    target.zmCode = null;
    target.zmSubmit = null;

    // Clearing the listener removes the view's reference to the target captured by the anonymous
    // listener.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
