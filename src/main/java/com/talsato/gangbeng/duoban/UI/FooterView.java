/*
 * Footer for the swipe-to-load layout's load-more gesture; the library calls the trigger methods,
 * and each one sets the prompt text and the spinner. onPrepare shows the pull prompt, onRelease
 * the release prompt, and onLoadMore the spinner with loading text. onComplete, onMove and onReset
 * do nothing, so the loading state stays until the next onPrepare.
 */
package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.gangbeng.daren.R;

public class FooterView extends LinearLayout implements SwipeLoadMoreTrigger, SwipeTrigger {

    private TextView refreshText;
    private ProgressBar progressBar;

    public FooterView(Context context) {
        this(context, null);
    }

    public FooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Inflates the same header layout as HeaderView, so the view ids refreshText and
        // refreshProgressBar come from there, and adds the result at full width.
        View root = View.inflate(getContext(), R.layout.header, null);
        refreshText = (TextView) root.findViewById(R.id.refreshText);
        addView(root, layoutParams);
        refreshText = (TextView) root.findViewById(R.id.refreshText);
        progressBar = (ProgressBar) root.findViewById(R.id.refreshProgressBar);
    }

    @Override
    public void onPrepare() {
        // onPrepare() hides the progress bar and onLoadMore() shows it again, so only those two change its
        // visibility.
        progressBar.setVisibility(GONE);
        refreshText.setText("上拉加载");
    }

    @Override
    public void onRelease() {
        // Changes only the text; the spinner stays hidden as onPrepare left it.
        refreshText.setText("释放加载");
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onLoadMore() {
        progressBar.setVisibility(VISIBLE);
        refreshText.setText("加载中...");
    }
}
