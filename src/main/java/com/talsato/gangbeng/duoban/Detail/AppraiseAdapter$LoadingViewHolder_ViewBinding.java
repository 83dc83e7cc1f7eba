/*
 * Assigns the footer holder's footHint field from the view with that id inside source, and clears
 * the field again in unbind. unbind works once; a second call throws because target has already
 * been set to null.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class AppraiseAdapter$LoadingViewHolder_ViewBinding<T extends AppraiseAdapter.LoadingViewHolder> implements Unbinder {
  protected T target;

  public AppraiseAdapter$LoadingViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.footHint = Utils.findRequiredViewAsType(source, R.id.footHint, "field 'footHint'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footHint = null;

    this.target = null;
  }
}
