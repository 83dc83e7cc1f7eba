/*
 * Fills a gift cell holder's image, name and price fields from its item view by id during
 * construction, and nulls them on unbind so a released holder no longer references its views.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class GiftDialog$PagerAdapter$ViewHolder_ViewBinding<T extends GiftDialog.PagerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public GiftDialog$PagerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.giftImg = Utils.findRequiredViewAsType(source, R.id.gift_img, "field 'giftImg'", ImageView.class);
    target.giftName = Utils.findRequiredViewAsType(source, R.id.gift_name, "field 'giftName'", TextView.class);
    target.giftPrice = Utils.findRequiredViewAsType(source, R.id.gift_price, "field 'giftPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once; a cleared target makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.giftImg = null;
    target.giftName = null;
    target.giftPrice = null;

    this.target = null;
  }
}
