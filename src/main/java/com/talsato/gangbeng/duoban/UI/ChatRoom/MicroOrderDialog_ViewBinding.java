/*
 * Attaches a MicroOrderDialog to its content view. It stores the recycler, the queue button and
 * the title in the dialog's fields, and routes queue-button clicks to the dialog's no-argument
 * onClick() through a debouncing listener that drops rapid repeats. A missing or wrongly typed
 * view makes the constructor throw.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;

public class MicroOrderDialog_ViewBinding<T extends MicroOrderDialog> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind() can detach the click listener after the dialog fields are nulled. After
     * unbind() the binding cannot be reused, and a second call throws.
     */
    private View queueBtView;

    public MicroOrderDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        View view = Utils.findRequiredView(source, R.id.queue_bt, "field 'queueBt' and method 'onClick'");
        target.queueBt = Utils.castView(view, R.id.queue_bt, "field 'queueBt'", Button.class);
        queueBtView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.microorderTitle = Utils.findRequiredViewAsType(source, R.id.microorder_title, "field 'microorderTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.recycler = null;
        this.target.queueBt = null;
        this.target.microorderTitle = null;
        queueBtView.setOnClickListener(null);
        queueBtView = null;
        this.target = null;
    }
}
