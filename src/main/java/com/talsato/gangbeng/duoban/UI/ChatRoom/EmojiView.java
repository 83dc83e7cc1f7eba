/*
 * Shows emojis as a horizontally scrolling grid, two cells tall, that snaps to screen-wide pages
 * of rows * columns cells (12 with the defaults), with a point indicator tracking the page. init
 * inflates and binds the panel, reads the screen width, and wires the adapter and scroll listener.
 * The adapter pads the count to whole pages and reorders positions so the list reads across each
 * row of a page. When scrolling stops, the listener uses getGoalPage to align the offset and move
 * the indicator. Clicks on filled cells go to the listener set through setOnItemClickListener.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.UI.PointIndicator;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmojiView extends LinearLayout {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.point_layout)
    PointIndicator pointLayout;
    /**
     * rows is the number of cells across one screen, since each cell is screenWidth / rows wide.
     * columns is the grid span, the number of cells stacked in each grid column.
     */
    private int rows = 6;
    private int columns = 2;
    private List<? extends EmojiItem> emojis = new ArrayList<>();
    private int screenWidth;
    private int touchSlop;
    private ImageClickListener<EmojiItem> onItemClickListener;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Logger.debug("onScrollStateChanged   :   " + newState);
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int currentPage = getGoalPage();
                // Scrolls by the gap between the page's left edge, taken as page * screenWidth,
                // and the current offset. For example, page 1 with width 1080 and offset 700
                // scrolls 380 pixels right.
                recycler.smoothScrollBy(currentPage * screenWidth - recyclerView.computeHorizontalScrollOffset(), 0);
                pointLayout.setCurrentPoint(currentPage);
            }
        }
    };

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The panel is inflated unattached, then added with MATCH_PARENT so it fills this layout.
        // bind must come after addView, because it finds recycler and pointLayout among this
        // view's children.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.emoji_view, this, false);
        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        ButterKnife.bind(this);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // screenWidth must be set before the adapter creates cells, because inflateHolder sizes
        // each cell from it.
        screenWidth = outMetrics.widthPixels;

        recycler.setLayoutManager(new GridLayoutManager(getContext(), columns, GridLayoutManager.HORIZONTAL, false));
        adapter = new PagerAdapter();
        recycler.setAdapter(adapter);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        recycler.addOnScrollListener(scrollListener);
    }

    // 根据当前首个位置所在页的中间位置计算要停靠的页
    private int getGoalPage() {
        // Works from the last visible position. Adding half a page, dividing by the page size and
        // subtracting one picks page p only once the last visible position reaches 12p + 6. For
        // example, last visible 17 gives 23/12 - 1 = 0, while 18 gives 24/12 - 1 = 1.
        int startIndex = ((GridLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition();
        int middleIndex = startIndex + rows * columns / 2;
        int goalPageIndex = (middleIndex / (rows * columns));
        if (goalPageIndex <= 0) {
            return 0;
        } else
            return goalPageIndex - 1;
    }

    PagerAdapter adapter;

    public void setEmojis(List<? extends EmojiItem> emojis) {
        this.emojis = emojis;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(ImageClickListener<EmojiItem> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface EmojiItem {
        public String getEmojiThumb();

        public String getEmojiContent();
    }

    public class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            // Rounds up to whole pages with at least one, so 0 emojis give 12 blank cells and 13
            // emojis give 24.
            return Math.max(1, (emojis.size() + rows * columns - 1) / (rows * columns)) * (rows * columns);
        }

        /**
         * Maps grid order, which runs down each two-cell column, to list order, which runs across
         * each row of a page. For example, position 3 (column 1, lower row) gives index 1 + 1*6 =
         * 7, and position 14 (page 1, column 1, upper row) gives 12 + 1 = 13.
         */
        private EmojiItem getItemAt(int position) {
            int pageIndex = position / (rows * columns);
            int numberInPage = position % (rows * columns);
            //计算横向序号
            int horizontalIndex = numberInPage / columns;
            //计算纵向index
            int verticalIndex = position % columns;
            int trueIndex = pageIndex * (rows * columns) + horizontalIndex + verticalIndex * rows;
            if (trueIndex >= emojis.size())
                return null;
            return emojis.get(trueIndex);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift, parent, false);
            ViewHolder holder = new ViewHolder(view);
            holder.giftPrice.setVisibility(GONE);
            // Puts six cells across the screen, for example 1080 / 6 = 180 pixels each.
            view.getLayoutParams().width = screenWidth / rows;
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(ViewHolder holder, final int position) {
            final EmojiItem item = getItemAt(position);
            // A recycled holder may still show an earlier emoji, so blank cells clear the click
            // handler, text and image.
            if (item == null) {
                holder.itemView.setOnClickListener(null);
                holder.giftName.setText("");
                holder.giftImg.setImageDrawable(null);
            } else {
                // Reports the adapter position, not the list index from getItemAt, together with
                // the item. The listener field is read at click time, so a listener set after
                // binding still receives clicks.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (EmojiView.this.onItemClickListener != null) {
                            onItemClickListener.onItemClick(position, item);
                        }
                    }
                });
                holder.giftName.setText(item.getEmojiContent());
                Glide.with(getContext()).load(Uri.parse(item.getEmojiThumb())).into(holder.giftImg);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.gift_img)
            ImageView giftImg;
            @BindView(R.id.gift_name)
            TextView giftName;
            @BindView(R.id.gift_price)
            TextView giftPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
