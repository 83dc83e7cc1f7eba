/*
 * A list adapter that shows name and value pairs, one pair per row. Inflated rows are reused
 * through a holder kept in each view's tag. Rows alternate between two tint colours by position.
 * context and items have no setter in this class, so they must be assigned before the list asks
 * for rows.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;

import java.util.List;

public class InfoAdapter extends BaseAdapter {
    Context context;
    List<InfoItem> items;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position, so ids change whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row is inflated and bound once; a recycled row reuses the holder stored in its tag
        // instead of looking up its views again.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.user_info_item, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        InfoItem item = items.get(i);
        viewHolder.infoName.setText(item.name);
        viewHolder.infoValue.setText(item.value);
        // Even and odd rows each set their own colour filter, so a recycled row never keeps the
        // tint of the position it showed before.
        if (i % 2 == 0) {
            viewHolder.background.getBackground().setColorFilter(Color.parseColor("#FDECED"), PorterDuff.Mode.SRC);
        }else {
            viewHolder.background.getBackground().setColorFilter(Color.parseColor("#FEE8C4"), PorterDuff.Mode.SRC);
        }
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.info_name)
        TextView infoName;
        @BindView(R.id.info_value)
        TextView infoValue;
        @BindView(R.id.background)
        RelativeLayout background;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A plain pair: name goes into infoName and value into infoValue.
     */
    public static class InfoItem {

        String name;
        String value;

        public InfoItem(String name, String value) {

            this.name = name;
            this.value = value;
        }
    }
}
