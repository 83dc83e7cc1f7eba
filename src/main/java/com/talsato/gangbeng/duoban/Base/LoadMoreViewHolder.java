/*
 * Default footer holder: it inflates load_more_item without attaching it to the parent and writes
 * each load state as fixed text into its footHint view.
 */
package com.talsato.gangbeng.duoban.Base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gangbeng.daren.R;

public class LoadMoreViewHolder extends FootViewHolder{
    TextView footHint;
    public LoadMoreViewHolder(Context context, ViewGroup viewGroup) {
        // The parent is passed for layout parameters only; RecyclerView attaches the view itself.
        super(LayoutInflater.from(context).inflate(R.layout.load_more_item,viewGroup,false));
        footHint= (TextView) getFootView().findViewById(R.id.footHint);
    }

    @Override
    public void showLoading() {
        footHint.setText("正在加载中");
    }

    @Override
    public void showNoMore() {
        footHint.setText("全部数据加载完毕");

    }

    @Override
    public void showPullHint() {
        footHint.setText("上拉加载更多");
    }
}
