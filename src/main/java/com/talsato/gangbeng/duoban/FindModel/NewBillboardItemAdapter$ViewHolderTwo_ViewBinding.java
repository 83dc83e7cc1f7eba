/*
 * Fills the seven view fields of a NewBillboardItemAdapter.ViewHolderTwo from a list row by
 * resource id, failing at construction if any id is missing or names a view of another class.
 * unbind() clears them again, after which target is null and a further unbind throws.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SexAgeView;

public class NewBillboardItemAdapter$ViewHolderTwo_ViewBinding<T extends NewBillboardItemAdapter.ViewHolderTwo> implements Unbinder {
    protected T target;

    /**
     * Called through ButterKnife.bind from ViewHolderTwo's constructor with the inflated list row.
     */
    public NewBillboardItemAdapter$ViewHolderTwo_ViewBinding(T t, View view) {
        this.target = t;
        t.tvPosition = Utils.findRequiredViewAsType(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
        t.ivPositionBg = Utils.findRequiredViewAsType(view, R.id.iv_positionBg, "field 'ivPositionBg'", ImageView.class);
        t.sivIcon = Utils.findRequiredViewAsType(view, R.id.siv_icon, "field 'sivIcon'", ShapeImageView.class);
        t.tvContribution = Utils.findRequiredViewAsType(view, R.id.tv_contribution, "field 'tvContribution'", TextView.class);
        t.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        t.svSex = Utils.findRequiredViewAsType(view, R.id.sv_sex, "field 'svSex'", SexAgeView.class);
        t.ivVip = Utils.findRequiredViewAsType(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // target doubles as the bound flag: null means the fields were already cleared.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        t.tvPosition = null;
        t.ivPositionBg = null;
        t.sivIcon = null;
        t.tvContribution = null;
        t.tvName = null;
        t.svSex = null;
        t.ivVip = null;
        this.target = null;
    }
}
