package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;

import java.util.List;

/**
 * Grid of picked images followed by one "add" cell while fewer than maxCount are picked. The list
 * is read live, so notifyDataSetChanged shows changes to it.
 */
public class ImageGridAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> paths;
    private final int maxCount;

    public ImageGridAdapter(Context context, List<String> paths, int maxCount) {
        this.context = context;
        this.paths = paths;
        this.maxCount = maxCount;
    }

    @Override
    public int getCount() {
        return paths.size() < maxCount ? paths.size() + 1 : maxCount;
    }

    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_issue_img, parent, false);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_issue_img);
        if (position < paths.size()) {
            Glide.with(context).load(paths.get(position)).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.add_icon);
        }
        return convertView;
    }
}
