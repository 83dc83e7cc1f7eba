/*
 * Finds the online-count text, the thumbnail and the name view inside a room row and stores them
 * in the holder, failing if any id is missing. unbind nulls the three fields and throws
 * IllegalStateException on a second call.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

/**
 * className:TribalFrgAdapter$ViewHolder_ViewBinding
 */

public class TribalFrgAdapter$ViewHolder_ViewBinding<T extends TribalFrgAdapter.ViewHolder> implements Unbinder { 
  protected T target;

  public TribalFrgAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ol_number = Utils.findRequiredViewAsType(source, R.id.ol_number, "field 'ol_number'", TextView.class);
    target.thumb = Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ol_number = null;
    target.thumb = null;
    target.name = null;

    this.target = null;
  }
}
