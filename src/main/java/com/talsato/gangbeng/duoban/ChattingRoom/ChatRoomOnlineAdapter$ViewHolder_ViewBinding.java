/*
 * Fills a ChatRoomOnlineAdapter.ViewHolder's five view fields from the row view by id. unbind sets
 * those fields back to null and releases the holder.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class ChatRoomOnlineAdapter$ViewHolder_ViewBinding<T extends ChatRoomOnlineAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * Each lookup requires its id in source, so the chatroom_online row layout must contain all
     * five. itemHead and itemSexage are checked against the app's own view classes.
     */
    public ChatRoomOnlineAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.itemHead = Utils.findRequiredViewAsType(source, R.id.item_head, "field 'itemHead'", ShapeImageView.class);
        target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
        target.itemSexage = Utils.findRequiredViewAsType(source, R.id.item_sexage, "field 'itemSexage'", SexAgeView.class);
        target.itemTime = Utils.findRequiredViewAsType(source, R.id.item_time, "field 'itemTime'", TextView.class);
        target.vipImg = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'vipImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first call clears target, so calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemHead = null;
        target.itemName = null;
        target.itemSexage = null;
        target.itemTime = null;
        target.vipImg = null;

        this.target = null;
    }
}
