/*
 * Binds SearchFragment's six view fields from the inflated layout and routes search button clicks
 * to SearchFragment.onClick(); unbind() nulls the fields and detaches that listener. Each lookup
 * throws, naming the field, if the id is missing or the view has another type.
 */
package com.talsato.gangbeng.duoban.SearchModel;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ClearEditText;
import com.talsato.gangbeng.duoban.UI.MyGridView;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set on it.
   */
  private View searchButtonView;

  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onClick'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", AppCompatButton.class);
    searchButtonView = view;
    // The debouncing listener drops a repeat click that comes right after the first, so one tap
    // runs one search and one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.clearNotes = Utils.findRequiredViewAsType(source, R.id.clear_notes, "field 'clearNotes'", TextView.class);
    target.notesGridView = Utils.findRequiredViewAsType(source, R.id.notes_gridView, "field 'notesGridView'", MyGridView.class);
    target.llNotes = Utils.findRequiredViewAsType(source, R.id.ll_notes, "field 'llNotes'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchEdittext = null;
    target.searchButton = null;
    target.recycler = null;
    target.clearNotes = null;
    target.notesGridView = null;
    target.llNotes = null;

    searchButtonView.setOnClickListener(null);
    searchButtonView = null;

    this.target = null;
  }
}
