/*
 * Connects CreateChatRoomActivity's annotated fields to views in the inflated layout and routes
 * taps on the submit button to its onClick. The constructor fills the name field, the tag grid and
 * the button, and keeps the button so unbind can detach its listener. Each lookup fails if the
 * view is absent from the layout.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class CreateChatRoomActivity_ViewBinding<T extends CreateChatRoomActivity> implements Unbinder {
    protected T target;

    private View submitView;

    public CreateChatRoomActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
        target.itemChoose = Utils.findRequiredViewAsType(source, R.id.item_choose, "field 'itemChoose'", GridView.class);
        view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onClick'");
        target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
        submitView = view;
        // The debouncing listener drops repeated taps that arrive in quick succession before they
        // reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.nameEdit = null;
        target.itemChoose = null;
        target.submit = null;

        // Removing the listener releases the anonymous callback that holds target.
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
