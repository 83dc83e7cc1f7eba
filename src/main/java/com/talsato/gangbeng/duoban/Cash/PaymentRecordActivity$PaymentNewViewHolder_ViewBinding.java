/*
 * Looks up the time, title and income text views of one PaymentRecordActivity row by id and stores
 * them in the holder's fields. It throws if any view is missing or has another type. unbind sets
 * those three fields and the target to null, and throws if the binding was already cleared.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class PaymentRecordActivity$PaymentNewViewHolder_ViewBinding<T extends PaymentRecordActivity.PaymentNewViewHolder> implements Unbinder {
  protected T target;

  public PaymentRecordActivity$PaymentNewViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.paymentRecordTime = Utils.findRequiredViewAsType(source, R.id.paymentRecord_time, "field 'paymentRecordTime'", TextView.class);
    target.paymentRecord_type = Utils.findRequiredViewAsType(source, R.id.paymentRecord_type, "field 'paymentRecord_type'", TextView.class);
    target.paymentRecordPrice = Utils.findRequiredViewAsType(source, R.id.paymentRecord_price, "field 'paymentRecordPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target shows that unbind has already run on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentRecordTime = null;
    target.paymentRecord_type = null;
    target.paymentRecordPrice = null;

    this.target = null;
  }
}
