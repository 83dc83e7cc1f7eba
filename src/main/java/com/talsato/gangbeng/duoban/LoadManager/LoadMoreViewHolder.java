package com.talsato.gangbeng.duoban.LoadManager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gangbeng.daren.R;

/**
 * Default footer row: one hint text for each load state.
 */
public class LoadMoreViewHolder extends FooterViewHolder {
    TextView footHint;

    public LoadMoreViewHolder(Context context, ViewGroup viewGroup) {
        super(LayoutInflater.from(context).inflate(R.layout.load_more_item, viewGroup, false));
        footHint = (TextView) getFooterView().findViewById(R.id.footHint);
    }

    @Override
    public void showLoading() {
        footHint.setText("正在加载中");
    }

    @Override
    public void showFinish() {
        footHint.setText("全部数据加载完毕");
    }

    @Override
    public void showFailure() {
        footHint.setText("加载失败");
    }

    @Override
    public void showNormal() {
        footHint.setText("上拉加载更多");
    }
}
