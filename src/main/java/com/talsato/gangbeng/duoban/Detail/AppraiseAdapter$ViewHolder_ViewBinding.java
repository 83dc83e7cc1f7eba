/*
 * Fills all six view fields of an appraisal row holder by looking up each id in the row's view,
 * and nulls them in unbind so the holder no longer references the views. Every lookup happens in
 * the constructor. unbind is single-use and throws once the target has been cleared.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class AppraiseAdapter$ViewHolder_ViewBinding<T extends AppraiseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AppraiseAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or if the view found is not of the
    // requested class. The quoted string names the field in that error.
    target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
    target.appraiseContent = Utils.findRequiredViewAsType(source, R.id.appraise_content, "field 'appraiseContent'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", AppCompatRatingBar.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.headIcon = null;
    target.appraiseContent = null;
    target.userName = null;
    target.date = null;
    target.ratingbar = null;
    target.background = null;

    // Clearing target last is what makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
