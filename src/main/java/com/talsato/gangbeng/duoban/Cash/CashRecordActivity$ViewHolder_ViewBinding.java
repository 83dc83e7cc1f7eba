/*
 * Fills the five TextView fields of one CashRecordActivity list row holder by looking up each id
 * in the row's view, and throws if a view is missing or has another type. No clicks are bound, so
 * unbind only sets those fields and the target to null.
 */
package com.talsato.gangbeng.duoban.Cash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class CashRecordActivity$ViewHolder_ViewBinding<T extends CashRecordActivity.ViewHolder> implements Unbinder {
  protected T target;

  public CashRecordActivity$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cashRecordTime = Utils.findRequiredViewAsType(source, R.id.cashRecord_time, "field 'cashRecordTime'", TextView.class);
    target.cashRecordNum = Utils.findRequiredViewAsType(source, R.id.cashRecord_num, "field 'cashRecordNum'", TextView.class);
    target.cashRecordNo = Utils.findRequiredViewAsType(source, R.id.cashRecord_no, "field 'cashRecordNo'", TextView.class);
    target.cashRecordStatus = Utils.findRequiredViewAsType(source, R.id.cashRecord_status, "field 'cashRecordStatus'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one left the target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cashRecordTime = null;
    target.cashRecordNum = null;
    target.cashRecordNo = null;
    target.cashRecordStatus = null;
    target.type = null;

    this.target = null;
  }
}
