/*
 * Shows a list of appraisals in a RecyclerView, followed by one footer row whose text reflects a
 * load state. loadState is 0 when idle, becomes 1 when loadMoreIfNeeded asks the callback for
 * more, and becomes 2 after setLoadingFinished, which setLoadingIdle will not undo. The caller
 * appends to the shared appraises list, then calls notifyItemsAdded and either setLoadingIdle or
 * setLoadingFinished. Each state change rebinds only the footer row.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.retry.Callback;
import com.talsato.gangbeng.duoban.javaBean.Appraise;

import java.util.List;

public class AppraiseAdapter extends RecyclerView.Adapter {
    Context context;
    List<Appraise> appraises;
    RecyclerView recyclerView;
    Callback loadMoreListener;
    /**
     * Footer state: 0 means idle, 1 means loading, 2 means everything is loaded.
     */
    int loadState = 0;

    public AppraiseAdapter(Context context, List<Appraise> appraises, RecyclerView recyclerView) {
        this.context = context;
        this.appraises = appraises;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty list still shows one row.
        return appraises.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
            switch (loadState) {
                case 0:
                    loadingViewHolder.footHint.setText("上拉加载更多");
                    break;
                case 1:
                    loadingViewHolder.footHint.setText("正在加载中");
                    break;
                case 2:
                    loadingViewHolder.footHint.setText("全部数据加载完毕");
                    break;
                default:
                    break;
            }
        } else {

            // Positions below the list size are content rows, so the position indexes appraises
            // directly.
            ViewHolder viewHolder = (ViewHolder) holder;
            Appraise appraise = appraises.get(position);
            viewHolder.userName.setText(appraise.getNickname());
            viewHolder.appraiseContent.setText(appraise.getCommon());
            viewHolder.date.setText(appraise.getCreatetime());
            viewHolder.ratingbar.setRating(appraise.getRecord());
            // The avatar path is appended to a fixed base address, and the placeholder drawable
            // shows until the image loads.
            Glide.with(context).load("http://master.example/"
                    + appraise.getAvatar()).placeholder(R.drawable.empty_pic).into(viewHolder.headIcon);
            // Backgrounds alternate by position: even rows get the gray drawable and odd rows the
            // white one.
            if (position % 2 == 0) {
                viewHolder.background.setBackgroundResource(R.drawable.circular_rectangle_item_gray);
            } else {
                viewHolder.background.setBackgroundResource(R.drawable.circular_rectangle_item_white);
            }
        }


    }

    public void setLoadMoreListener(Callback loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The last addedCount of itemCount items are new.
     */
    public void notifyItemsAdded(int itemCount, int addedCount) {
        // Example: itemCount 13 with addedCount 3 notifies an insertion at positions 10 to 12.
        notifyItemRangeInserted(itemCount - addedCount, addedCount);
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for the footer position, which equals the list size, and 1 for content rows.
        // onCreateViewHolder depends on these exact codes.
        return position >= appraises.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.load_more_item, parent, false);
            return new LoadingViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.appraise_item, parent, false);
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.appraise_content)
        TextView appraiseContent;
        @BindView(R.id.user_name)
        TextView userName;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.ratingbar)
        AppCompatRatingBar ratingbar;
        @BindView(R.id.background)
        RelativeLayout background;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.footHint)
        TextView footHint;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Acts only when idle and using a LinearLayoutManager. totalItemCount includes the footer, so
     * with 20 rows a last visible position of 17 is greater than 16 and triggers a load. The state
     * is set to 1 before onDone runs, which stops scroll events from triggering another load while
     * one is in progress.
     */
    public void loadMoreIfNeeded() {
        if (loadState == 0 && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int totalItemCount = linearLayoutManager.getItemCount();
            Logger.d(lastVisibleItem + "  " + totalItemCount);
            if (lastVisibleItem > totalItemCount - 4 && loadMoreListener != null) {
                loadState = 1;
                notifyItemChanged(getItemCount() - 1);
                loadMoreListener.onDone();
            }
        }
    }

    /**
     * Once the state is finished it stays finished; otherwise it returns to idle so the next
     * scroll can trigger a load.
     */
    public void setLoadingIdle() {
        if (loadState != 2) {
            loadState = 0;
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * A final state: no method in this class moves loadState away from 2.
     */
    public void setLoadingFinished() {
        loadState = 2;
        notifyItemChanged(getItemCount() - 1);
    }
}
