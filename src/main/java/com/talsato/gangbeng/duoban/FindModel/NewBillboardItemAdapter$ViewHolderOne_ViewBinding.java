/*
 * Connects each view field of a NewBillboardItemAdapter.ViewHolderOne to the matching view inside
 * a header row, and later releases those views. The constructor keeps the holder in target and
 * looks up every field by resource id through Butter Knife's Utils. A layout that lacks an id, or
 * holds a view of another class under that id, therefore fails when the holder is built rather
 * than when the field is first used. unbind() clears the same set of fields and then drops target,
 * so an instance can be unbound only once.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SexAgeView;

public class NewBillboardItemAdapter$ViewHolderOne_ViewBinding<T extends NewBillboardItemAdapter.ViewHolderOne> implements Unbinder {
    /**
     * Holder whose fields are filled and cleared; it becomes null after unbind, which is how a
     * second unbind is detected.
     */
    protected T target;

    /**
     * Runs once per holder, from ButterKnife.bind in the holder's constructor; the view passed is
     * the inflated header row, so every lookup searches that row only.
     */
    public NewBillboardItemAdapter$ViewHolderOne_ViewBinding(T t, View view) {
        this.target = t;
        t.sivIcon = Utils.findRequiredViewAsType(view, R.id.siv_icon, "field 'sivIcon'", ShapeImageView.class);
        t.tvPosition = Utils.findRequiredViewAsType(view, R.id.tv_position, "field 'tvPosition'", TextView.class);
        t.tvName = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tvName'", TextView.class);
        t.tvContribution = Utils.findRequiredViewAsType(view, R.id.tv_contribution, "field 'tvContribution'", TextView.class);
        t.svSex = Utils.findRequiredViewAsType(view, R.id.sv_sex, "field 'svSex'", SexAgeView.class);
        t.ivVip = Utils.findRequiredViewAsType(view, R.id.iv_vip, "field 'ivVip'", ImageView.class);
        t.sivIcon2 = Utils.findRequiredViewAsType(view, R.id.siv_icon2, "field 'sivIcon2'", ShapeImageView.class);
        t.tvPosition2 = Utils.findRequiredViewAsType(view, R.id.tv_position2, "field 'tvPosition2'", TextView.class);
        t.tvName2 = Utils.findRequiredViewAsType(view, R.id.tv_name2, "field 'tvName2'", TextView.class);
        t.svSex2 = Utils.findRequiredViewAsType(view, R.id.sv_sex2, "field 'svSex2'", SexAgeView.class);
        t.ivVip2 = Utils.findRequiredViewAsType(view, R.id.iv_vip2, "field 'ivVip2'", ImageView.class);
        t.tvContribution2 = Utils.findRequiredViewAsType(view, R.id.tv_contribution2, "field 'tvContribution2'", TextView.class);
        t.sivIcon3 = Utils.findRequiredViewAsType(view, R.id.siv_icon3, "field 'sivIcon3'", ShapeImageView.class);
        t.tvPosition3 = Utils.findRequiredViewAsType(view, R.id.tv_position3, "field 'tvPosition3'", TextView.class);
        t.tvName3 = Utils.findRequiredViewAsType(view, R.id.tv_name3, "field 'tvName3'", TextView.class);
        t.svSex3 = Utils.findRequiredViewAsType(view, R.id.sv_sex3, "field 'svSex3'", SexAgeView.class);
        t.ivVip3 = Utils.findRequiredViewAsType(view, R.id.iv_vip3, "field 'ivVip3'", ImageView.class);
        t.tvContribution3 = Utils.findRequiredViewAsType(view, R.id.tv_contribution3, "field 'tvContribution3'", TextView.class);
        // The containers for the second and third slots are looked up like the other views so the
        // adapter can switch their visibility.
        t.no2 = Utils.findRequiredViewAsType(view, R.id.no2, "field 'no2'", LinearLayout.class);
        t.no3 = Utils.findRequiredViewAsType(view, R.id.no3, "field 'no3'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling each field means the holder no longer references the row's views once unbound.
        t.sivIcon = null;
        t.tvPosition = null;
        t.tvName = null;
        t.tvContribution = null;
        t.svSex = null;
        t.ivVip = null;
        t.sivIcon2 = null;
        t.tvPosition2 = null;
        t.tvName2 = null;
        t.svSex2 = null;
        t.ivVip2 = null;
        t.tvContribution2 = null;
        t.sivIcon3 = null;
        t.tvPosition3 = null;
        t.tvName3 = null;
        t.svSex3 = null;
        t.ivVip3 = null;
        t.tvContribution3 = null;
        t.no2 = null;
        t.no3 = null;
        this.target = null;
    }
}
