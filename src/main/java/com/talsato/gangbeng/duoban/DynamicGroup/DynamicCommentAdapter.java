/*
 * Shows a post's comments in a LoadMoreAdapter. createItemViewHolder inflates a comment row, and
 * bindItemViewHolder casts each item to DynamicComment and passes it to bindComment. bindComment
 * fills the avatar, name, relative time and text, and sends taps to the optional
 * OnCommentActionListener. A comment that replies to someone is shown as "回复 name: text", with the
 * name clickable. The constructor sets one footer and turns load-more off.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.DynamicComment;

public class DynamicCommentAdapter extends LoadMoreAdapter {
    /**
     * Optional; each callback checks it for null, so rows still bind without a listener.
     */
    DynamicCommentAdapter.OnCommentActionListener listener;

    protected CommentViewHolder createCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_comment_item, parent, false);
        return new DynamicCommentAdapter.CommentViewHolder(view);
    }
    @Override
    protected void bindItemViewHolder(final RecyclerView.ViewHolder holder, final int position, Object data) {
        // Every item the base adapter hands over must be a DynamicComment, or the cast throws.
        bindComment((DynamicCommentAdapter.CommentViewHolder) holder, position, (DynamicComment) data);

    }

    protected void bindComment(final DynamicCommentAdapter.CommentViewHolder holder, final int position, final DynamicComment comment) {

        Logger.log("onOtherBindViewHolder  :" + position);
        // The position is captured at bind time, so each tap reports the row as it was when last
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View p1) {
                if (listener != null) listener.onCommentClick(position, comment);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p1) {
                if (listener != null) listener.onCommentLongClick(position, comment);
                // Returning true consumes the long press, so a normal click does not also fire.
                return true;
            }
        });

        final String headAvatar = "http://master.app.example/" + comment.getAvatar();
        Glide.with(getContext()).load(headAvatar).into(holder.itemHead);

        holder.itemName.setText(comment.getNickname());
        // Tapping the name passes the commenter's member id as the user id.
        holder.itemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onReplyClick(position, comment.getMember_id());
            }
        });
        holder.itemTime.setText(AppUtils.formatRelativeTime(comment.getPost_time()));
        // reply_id must not be null. An empty value or "0" means no reply target, so the comment
        // is shown as plain text.
        if (comment.getReply_id().isEmpty() || comment.getReply_id().equals("0")) {
            holder.itemContent.setText(comment.getComment());
        } else {
            // With reply name "A" and comment "hi" this builds "回复 A: hi", and only the "A" is
            // clickable.
            SpannableStringBuilder sb = new SpannableStringBuilder("回复 ");
            SpannableString clickSpan = new SpannableString(comment.getReply_name());
            clickSpan.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // This reports the reply target's id, while a tap on the name above reports
                    // the commenter's member id.
                    if (listener != null) listener.onReplyClick(position, comment.getReply_id());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getContext().getResources().getColor(R.color.text_black));
                    ds.setFakeBoldText(true);
                    ds.setUnderlineText(false);
                }
            }, 0, clickSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append(clickSpan);
            sb.append(": ");
            sb.append(comment.getComment());
            // Without LinkMovementMethod, the ClickableSpan would not receive taps.
            holder.itemContent.setMovementMethod(LinkMovementMethod.getInstance());
            holder.itemContent.setText(sb);
        }
    }


    /**
     * Binds its four views through ButterKnife when it is built, so the fields are ready before
     * bindComment runs.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_head)
        ShapeImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_time)
        TextView itemTime;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public DynamicCommentAdapter(Context context) {
        super(context);
        // One footer slot is set up and load-more is turned off, so only the items it is given are
        // shown.
        setFooterCount(1);
        setLoadMoreEnabled(false);
    }

    public void setListener(DynamicCommentAdapter.OnCommentActionListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }


    /**
     * onReplyClick receives either a commenter's member id or a reply target's id, depending on
     * which text was tapped.
     */
    public interface OnCommentActionListener {
        void onCommentClick(int position, DynamicComment comment);

        void onCommentLongClick(int position, DynamicComment comment);

        void onReplyClick(int position, String userId);
    }
}
