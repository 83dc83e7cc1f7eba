/*
 * Lets the user pick one value per filter condition and returns the picks to the caller.
 * Conditions arrive in the "level" extra and earlier picks in "choosed", a map from condition key
 * to sort id. Each list row shows a condition's name and a grid of its sorts, with an all entry
 * put first. sortAdapters keeps one grid adapter per row, so a choice survives scrolling. Submit
 * copies each row's choice into the map and returns it as "choosed" with RESULT_OK.
 */
package com.talsato.gangbeng.duoban.MainModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.javaBean.FilterCondition;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterActivity extends ModelToolbarActivity {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.submit)
    Button submit;

    List<FilterCondition> conditions;
    FilterAdapter adapter;
    /**
     * Maps condition key to chosen sort id. It serves as both input and result, so keys that match
     * no condition pass through unchanged.
     */
    Map<String, String> chosenValues = new HashMap<>();
    /**
     * Each row's grid adapter, made at its first bind and kept, so a tap survives the row being
     * recycled.
     */
    SortAdapter[] sortAdapters;

    @OnClick(R.id.submit)
    public void onClick() {

        // Row i is read through its kept grid adapter. Rows left untouched yield "0", the id of
        // the prepended all entry; a row never shown keeps its incoming id, or "0" without one.
        for (int i = 0; i < conditions.size(); i++) {
            FilterCondition condition = conditions.get(i);
            SortAdapter sort = sortAdapters[i];
            if (sort != null) {
                chosenValues.put(condition.getKey(), sort.getSelected().getId());
            } else if (!chosenValues.containsKey(condition.getKey())) {
                chosenValues.put(condition.getKey(), "0");
            }
        }
        Intent res = new Intent();
        // The map comes from getSerializableExtra or is a new HashMap, so the cast holds; it
        // selects the Serializable overload of putExtra.
        res.putExtra("choosed", (Serializable) chosenValues);
        setResult(RESULT_OK, res);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        ButterKnife.bind(this);
        setTitle("筛选");
        initToolbar();
        // Missing extras become empty collections, so a screen opened without them shows no rows
        // and returns the incoming map or an empty one.
        conditions = (List<FilterCondition>) getIntent().getSerializableExtra("level");
        chosenValues = (Map<String, String>) getIntent().getSerializableExtra("choosed");
        if (chosenValues == null) chosenValues = new HashMap<>();
        if (conditions == null) conditions = new ArrayList<>();
        // Sized once to the condition count. getView and onClick index it by row position, so
        // conditions must not change size afterwards.
        sortAdapters = new SortAdapter[conditions.size()];
        adapter = new FilterAdapter();
        list.setAdapter(adapter);
    }

    /**
     * One row per condition, and the row's position is its id.
     */
    public class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return conditions.size();
        }

        @Override
        public Object getItem(int position) {
            return conditions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // New rows are inflated and tagged with a holder, and recycled rows reuse theirs.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            FilterCondition fc = conditions.get(position);

            holder.title.setText(fc.getName());

            // The grid position is the sort index plus one, because SortAdapter puts the all entry
            // at 0. An id matching sorts[2] gives position 3. An id matching nothing leaves 0, so
            // all is shown selected.
            // A row bound again keeps the grid adapter of its first bind.
            if (sortAdapters[position] == null && chosenValues.containsKey(fc.getKey())) {
                String choosedId = chosenValues.get(fc.getKey());
                int choosedPosition = 0;
                for (int i = 0; i < fc.getSorts().size(); i++) {
                    if (fc.getSorts().get(i).getId().equals(choosedId)) {
                        choosedPosition = i + 1;
                        break;
                    }
                }
                sortAdapters[position] = new SortAdapter(context, fc.getSorts(), choosedPosition);

            } else if (sortAdapters[position] == null) {
                sortAdapters[position] = new SortAdapter(context, fc.getSorts());
            }
            holder.chooseItem.setAdapter(sortAdapters[position]);
            return convertView;
        }

        public class ViewHolder {

            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.choose_item)
            GridView chooseItem;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * selected indexes the copied list, where 0 is the all entry with id "0". getView builds a
     * fresh TextView for every cell. The selected cell gets the filled red background and white
     * text, and the others get the outlined background and gray text. Since selected is one int,
     * only one cell per grid is highlighted.
     */
    private static class SortAdapter extends BaseAdapter {
        List<FilterCondition.SortsBean> sorts;
        Context context;
        int selected = 0;

        public SortAdapter(Context context, List<FilterCondition.SortsBean> sorts) {
            this.context = context;
            // copy so the "all" entry is not added to the condition's own list on every bind
            this.sorts = new ArrayList<>(sorts);
            this.sorts.add(0, new FilterCondition.SortsBean("0", "全部"));
        }

        /**
         * Same as above, but opens with the given entry selected; the caller already counts the
         * all entry in that position.
         */
        public SortAdapter(Context context, List<FilterCondition.SortsBean> sorts, int selected) {
            this.context = context;
            this.sorts = new ArrayList<>(sorts);
            this.sorts.add(0, new FilterCondition.SortsBean("0", "全部"));
            this.selected = selected;
        }

        /**
         * With nothing tapped and no prior pick this returns the all entry, so the row reports
         * "0".
         */
        public FilterCondition.SortsBean getSelected() {
            return sorts.get(selected);
        }

        @Override
        public int getCount() {
            return sorts.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            TextView view = new TextView(context);
            view.setTextColor(context.getResources().getColor(R.color.text_gray));
            view.setGravity(Gravity.CENTER);
            view.setPadding(7, 7, 7, 7);
            if (selected == position) {
                view.setBackgroundResource(R.drawable.bg_solid_rectangle_red);
                view.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                view.setBackgroundResource(R.drawable.bg_strike_rectangle);
                view.setTextColor(context.getResources().getColor(R.color.text_gray));
            }
            view.setText(sorts.get(position).getTitle());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each cell's click captures its own position. Redrawing moves the highlight
                    // to that cell and off the old one.
                    selected = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }
    }
}
