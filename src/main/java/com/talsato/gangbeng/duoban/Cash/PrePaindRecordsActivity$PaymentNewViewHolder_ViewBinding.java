/*
 * Attaches the three text views of one record row to a PaymentNewViewHolder and detaches them. The
 * holder's ButterKnife.bind(this, itemView) leads here, so every row view must contain
 * paymentRecord_time, paymentRecord_type and paymentRecord_price. If one is missing, the lookup
 * throws with the quoted field name.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class PrePaindRecordsActivity$PaymentNewViewHolder_ViewBinding<T extends PrePaindRecordsActivity.PaymentNewViewHolder> implements Unbinder {
  protected T target;

  public PrePaindRecordsActivity$PaymentNewViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.paymentRecordTime = Utils.findRequiredViewAsType(source, R.id.paymentRecord_time, "field 'paymentRecordTime'", TextView.class);
    target.paymentRecord_type = Utils.findRequiredViewAsType(source, R.id.paymentRecord_type, "field 'paymentRecord_type'", TextView.class);
    target.paymentRecordPrice = Utils.findRequiredViewAsType(source, R.id.paymentRecord_price, "field 'paymentRecordPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: target is nulled at the end, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.paymentRecordTime = null;
    target.paymentRecord_type = null;
    target.paymentRecordPrice = null;

    this.target = null;
  }
}
