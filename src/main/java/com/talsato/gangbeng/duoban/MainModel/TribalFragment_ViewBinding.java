/*
 * Binds the fragment's ranking button, pull frame and recycler, and sends clicks on the ranking
 * and treasure-hunt views to its onClick. Both clickable views are kept in private fields so
 * unbind can remove their listeners. unbind also nulls every bound field and throws if it is
 * called twice.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * className:TribalFragment_ViewBinding
 */

public class TribalFragment_ViewBinding<T extends TribalFragment> implements Unbinder {

  protected T target;

  public TribalFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view1;
    // The ranking view is both a field and a click target, so it is found untyped first and then
    // cast.
    view1 = Utils.findRequiredView(source, R.id.rankinglist, "field 'rankinglist' and method 'onClick'");
    target.rankinglist = Utils.castView(view1, R.id.rankinglist, "field 'rankinglist'", ImageButton.class);
    this.rankingListView = view1;
    // DebouncingOnClickListener drops a click that comes too close after a previous one before
    // passing it to onClick.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.ptr, "field 'mPtr'", PtrClassicFrameLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // treasure_hunt is bound only for its click; the fragment has no field for it.
    view1 = Utils.findRequiredView(source, R.id.treasure_hunt, "method 'onClick'");
    this.treasureHuntView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rankinglist = null;
    target.mPtr = null;
    target.recycler = null;

    // Clearing the listeners releases the target reference that they capture.
    rankingListView.setOnClickListener(null);
    rankingListView = null;
    treasureHuntView.setOnClickListener(null);
    treasureHuntView = null;

    this.target = null;
  }

  private View rankingListView;
  private View treasureHuntView;
}
