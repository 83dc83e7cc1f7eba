package com.talsato.gangbeng.duoban.UI.dialog;

import android.content.Context;

import com.talsato.gangbeng.duoban.UI.CustomDialog;

/**
 * The builder of CustomDialog under the name DialogUtils uses.
 */
public class CustomDialogBuilder extends CustomDialog.Builder {
    public CustomDialogBuilder(Context context) {
        super(context);
    }
}
