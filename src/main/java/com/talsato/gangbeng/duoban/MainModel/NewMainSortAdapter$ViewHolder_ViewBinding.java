/*
 * Binds the cate_thumb, title and sort views of one category tile layout to a
 * NewMainSortAdapter.ViewHolder. unbind clears those fields and the target; a second call throws
 * IllegalStateException.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class NewMainSortAdapter$ViewHolder_ViewBinding<T extends NewMainSortAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public NewMainSortAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.cateThumb = Utils.findRequiredViewAsType(source, R.id.cate_thumb, "field 'cateThumb'", ShapeImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.sort = Utils.findRequiredViewAsType(source, R.id.sort, "field 'sort'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Detects an earlier unbind, since that call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cateThumb = null;
        target.title = null;
        target.sort = null;

        this.target = null;
    }
}
