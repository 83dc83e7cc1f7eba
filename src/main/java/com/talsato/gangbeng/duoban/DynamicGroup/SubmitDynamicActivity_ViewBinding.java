/*
 * Connects SubmitDynamicActivity to its layout. The constructor finds three required views in
 * source, stores them in the activity's fields, and routes clicks on the submit view to the
 * activity's onClick through a debouncing listener. unbind reverses this, clearing those fields
 * and the listener so the views are no longer held.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ClearEditText;

public class SubmitDynamicActivity_ViewBinding<T extends SubmitDynamicActivity> implements Unbinder {
    /**
     * Set to null by unbind, so a null value means the bindings are already cleared.
     */
    protected T target;

    private View submitView;

    public SubmitDynamicActivity_ViewBinding (final T target, View source) {
        this.target = target;

        target.dynamicText = Utils.findRequiredViewAsType (source, R.id.dynamic_text, "field 'dynamicText'", ClearEditText.class);
        target.tagView = Utils.findRequiredViewAsType (source, R.id.tag_view, "field 'tagView'", GridView.class);
        target.image_recycler = Utils.findRequiredViewAsType (source, R.id.image_recycler, "field 'image_recycler'", RecyclerView.class);

        this.submitView = Utils.findRequiredView (source, R.id.submit, "method 'onClick'");
        submitView.setOnClickListener (new DebouncingOnClickListener () {
            @Override
            public void doClick (View p0) {
                target.onClick (p0);
            }
        });
    }

    @Override
    public void unbind () {
        T target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException ("Bindings already cleared.");

        target.dynamicText = null;
        target.tagView = null;
        target.image_recycler = null;

        this.submitView.setOnClickListener (null);
        this.submitView = null;

        this.target = null;
    }
}
