/*
 * Wires SetActivity's settings screen to its layout. The constructor looks up eleven views in the
 * source view and assigns them to the activity's fields. Eight of those views also get a click
 * listener that forwards to the activity's single onClick(View), which has to tell them apart by
 * id. Each clickable view is kept in a private field so that unbind can detach its listener later.
 * unbind may run only once after construction: it clears the activity's fields, removes the
 * listeners and drops the target, and a second call throws.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null is how a repeated unbind call
   * is detected.
   */
  protected T target;

  /**
   * Each of these eight fields holds a clickable view so unbind can remove its listener. The
   * matching activity field holds the same view, cast to its widget type.
   */
  private View modifyView;

  private View blackListView;

  private View msgHintView;

  private View cacheView;

  private View feedbackView;

  private View updateView;

  private View commonView;

  private View exitView;

  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View modifyView;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // names the field and method in that error.
    modifyView = Utils.findRequiredView(source, R.id.set_modify, "field 'setModify' and method 'onClick'");
    // castView throws if the view is not a TextView, so changing the widget type in the layout
    // needs a matching field type in SetActivity.
    target.setModify = Utils.castView(modifyView, R.id.set_modify, "field 'setModify'", TextView.class);
    this.modifyView = modifyView;
    // DebouncingOnClickListener ignores clicks on any debounced view until the current click has
    // been handled on the main thread, so a quick double tap reaches onClick once.
    modifyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View blackListView;
    blackListView = Utils.findRequiredView(source, R.id.set_blackList, "field 'setBlackList' and method 'onClick'");
    target.setBlackList = Utils.castView(blackListView, R.id.set_blackList, "field 'setBlackList'", TextView.class);
    this.blackListView = blackListView;
    blackListView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View msgHintView;
    msgHintView = Utils.findRequiredView(source, R.id.set_msgHint, "field 'setMsgHint' and method 'onClick'");
    target.setMsgHint = Utils.castView(msgHintView, R.id.set_msgHint, "field 'setMsgHint'", TextView.class);
    this.msgHintView = msgHintView;
    msgHintView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View cacheView;
    cacheView = Utils.findRequiredView(source, R.id.set_cache, "field 'setCache' and method 'onClick'");
    // The cache row is a RelativeLayout rather than a TextView, and the update row below is too,
    // so both casts use that class.
    target.setCache = Utils.castView(cacheView, R.id.set_cache, "field 'setCache'", RelativeLayout.class);
    this.cacheView = cacheView;
    cacheView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View feedbackView;
    feedbackView = Utils.findRequiredView(source, R.id.set_feedback, "field 'setFeedback' and method 'onClick'");
    target.setFeedback = Utils.castView(feedbackView, R.id.set_feedback, "field 'setFeedback'", TextView.class);
    this.feedbackView = feedbackView;
    feedbackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View updateView;
    updateView = Utils.findRequiredView(source, R.id.set_update, "field 'setUpdate' and method 'onClick'");
    target.setUpdate = Utils.castView(updateView, R.id.set_update, "field 'setUpdate'", RelativeLayout.class);
    this.updateView = updateView;
    updateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View commonView;
    commonView = Utils.findRequiredView(source, R.id.set_common, "field 'setCommon' and method 'onClick'");
    target.setCommon = Utils.castView(commonView, R.id.set_common, "field 'setCommon'", TextView.class);
    this.commonView = commonView;
    commonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View exitView;
    exitView = Utils.findRequiredView(source, R.id.set_exit, "field 'setExit' and method 'onClick'");
    // The exit entry is an AppCompatButton, and the cast checks for that class.
    target.setExit = Utils.castView(exitView, R.id.set_exit, "field 'setExit'", AppCompatButton.class);
    this.exitView = exitView;
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These three views get no listener, so each is looked up and cast in one step and no
    // reference is kept for unbind.
    target.activitySet = Utils.findRequiredViewAsType(source, R.id.activity_set, "field 'activitySet'", LinearLayout.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    target.tv_set_update = Utils.findRequiredViewAsType(source, R.id.tv_set_update, "field 'tv_set_update'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on view fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.setModify = null;
    target.setBlackList = null;
    target.setMsgHint = null;
    target.setCache = null;
    target.setFeedback = null;
    target.setUpdate = null;
    target.setCommon = null;
    target.setExit = null;
    target.activitySet = null;
    target.cacheSize = null;
    target.tv_set_update = null;

    // Removing each listener drops the anonymous class's reference to the activity, so a view that
    // outlives the activity does not keep it reachable.
    modifyView.setOnClickListener(null);
    modifyView = null;
    blackListView.setOnClickListener(null);
    blackListView = null;
    msgHintView.setOnClickListener(null);
    msgHintView = null;
    cacheView.setOnClickListener(null);
    cacheView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    commonView.setOnClickListener(null);
    commonView = null;
    exitView.setOnClickListener(null);
    exitView = null;

    // Cleared last, because this null value is what the check at the top of unbind tests.
    this.target = null;
  }
}
