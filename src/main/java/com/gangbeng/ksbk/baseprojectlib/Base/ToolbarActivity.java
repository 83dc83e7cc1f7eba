package com.gangbeng.ksbk.baseprojectlib.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Activity with a Toolbar (title centred) above its content, used as the support action bar.
 * The activity's own theme action bar is switched off, so any theme works. The toolbar's
 * navigation icon ("home") goes back, unless a subclass handles android.R.id.home in
 * onOptionsItemSelected without calling super.
 */
public class ToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        toolbar = new Toolbar(this);
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine(true);
        Toolbar.LayoutParams titleParams = new Toolbar.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        toolbar.addView(titleView, titleParams);
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, new LinearLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, view.getLayoutParams());
    }

    /** Puts the content under the toolbar, filling the rest of the window. */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (toolbar.getParent() != null)
            ((ViewGroup) toolbar.getParent()).removeView(toolbar);
        TypedValue barSize = new TypedValue();
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, barSize, true))
            height = TypedValue.complexToDimensionPixelSize(barSize.data, getResources().getDisplayMetrics());
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        initToolbar();
    }

    /** Makes the toolbar the action bar and shows the activity title in the title view. */
    protected void initToolbar() {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayShowTitleEnabled(false);
        titleView.setText(getTitle());
    }

    /** A subclass that sets its own Toolbar as action bar hides this one. */
    @Override
    public void setSupportActionBar(Toolbar bar) {
        super.setSupportActionBar(bar);
        if (bar != toolbar)
            toolbar.setVisibility(View.GONE);
    }

    public void setupToolbar() {
        initToolbar();
    }

    public void initBase() {
        initToolbar();
    }

    public void initWindow() {
        initToolbar();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    public void setNavigationIcon(int resId) {
        toolbar.setNavigationIcon(resId);
    }

    public void setLeftIcon(int resId) {
        setNavigationIcon(resId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
