/*
 * Binds ReportDialog's contentView from the dialog's view and clears it on unbind; the lookup
 * throws if the id is missing or of another type, and a second unbind throws
 * IllegalStateException.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ReportDialog_ViewBinding<T extends ReportDialog> implements Unbinder {
  protected T target;

  public ReportDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.contentView = null;

    this.target = null;
  }
}
