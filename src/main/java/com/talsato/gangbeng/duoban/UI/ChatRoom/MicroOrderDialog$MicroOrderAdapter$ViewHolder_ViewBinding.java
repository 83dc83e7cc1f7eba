/*
 * Fills the four row views of a MicroOrderDialog queue item from the item's layout: avatar, name,
 * sex/age badge and position number. unbind() clears them again. Each lookup throws if its id is
 * absent or the view has another type.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class MicroOrderDialog$MicroOrderAdapter$ViewHolder_ViewBinding<T extends MicroOrderDialog.MicroOrderAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public MicroOrderDialog$MicroOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.headIcon = Utils.findRequiredViewAsType(source, R.id.headIcon, "field 'headIcon'", ShapeImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.sexAge = Utils.findRequiredViewAsType(source, R.id.sex_age, "field 'sexAge'", SexAgeView.class);
        target.numTv = Utils.findRequiredViewAsType(source, R.id.num_tv, "field 'numTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // A second unbind() finds target null and throws, so each holder binding can be cleared
        // only once.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.headIcon = null;
        this.target.userName = null;
        this.target.sexAge = null;
        this.target.numTv = null;
        this.target = null;
    }
}
