/*
 * Binds the avatar image and name text of one TyrantPopupWindow row into its ViewHolder and nulls
 * them in unbind(). A missing id or a wrong view type makes the constructor throw, and a second
 * unbind() throws because target is already null.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class TyrantPopupWindow$TyrantAdapter$ViewHolder_ViewBinding<T extends TyrantPopupWindow.TyrantAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public TyrantPopupWindow$TyrantAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ShapeImageView.class);
        target.rewardName = Utils.findRequiredViewAsType(source, R.id.reward_name, "field 'rewardName'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.image = null;
        this.target.rewardName = null;
        this.target = null;
    }
}
