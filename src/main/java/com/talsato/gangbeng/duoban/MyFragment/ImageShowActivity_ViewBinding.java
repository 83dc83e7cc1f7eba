/*
 * Wires ImageShowActivity's four annotated view fields to views found under the given root, and
 * sends clicks on the back and delete icons to the target's onClick. unbind undoes both and can
 * run only once.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ImageShowActivity_ViewBinding<T extends ImageShowActivity> implements Unbinder {

    protected T target;

    /**
     * These icon views are kept so unbind can still detach their click listeners after the
     * target's fields are cleared.
     */
    private View backIconView;

    private View deleteIconView;

    public ImageShowActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // findRequiredView throws if the layout lacks this id. The description string names the
        // field and the method in that error.
        View backView = Utils.findRequiredView(view, R.id.back_icon, "field 'backIcon' and method 'onClick'");
        target.backIcon = Utils.castView(backView, R.id.back_icon, "field 'backIcon'", ImageView.class);
        this.backIconView = backView;
        // ButterKnife's debouncing listener filters out rapid repeat clicks before they reach
        // target.onClick.
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.picNum = Utils.findRequiredViewAsType(view, R.id.pic_num, "field 'picNum'", TextView.class);

        View deleteView = Utils.findRequiredView(view, R.id.delete_icon, "field 'deleteIcon' and method 'onClick'");
        target.deleteIcon = Utils.castView(deleteView, R.id.delete_icon, "field 'deleteIcon'", ImageView.class);
        this.deleteIconView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backIcon = null;
        target.picNum = null;
        target.deleteIcon = null;
        target.title = null;

        // Clearing the listeners stops the views from holding on to the activity through them.
        backIconView.setOnClickListener(null);
        backIconView = null;
        deleteIconView.setOnClickListener(null);
        deleteIconView = null;

        this.target = null;
    }
}
