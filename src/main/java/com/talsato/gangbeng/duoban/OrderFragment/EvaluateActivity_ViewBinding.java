/*
 * Binds EvaluateActivity's views by id for ButterKnife and routes clicks on the submit button to
 * its onClick. The constructor looks up each required view and fails with the quoted field name if
 * a view is missing or of the wrong type. unbind clears the fields and the click listener again,
 * and it can run only once per binding.
 */
package com.talsato.gangbeng.duoban.OrderFragment;

import android.support.v7.widget.AppCompatRatingBar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.gangbeng.daren.R;

public class EvaluateActivity_ViewBinding<T extends EvaluateActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View submitView;

  public EvaluateActivity_ViewBinding(T target, View source) {
    this.target = target;

    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.evaluate_submit, "field 'evaluateSubmit' and method 'onClick'");
    target.evaluateSubmit = butterknife.internal.Utils.castView(view, R.id.evaluate_submit, "field 'evaluateSubmit'", Button.class);
    submitView = view;
    // ButterKnife's debouncing listener ignores repeat clicks until the first one has been
    // handled, so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.evaluateStar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.evaluate_star, "field 'evaluateStar'", AppCompatRatingBar.class);
    target.evaluateStarText = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.evaluate_starText, "field 'evaluateStarText'", TextView.class);
    target.evaluateContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.evaluate_content, "field 'evaluateContent'", EditText.class);
    target.evaluateNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.evaluate_num, "field 'evaluateNum'", TextView.class);
    target.evaluateCheck = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.evaluate_check, "field 'evaluateCheck'", CheckBox.class);
    target.activityEvaluate = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_evaluate, "field 'activityEvaluate'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.evaluateSubmit = null;
    target.evaluateStar = null;
    target.evaluateStarText = null;
    target.evaluateContent = null;
    target.evaluateNum = null;
    target.evaluateCheck = null;
    target.activityEvaluate = null;

    // Removing the listener stops a late click from reaching an activity whose fields are already
    // null.
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
