/*
 * Adapts a list of Sort categories for an AdapterView, shown as icon plus title. With style 1
 * every category is shown. Otherwise at most nine are shown, followed by a final null item that
 * getView draws as the local 全部 (all) tile. getCount and getItem define that mapping together, and
 * getView relies on the null item to choose the tile. setSorts only swaps the list; it does not
 * tell the view to refresh.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.javaBean.Sort;

import java.util.List;

public class MainSortAdapter extends BaseAdapter {
    Context context;
    List<Sort> sorts;
    /**
     * 0 is the default capped mode; only 1 shows the full list, and any other value behaves like
     * 0.
     */
    int style = 0;
    public MainSortAdapter(Context context, List<Sort> sorts) {
        this.context=context;
        this.sorts = sorts;
    }


    public MainSortAdapter(Context context, List<Sort> sorts, int style) {
        this.context=context;
        this.sorts = sorts;
        this.style=style;
    }

    public void setSorts(List<Sort> sorts){
        this.sorts = sorts;
    }

    @Override
    public int getCount() {
        // E.g. in the capped mode 12 sorts give 10 rows and 4 sorts give 5; style 1 gives exactly
        // sorts.size().
        if (style == 1)
            return sorts.size();
        else
            // At most 9 categories plus a trailing "all" entry
            return Math.min(sorts.size(), 9) + 1;
    }

    @Override
    public Object getItem(int position) {
        if (style != 1) {
            // The last position is always the all entry, whatever the list length, so it maps to
            // null.
            if (position == getCount() - 1) {
                return null;
            } else
                return position < sorts.size() ? sorts.get(position) : null;
        } else {
            // Positions past the end of the list also give null, which getView would draw as the
            // all tile.
            return position < sorts.size() ? sorts.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // Recycled rows carry their holder in the tag, so the view lookups run only when a row is
        // first inflated.
        if(convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.main_sort_item,parent,false);
            holder=new ViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder)convertView.getTag();
        }
        Sort sort=(Sort)getItem(position);
        // null stands for the all entry: a local drawable and a fixed label replace the remote
        // icon and the category title.
        if(sort==null){
            holder.icon.setImageResource(R.drawable.main_sort_all);
            holder.title.setText("全部");
        }else{
            Glide.with(context).load("http://media.example/"+sort.getCate_thumb()).into(holder.icon);
            holder.title.setText(sort.getCate_title());
        }
        return convertView;
    }
    static class ViewHolder{
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        ViewHolder(View view){
            // Binds the icon and title fields from the row view through the generated
            // ViewHolder_ViewBinding.
            ButterKnife.bind(this,view);
        }
    }
}
