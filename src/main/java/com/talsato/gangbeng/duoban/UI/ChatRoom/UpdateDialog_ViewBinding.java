/*
 * Stores the five views of the update dialog layout in an UpdateDialog's fields: title, avatar,
 * current level, nickname and detail button. It throws if any id is missing or has another type.
 * unbind() nulls them and the target, so the binding works once.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class UpdateDialog_ViewBinding<T extends UpdateDialog> implements Unbinder {
    protected T target;

    public UpdateDialog_ViewBinding(T target, View source) {
        this.target = target;
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ShapeImageView.class);
        target.vipCurrent = Utils.findRequiredViewAsType(source, R.id.vip_current, "field 'vipCurrent'", TextView.class);
        target.vipNick = Utils.findRequiredViewAsType(source, R.id.vip_nick, "field 'vipNick'", TextView.class);
        target.checkDetail = Utils.findRequiredViewAsType(source, R.id.check_detail, "field 'checkDetail'", Button.class);
    }

    @Override
    public void unbind() {
        // Checking for a null target first makes a repeated unbind() fail with a clear message
        // rather than run on a cleared target.
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.titleTv = null;
        this.target.headImage = null;
        this.target.vipCurrent = null;
        this.target.vipNick = null;
        this.target.checkDetail = null;
        this.target = null;
    }
}
