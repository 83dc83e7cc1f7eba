/*
 * Header for the swipe-to-load layout's pull-to-refresh gesture, driven by the library through the
 * trigger methods. onPrepare shows the pull prompt, onRelease the release prompt, onRefresh the
 * spinner with loading text, and onComplete the success text; onMove and onReset do nothing.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.gangbeng.daren.R;

public class HeaderView extends LinearLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private TextView refreshText;
    private ProgressBar progressBar;

    public HeaderView(Context context) {
        this(context, null);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the same layout as FooterView; the two differ only in the texts they set and in the
        // refresh versus load-more callback.
        View root = View.inflate(getContext(), R.layout.header, null);
        addView(root, layoutParams);
        refreshText = (TextView) root.findViewById(R.id.refreshText);
        progressBar = (ProgressBar) root.findViewById(R.id.refreshProgressBar);
    }

    @Override
    public void onPrepare() {
        // Only onPrepare() and onRefresh() change the progress bar's visibility. onComplete() changes just the text and
        // leaves the bar as onRefresh() set it.
        progressBar.setVisibility(GONE);
        refreshText.setText("下拉刷新");

    }

    @Override
    public void onRelease() {
        // Changes only the text; the spinner stays hidden as onPrepare left it.
        refreshText.setText("释放刷新");
    }

    @Override
    public void onComplete() {
        refreshText.setText("刷新成功");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onRefresh() {
        progressBar.setVisibility(VISIBLE);
        refreshText.setText("加载中...");
    }

    @Override
    public void onReset() {

    }
}
