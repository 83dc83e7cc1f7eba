/*
 * Connects NewMainFragment to its layout. The constructor looks up each of the nine views in
 * source by id and assigns it to the matching fragment field; ButterKnife fails at that point if a
 * view is missing or has the wrong type. unbind nulls those fields and the stored target, so
 * calling it a second time throws.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.NoSlideGridView;
import com.talsato.gangbeng.duoban.LoadManager.RecyclerScrollView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class NewMainFragment_ViewBinding<T extends NewMainFragment> implements Unbinder {
    protected T target;

    /**
     * Must run on the inflated layout before the fragment touches any bound field.
     */
    public NewMainFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.headClassify = Utils.findRequiredViewAsType(source, R.id.head_classify, "field 'headClassify'", NoSlideGridView.class);
        target.advertLeft = Utils.findRequiredViewAsType(source, R.id.advert_left, "field 'advertLeft'", ImageView.class);
        target.advertRight = Utils.findRequiredViewAsType(source, R.id.advert_right, "field 'advertRight'", ImageView.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptrFrame, "field 'ptrFrame'", PtrClassicFrameLayout.class);
        target.horiRecycler = Utils.findRequiredViewAsType(source, R.id.hori_recycler, "field 'horiRecycler'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", RecyclerScrollView.class);
        target.chatroomRecycler = Utils.findRequiredViewAsType(source, R.id.chatroom_recycler, "field 'chatroomRecycler'", RecyclerView.class);
        target.chatroomLayout = Utils.findRequiredViewAsType(source, R.id.chatroom_layout, "field 'chatroomLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is null only after a previous unbind, so this rejects double unbinding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headClassify = null;
        target.advertLeft = null;
        target.advertRight = null;
        target.recycler = null;
        target.ptrFrame = null;
        target.horiRecycler = null;
        target.scrollView = null;
        target.chatroomRecycler = null;
        target.chatroomLayout = null;

        this.target = null;
    }
}
