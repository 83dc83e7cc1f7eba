/*
 * Binds LotteryActivity's mask grid and button from a source view and routes button clicks to
 * onViewClicked through a debouncing listener. unbind reverses this only once: a second call finds
 * target already null and throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.Lottery;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.MaskGridLayout;

public class LotteryActivity_ViewBinding<T extends LotteryActivity> implements Unbinder {
  protected T target;

  private View buttonView;

  public LotteryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.maskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'maskView'", MaskGridLayout.class);
    // One lookup serves as both the button field and the click source, which is why the error text
    // names both uses.
    View buttonView = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(buttonView, R.id.button, "field 'button'", Button.class);
    this.buttonView = buttonView;
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.maskView = null;
    target.button = null;

    // Clearing the listener drops the anonymous listener, which holds the activity as target.
    buttonView.setOnClickListener(null);
    buttonView = null;

    this.target = null;
  }
}
