/*
 * Binds HotRoomEditView's fields to views found under a source view and forwards clicks on the
 * emoji and red icons to onViewClicked; unbind reverses all of it and may run only once.
 */
package com.talsato.gangbeng.duoban.UI;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class HotRoomEditView_ViewBinding<T extends HotRoomEditView> implements Unbinder {
  protected T target;

  private View emojiIconView;

  private View redIconView;

  public HotRoomEditView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description strings name the field in the exception ButterKnife throws when a required
    // view is missing or has the wrong type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_btn, "field 'switchBtn'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.emoji_icon, "field 'emojiIcon' and method 'onViewClicked'");
    target.emojiIcon = Utils.castView(view, R.id.emoji_icon, "field 'emojiIcon'", ImageView.class);
    // The clickable views are kept so unbind can remove their click listeners after the target's
    // fields are cleared.
    emojiIconView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself after a handled
    // one, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.red_icon, "field 'redIcon' and method 'onViewClicked'");
    target.redIcon = Utils.castView(view, R.id.red_icon, "field 'redIcon'", ImageView.class);
    redIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.switchBtn = null;
    target.emojiIcon = null;
    target.redIcon = null;

    emojiIconView.setOnClickListener(null);
    emojiIconView = null;
    redIconView.setOnClickListener(null);
    redIconView = null;

    this.target = null;
  }
}
