/*
 * Base for the last row of a LoadMoreAdapter list. On each bind the adapter calls the one show
 * method that matches its current load state, and the subclass draws that state on the footer
 * view.
 */
package com.talsato.gangbeng.duoban.LoadManager;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FooterViewHolder extends RecyclerView.ViewHolder {

    private View footerView;

    public FooterViewHolder(View itemView) {
        super(itemView);
        this.footerView = itemView;
    }

    public abstract void showLoading();

    public abstract void showFinish();

    public View getFooterView() {
        return footerView;
    }

    public abstract void showFailure();

    public abstract void showNormal();
}
