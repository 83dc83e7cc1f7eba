/*
 * Wires an emoji cell holder's image, name and price views from its item view by id when the
 * binding is constructed, and nulls them again on unbind. ButterKnife.bind(this, itemView) in the
 * holder reaches this class through the holder's binary class name plus the _ViewBinding suffix.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class EmojiView$PagerAdapter$ViewHolder_ViewBinding<T extends EmojiView.PagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public EmojiView$PagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftPrice = Utils.findRequiredViewAsType(source, R.id.gift_price, "field 'giftPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.giftImg = null;
    target.giftName = null;
    target.giftPrice = null;

    this.target = null;
  }
}
