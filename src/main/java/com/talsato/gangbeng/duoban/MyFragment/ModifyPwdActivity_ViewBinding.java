/*
 * Assigns ModifyPwdActivity's three EditText fields from the given root view by id; any missing or
 * wrongly typed view throws at construction. unbind clears them and throws if called again.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class ModifyPwdActivity_ViewBinding<T extends ModifyPwdActivity> implements Unbinder {

    protected T target;

    public ModifyPwdActivity_ViewBinding(T target, View view) {
        this.target = target;

        target.modifyPwdOld = Utils.findRequiredViewAsType(view, R.id.modifyPwd_old, "field 'modifyPwdOld'", EditText.class);
        target.modifyPwdNew = Utils.findRequiredViewAsType(view, R.id.modifyPwd_new, "field 'modifyPwdNew'", EditText.class);
        target.modifyPwdReNew = Utils.findRequiredViewAsType(view, R.id.modifyPwd_reNew, "field 'modifyPwdReNew'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.modifyPwdOld = null;
        target.modifyPwdNew = null;
        target.modifyPwdReNew = null;

        // Clearing target marks the binding as spent, and the null check above relies on it.
        this.target = null;
    }
}
