package com.talsato.gangbeng.duoban.DynamicGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.LoadManager.AutoLoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.DynamicNotRead;

/**
 * Shows DynamicNotRead rows. In unread mode the last item is a blank footer, drawn as a tappable
 * text row.
 */
public class DynamicNewMessageAdapter extends AutoLoadMoreAdapter<DynamicNotRead, RecyclerView.ViewHolder> {
    private boolean loading = false;

    ForegroundColorSpan rewardSpan;
    ImageSpan heartSpan;
    /**
     * Starts with one footer and load-more off, because unread mode shows a single batch. Tapping
     * the footer switches to the full list.
     */
    public DynamicNewMessageAdapter(Context context, RecyclerView recycler) {
        super(context, recycler);
        setFooterCount(1);
        setLoadMoreEnabled(false);
        rewardSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.text_orange));
        heartSpan = new ImageSpan(context, R.drawable.dynamic_fullheart_icon);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position, DynamicNotRead item) {
        if(holder instanceof MsgViewHolder){
            MsgViewHolder msgHolder = (MsgViewHolder) holder;
            Glide.with(getContext())
                    .load("http://server.example/" + item.getAvatar())
                    .into(msgHolder.itemHead);
            Glide.with(getContext())
                    .load("http://server.example/" + item.getThumb())
                    .into(msgHolder.itemImage);
            msgHolder.itemName.setText(item.getNickname() + "  " + AppUtils.formatTime(item.getCreatetime()));
            // Type 1 shows the content as is, type 2 a tip amount and type 3 a like.
            if(item.getType() == 1){
                msgHolder.itemContent.setText(item.getContent());
            }else if(item.getType() == 2){
                SpannableString ss = new SpannableString("打赏" + item.getContent() + "元");
                // Coloring starts at index 2, just after the two-character prefix. For example,
                // content "5" gives "打赏5元" with "5元" in orange.
                ss.setSpan(rewardSpan, 2, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msgHolder.itemContent.setText(ss);
            }else if(item.getType() == 3){
                SpannableString ss = new SpannableString("赞");
                // The image span draws the heart in place of the single character.
                ss.setSpan(heartSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msgHolder.itemContent.setText(ss);
            }
        }else if(holder instanceof TextViewHolder){
            ((TextViewHolder) holder).textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLoading(true);
                    retryLoad();
                }
            });
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean getLoading() {
        return loading;
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 0 is a message row. Any other value inflates a layout whose root must be a TextView,
        // because TextViewHolder casts it.
        if(viewType == 0){
            View itemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dynamic_list_item_talk, parent, false);
            return new MsgViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(getContext()).inflate(
                    R.layout.dynamic_list_item_text, parent, false);
            return new TextViewHolder(itemView);
        }
    }

    // while only unread messages are shown, the last item is the footer row
    @Override
    protected int getItemType(int position) {
        // In full-list mode every row, including the last, is a message row.
        if(getLoading())  {
            return 0;
        }else if(position < getData().size() - 1){
            return 0;
        }else {
            return 1;
        }
    }

    class MsgViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_head)
        ShapeImageView itemHead;
        @BindView(R.id.item_name)
        TextView itemName;
        @BindView(R.id.item_content)
        TextView itemContent;
        @BindView(R.id.item_image)
        ImageView itemImage;

        public MsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class TextViewHolder extends RecyclerView.ViewHolder{
        TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView;
        }
    }
}
