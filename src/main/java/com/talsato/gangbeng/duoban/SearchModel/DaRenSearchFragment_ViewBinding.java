/*
 * Connects a DaRenSearchFragment to the views of its inflated layout. The constructor looks up
 * each required view by id, casts it and stores it in the fragment's fields. It also wires the
 * search button to the fragment's onClick. unbind reverses this, clearing every field and the
 * button listener so the fragment no longer holds the views.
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

public class DaRenSearchFragment_ViewBinding<T extends DaRenSearchFragment> implements Unbinder {
  protected T target;

  private View searchButtonView;

  public DaRenSearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout, and the message carries
    // the quoted field name.
    target.searchEdittext = Utils.findRequiredViewAsType(source, R.id.search_edittext, "field 'searchEdittext'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.search_button, "field 'searchButton' and method 'onClick'");
    target.searchButton = Utils.castView(view, R.id.search_button, "field 'searchButton'", AppCompatButton.class);
    searchButtonView = view;
    // The debouncing listener drops repeat clicks that come in quick succession.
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
    // A second unbind fails here, because the first one clears the target at its end.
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
