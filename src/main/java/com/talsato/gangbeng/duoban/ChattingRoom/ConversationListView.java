/*
 * Gives the RecyclerListHelper base a single ConversationAdapter over the helper's items and lets
 * callers attach an image click listener to it.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.talsato.gangbeng.duoban.ChattingRoom.Text.ConversationAdapter;
import com.talsato.gangbeng.duoban.ChattingRoom.Text.ConversationItem;
import com.talsato.gangbeng.duoban.Utils.RecyclerListHelper;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;

public class ConversationListView extends RecyclerListHelper<ConversationItem> {
    ConversationAdapter conversationAdapter;

    public ConversationListView(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.Adapter createAdapter(Context context) {
        // The adapter is built once and reused; later calls only pass a non-null context on to it.
        if (conversationAdapter == null)
            conversationAdapter = new ConversationAdapter(getContext(), getItems());
        if (context != null)
            conversationAdapter.updateContext(context);
        return conversationAdapter;
    }

    /**
     * createAdapter must have run first, or the adapter field is still null.
     */
    public void setListener(ImageClickListener<ConversationItem> listener) {
        conversationAdapter.setItemClickListener(listener);
    }
}
