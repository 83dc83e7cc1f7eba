/*
 * ButterKnife view binding for one comment row. The constructor finds the avatar, name, content
 * and time views under source and assigns them to the holder. unbind clears them once; a second
 * call throws because the target is already gone. A missing id or a view of the wrong type fails
 * in the constructor.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class DynamicCommentAdapter$CommentViewHolder_ViewBinding<T extends DynamicCommentAdapter.CommentViewHolder> implements Unbinder {
    protected T target;

    public DynamicCommentAdapter$CommentViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ShapeImageView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", TextView.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemHead = null;
        target.itemName = null;
        target.itemContent = null;
        target.itemTime = null;

        this.target = null;
    }
}
