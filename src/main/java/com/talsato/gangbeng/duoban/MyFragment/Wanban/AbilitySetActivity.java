/*
 * Shows the user's abilities, each row with a switch that puts it on or off sale, plus a row
 * naming the main ability. onCreate binds the views, then loadAbilities fetches the list and the
 * main title from "appupsell". It fills the shared abilities list, installs AbilityAdapter and
 * sizes the ListView to fit every row. Flipping a switch posts the new state through
 * updateGrounding. Tapping the main row opens a picker with the ability titles, and
 * onActivityResult passes the picked ability's id and title to setMainAbility. Both edits go to
 * "appupselledit" and show the reply's "info" text as a toast.
 */
package com.talsato.gangbeng.duoban.MyFragment.Wanban;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Cart.OrderAbilitySelectActivity;
import com.talsato.gangbeng.duoban.UI.SwitchButton;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.Ability;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//技能上下架及主接技能设置

public class AbilitySetActivity extends ModelToolbarActivity {

    /**
     * Holds either a prompt to pick a main ability or the "主接技能" title with the chosen ability's
     * title as content. It is written by loadAbilities and setMainAbility.
     */
    private TextLay mainLay; //关于主接技能
    private ListView listView;
    /**
     * Starts empty and is replaced as a whole on each successful load. The adapter rows and the
     * picker's returned index both read it by position.
     */
    private List<Ability> abilities = new ArrayList<>();

    //更新该技能的上下架情况
    private void updateGrounding(String id, int ground) {
        // ground is 1 for on sale and 0 for off, as chosen by the row switch. The outcome only
        // shows as a toast; abilities is not updated, so each item's stored grounding stays as
        // loaded until the next load.
        HttpRequest.request("appupselledit", context).param("goods_id", new String[]{id}).param("grounding", new int[]{ground}).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // A reply without an "info" key throws JSONException, which is only printed,
                    // so no toast appears.
                    Logger.showToast(context, jsonObject.getString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //设置主接技能
    private void setMainAbility(String id ,String title) {
        // Only the goods id goes to the server; the title is kept for the label, which changes
        // only after the reply parses.
        HttpRequest.request("appupselledit", context).param("goods_id", new String[]{id}).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The label is updated before the "info" lookup, so a reply that parses but
                    // lacks "info" still changes the label and only skips the toast.
                    mainLay.setContent(title);
                    mainLay.setTitle("主接技能");
                    Logger.showToast(context, jsonObject.getString("info"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.abilitySet_listView);
        mainLay = (TextLay) findViewById(R.id.abilitySet_main);
        mainLay.setContextColor(R.color.personInfoBlack);
        mainLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the titles in list order so the picker's returned index maps straight
                // back into abilities. Before the first load completes, the array is empty.
                String[] arr = new String[abilities.size()];
                for (int i = 0; i < abilities.size(); i++) {
                    arr[i] = abilities.get(i).getTitle();
                }
                Intent intent = new Intent(context, OrderAbilitySelectActivity.class);
                intent.putExtra("StringArr", arr);
                // 30600 is the request code that onActivityResult checks to recognise the picker's
                // answer.
                startActivityForResult(intent, 30600);
            }
        });
    }

    //加载技能列表和主接技能
    private void loadAbilities() {
        HttpRequest.request("appupsell", context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onFailure(String errorCode, String msg) {
                super.onFailure(errorCode, msg);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    Type type = new TypeToken<List<Ability>>() {
                    }.getType();
                    JSONObject jsonObject = new JSONObject(result);
                    // The "goods" value is a JSON array string that Gson turns into Ability
                    // objects. It goes through the TypeToken because a generic List type can't be
                    // passed as a plain class.
                    abilities = new Gson().fromJson(jsonObject.getString("goods"), type);
                    String main = jsonObject.getString("main_goods");
                    // An empty "main_goods" means no main ability is set yet; otherwise its text
                    // is shown as is.
                    if (main.isEmpty()) {
                        mainLay.setTitle("请设置您的主接技能");
                    } else {
                        mainLay.setTitle("主接技能");
                        mainLay.setContent(main);
                    }

                    // A fresh adapter is set on each load, then the height is recomputed, because
                    // fitListViewHeight reads the adapter and measures its rows.
                    listView.setAdapter(new AbilityAdapter());
                    fitListViewHeight(listView);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.showToast(context, "技能列表加载失败");
                }
            }
        });
    }

    //设置listview高度
    public void fitListViewHeight(ListView listView) {
        if (listView==null) {
            return;
        }
        ListAdapter adapter = listView.getAdapter();
        if (adapter==null) {
            // pre-condition
            return;
        }

        // Measures every row with unspecified size (measure(0, 0)), sums the heights, then adds
        // one divider between each pair. For example, 3 rows of 60px with 2px dividers give 180 +
        // 2*2 = 184, so the list shows all rows at full height.
        int totalHeight = 0;
        for (int i=0; i<adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount()-1);
        listView.setLayoutParams(params);
    }

    class AbilityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return abilities.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Inflates a new row on every call instead of reusing view, so each row gets its own
            // switch. The listener is attached only after setChecked, which keeps the initial
            // state from firing updateGrounding.
            view = View.inflate(context, R.layout.ability_set_item, null);
            TextView itemName = (TextView) view.findViewById(R.id.abilitySet_itemName);
            TextView itemPrice = (TextView) view.findViewById(R.id.abilitySet_itemPrice);
            SwitchButton itemSwitch = (SwitchButton) view.findViewById(R.id.abilitySet_itemSwitch);
            itemName.setText(abilities.get(i).getTitle());
            itemPrice.setText(String.format(getString(R.string.abilitySet_price), abilities.get(i).getPrice()));
            // Grounding 1 means on sale and shows as checked; any other value shows unchecked.
            if (abilities.get(i).getGrounding() == 1) {
                itemSwitch.setChecked(true);
            } else {
                itemSwitch.setChecked(false);
            }

            itemSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Maps checked to grounding 1 and unchecked to 0, the same encoding read when
                    // the row is built.
                    if (b) {
                        updateGrounding(abilities.get(i).getId(), 1);
                    } else {
                        updateGrounding(abilities.get(i).getId(), 0);
                    }
                }
            });

            return view;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ability_set);

        setTitle(R.string.abilitySet_title);
        setupToolbar();

        initViews();
        // Must run after initViews, because the callback writes to mainLay and listView.
        loadAbilities();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer from the picker with code 30600 is handled. A missing "index"
        // extra defaults to 0, the first ability.
        if (requestCode == 30600 && resultCode == RESULT_OK) {
            int index = data.getIntExtra("index", 0);
            Log.i("Log", abilities.get(index).getId() + abilities.get(index).getTitle());
            setMainAbility(abilities.get(index).getId(), abilities.get(index).getTitle());
        }
    }
}
