/*
 * Base holder for a list's footer row: it keeps the inflated footer view, and subclasses decide
 * how the loading, no-more and pull-hint states look.
 */
package com.talsato.gangbeng.duoban.Base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public  abstract class  FootViewHolder extends RecyclerView.ViewHolder {
    private View footView;

    public FootViewHolder(View itemView) {
        super(itemView);
        footView = itemView;
    }

    public abstract void showLoading() ;

    public abstract void showNoMore() ;

    public View getFootView() {
        return footView;
    }

    public abstract void showPullHint() ;
}
