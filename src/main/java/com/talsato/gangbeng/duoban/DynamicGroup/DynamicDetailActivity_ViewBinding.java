/*
 * Wires DynamicDetailActivity's views and click handlers for ButterKnife. The constructor looks up
 * each required view in the source layout, assigns it to the activity field, and attaches
 * debouncing listeners on emoticon, submit and top_layout, all of which forward to target.onClick.
 * unbind() nulls those fields, detaches the three listeners and clears target, so a second unbind
 * throws IllegalStateException.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.LoadManager.RecyclerScrollView;
import com.talsato.gangbeng.duoban.UI.HorizontalImageList;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DynamicDetailActivity_ViewBinding<T extends DynamicDetailActivity> implements Unbinder {
  protected T target;

  /**
   * These views are kept so unbind() can remove their click listeners; top_layout has no activity
   * field, only a listener.
   */
  private View emoticonView;

  private View submitView;

  private View topLayoutView;

  public DynamicDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field name if the id is missing from the layout
    // or the view has a different type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerScrollView.class);
    target.evaluateEdit = Utils.findRequiredViewAsType(source, R.id.evaluate_edit, "field 'evaluateEdit'", AppCompatEditText.class);
    // Views that are both fields and click targets are looked up once, cast separately, and
    // remembered for unbind().
    view = Utils.findRequiredView(source, R.id.emoticon, "field 'emoticon' and method 'onClick'");
    target.emoticon = Utils.castView(view, R.id.emoticon, "field 'emoticon'", ImageView.class);
    emoticonView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a fast double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
    target.likeImage = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImage'", HorizontalImageList.class);
    target.rewardImage = Utils.findRequiredViewAsType(source, R.id.reward_image, "field 'rewardImage'", HorizontalImageList.class);
    target.likeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'likeText'", TextView.class);
    target.rewardText = Utils.findRequiredViewAsType(source, R.id.reward_text, "field 'rewardText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.top_layout, "method 'onClick'");
    topLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;
    target.scrollView = null;
    target.evaluateEdit = null;
    target.emoticon = null;
    target.submit = null;
    target.ptrFrame = null;
    target.likeImage = null;
    target.rewardImage = null;
    target.likeText = null;
    target.rewardText = null;

    emoticonView.setOnClickListener(null);
    emoticonView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    topLayoutView.setOnClickListener(null);
    topLayoutView = null;

    this.target = null;
  }
}
