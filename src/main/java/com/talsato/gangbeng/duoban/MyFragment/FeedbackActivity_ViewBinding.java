/*
 * Binds FeedbackActivity's text field, grid and submit button from the root view; none has a click
 * binding here, because the activity sets its own listeners. unbind clears the three fields and
 * throws if called a second time.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
  protected T target;

  public FeedbackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.gvFeedback = Utils.findRequiredViewAsType(source, R.id.gv_feedback, "field 'gvFeedback'", GridView.class);
    target.btnFeedbackSubmit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_submit, "field 'btnFeedbackSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etFeedback = null;
    target.gvFeedback = null;
    target.btnFeedbackSubmit = null;

    // Dropping the target marks the binding as cleared for the check above.
    this.target = null;
  }
}
