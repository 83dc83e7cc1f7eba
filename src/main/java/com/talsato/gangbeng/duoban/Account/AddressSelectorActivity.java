/*
 * Lets the user pick a province and then a city from a two-level list built from the bundled
 * "city.json" asset, and hands the choice back to the activity that opened it. onCreate parses the
 * JSON into cityList before setupListView attaches CityAdapter, which reads cityList directly for
 * every count and label. Tapping a group only records the province and lets the list expand or
 * collapse. Tapping a child returns the province under "text1" and the city under "text2" with
 * RESULT_OK, then finishes.
 */
package com.talsato.gangbeng.duoban.Account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseFragmentActivity;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Utils.AssetUtils;
import com.talsato.gangbeng.duoban.javaBean.Citys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSelectorActivity extends BaseFragmentActivity {
    private ExpandableListView listView;
    /**
     * Filled once by loadCityData. The adapter uses group positions as indexes into this list and
     * child positions as indexes into each entry's sub list, so the list must not change while it
     * is shown.
     */
    private List<Citys> cityList;
    private CityAdapter adapter;
    private String selectedProvince, selectedCity;

    /**
     * The caller gets the picked names in its onActivityResult under the requestCode passed here.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, AddressSelectorActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void setupListView() {
        adapter = new CityAdapter();
        listView.setAdapter(adapter);
        // These padding values are raw pixels, not dp, so the 20 px group indent looks different
        // on screens of different density.
        listView.setPadding(20, 0, 0, 0);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {//点击后退出
                selectedProvince = cityList.get(groupPosition).getName();
                selectedCity = cityList.get(groupPosition).getSub().get(childPosition);
                Intent intent = new Intent();
                intent.putExtra("text1", selectedProvince);
                intent.putExtra("text2", selectedCity);
                setResult(RESULT_OK, intent);
                Logger.debug("main", selectedProvince + ":" + selectedCity);
                finish();
                // The activity is already finishing, so the return value only decides whether the
                // list's own child-click handling also runs.
                return false;
            }
        });

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {//点击后只闭合或展开
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                selectedProvince = cityList.get(i).getName();
                // Returning false leaves the click unconsumed, so ExpandableListView still expands
                // or collapses the group.
                return false;
            }
        });
    }

    /**
     * Each outer element is an object with "name" and a "sub" array of objects that have "name".
     * Index 0 of the outer array and of every sub array is skipped, so 5 provinces give 4 groups
     * and a province with 3 cities gives 2 children. A JSONException stops the loop, and cityList
     * keeps only the entries added before it.
     */
    private void loadCityData() {
        cityList = new ArrayList<>();
        String json = AssetUtils.readAsset(this, "city.json");
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                if (i != 0) {
                    Citys citys = new Citys();
                    JSONObject object = (JSONObject) jsonArray.get(i);
                    citys.setName(object.getString("name"));
                    JSONArray jsonArray2 = object.getJSONArray("sub");
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        if (j != 0) {
                            list.add(((JSONObject) jsonArray2.get(j)).getString("name"));
                        }
                    }
                    citys.setSub(list);
                    cityList.add(citys);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_selector);
        listView = (ExpandableListView) findViewById(R.id.listview);
        // Must run before setupListView: the adapter reads cityList for its counts and would find
        // it unset otherwise.
        loadCityData();
        setupListView();
    }

    /**
     * Builds rows straight from cityList: groups are provinces and children are the city names in
     * each province's sub list.
     */
    class CityAdapter extends BaseExpandableListAdapter {

        @Override
        public Object getChild(int i, int i2) {
            return cityList.get(i).getSub().get(i2);
        }

        @Override
        public long getChildId(int i, int i2) {
            // The child index is used as its id. hasStableIds is honest only because cityList is
            // never changed after loading.
            return i2;
        }

        @Override
        public View getChildView(int i, int i2, boolean b, View view, ViewGroup viewGroup) {
            // Each call inflates a new simple_textview row and sets the city name at sub index i2.
            TextView textView = (TextView) LayoutInflater.from(AddressSelectorActivity.this).inflate(R.layout.simple_textview, viewGroup, false);
            textView.setText(cityList.get(i).getSub().get(i2));
            return textView;
        }

        @Override
        public int getChildrenCount(int i) {
            return cityList.get(i).getSub().size();
        }

        @Override
        public Object getGroup(int i) {
            return cityList.get(i);
        }

        @Override
        public int getGroupCount() {
            return cityList.size();
        }

        @Override
        public long getGroupId(int i) {
            return i;
        }

        @Override
        public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
            TextView textView = (TextView) LayoutInflater.from(AddressSelectorActivity.this).inflate(R.layout.simple_textview, viewGroup, false);
            textView.setText(cityList.get(i).getName());
            return textView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int i, int i2) {
            // Children must be selectable, or the onChildClick listener that returns the result
            // would never fire.
            return true;
        }
    }
}
