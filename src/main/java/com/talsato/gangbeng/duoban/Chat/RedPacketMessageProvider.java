/*
 * Renders red-packet (tip) chat messages in the RongIM conversation list. The @ProviderTag ties
 * this provider to RedPacketMessageContent, so each framework callback gets that content as a
 * plain MessageContent and casts it before passing it to a typed public method. newView inflates
 * the bubble layout, and bindView fills in its hint text on every bind.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gangbeng.daren.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

@ProviderTag(messageContent = RedPacketMessageContent.class)
public class RedPacketMessageProvider extends IContainerItemProvider.MessageProvider {

    @Override
    public View newView(Context context, ViewGroup parent) {
        // Passing false leaves the inflated view unattached, since the list attaches it itself.
        return LayoutInflater
                .from(context)
                .inflate(R.layout.red_packet_item, parent, false);
    }

    @Override
    public void bindView(View v, int position, MessageContent data, UIMessage message) {
        bindHint(v, position, (RedPacketMessageContent) data, message);
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return buildSummary((RedPacketMessageContent) data);
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        onPacketClick(view, position, (RedPacketMessageContent) content, message);
    }

    @Override
    public void onItemLongClick(View view, int position, MessageContent content, UIMessage message) {
        onPacketLongClick(view, position, (RedPacketMessageContent) content, message);
    }

    public Spannable buildSummary(RedPacketMessageContent content) {
        // The summary shown outside the bubble always uses two decimals, so a money value of 3.5
        // becomes 3.50.
        return new SpannableString(String.format("[红包]打赏%.2f元", content.money));
    }

    public void bindHint(View view, int position, RedPacketMessageContent data, UIMessage message) {
        TextView hint = (TextView) view.findViewById(R.id.hint);
        // A SEND message tells the sender that the other side received the tip, and any other
        // direction tells the receiver that they got one. Both texts put the amount on a second
        // line.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            hint.setText(String.format("对方已收到打赏\n%.2f元", data.money));
        } else {
            hint.setText(String.format("已收到对方打赏\n%.2f元", data.money));
        }
    }

    public void onPacketClick(View view, int position, RedPacketMessageContent content, UIMessage message) {

    }

    public void onPacketLongClick(View view, int position, RedPacketMessageContent content, UIMessage message) {

    }
}
