/*
 * Connects a GiftDialog to its inflated layout. The constructor looks up seven views by id, stores
 * them in the dialog's fields and attaches one shared click handler to three of them, and unbind()
 * reverses all of it. Lookups go through ButterKnife's Utils, which throw if a required view is
 * missing or has the wrong type, so the layout must contain every id used here. A binding instance
 * works only once: after unbind() the target is null, and a second call throws.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class GiftDialog_ViewBinding<T extends GiftDialog> implements Unbinder {
    protected T target;
    /**
     * These three clickable views are kept only so unbind() can remove their click listeners after
     * the dialog's fields have been cleared.
     */
    private View rewardNameView;
    private View rechargeBtView;
    private View rewardBtView;

    public GiftDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        // rewardName, rechargeBt and rewardBt all forward to the same target.onClick(View). The
        // handler receives the clicked view, so it has to tell the three apart itself.
        // DebouncingOnClickListener drops rapid repeat clicks.
        View view = Utils.findRequiredView(source, R.id.reward_name, "field 'rewardName' and method 'onClick'");
        target.rewardName = Utils.castView(view, R.id.reward_name, "field 'rewardName'", TextView.class);
        rewardNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.recharge_bt, "field 'rechargeBt' and method 'onClick'");
        target.rechargeBt = Utils.castView(view, R.id.recharge_bt, "field 'rechargeBt'", TextView.class);
        rechargeBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reward_bt, "field 'rewardBt' and method 'onClick'");
        target.rewardBt = Utils.castView(view, R.id.reward_bt, "field 'rewardBt'", Button.class);
        rewardBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", LinearLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.bgTran = Utils.findRequiredView(source, R.id.bg_tran, "field 'bgTran'");
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.recycler = null;
        this.target.rewardName = null;
        this.target.rechargeBt = null;
        this.target.rewardBt = null;
        this.target.contentView = null;
        this.target.listview = null;
        this.target.bgTran = null;
        rewardNameView.setOnClickListener(null);
        rewardNameView = null;
        rechargeBtView.setOnClickListener(null);
        rechargeBtView = null;
        rewardBtView.setOnClickListener(null);
        rewardBtView = null;
        this.target = null;
    }
}
