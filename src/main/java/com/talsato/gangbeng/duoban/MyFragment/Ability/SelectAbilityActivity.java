/*
 * Shows a list of ability categories with each one's review state, and opens the screen that
 * matches that state when a row is tapped. The list is fetched again in onResume, so it refreshes
 * whenever the activity comes back to the foreground. Each successful fetch replaces the list and
 * sets a new adapter.
 */
package com.talsato.gangbeng.duoban.MyFragment.Ability;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.Ability;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectAbilityActivity extends ModelToolbarActivity implements AdapterView.OnItemClickListener {
    /**
     * Starts empty and is replaced as a whole on each successful fetch. Both the adapter and
     * onItemClick read positions from this field, so rows and taps always refer to the latest
     * list.
     */
    private List<Ability> abilities = new ArrayList<>();
    private ListView abilityListView;
    /*用于更新用户技能列表*/
    private void loadAbilities() {
        // Until the first success the list view has no adapter, so no rows are shown and no taps
        // can arrive. On error the server message is shown and the current list stays.
        HttpRequest.create("appselectcate",context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onError(String t, String msg) {
                super.onError(t, msg);
                Logger.show(context, msg);
            }

            @Override
            public void onSuccess(String s) {
                Log.i("Log","技能列表===" + s);
                try {
                    // The reply is a JSON object whose "list" field is itself a JSON string, which
                    // Gson parses into Ability objects. If "list" is missing or the reply is not
                    // JSON, the exception is printed and the old list and adapter are kept.
                    Type type= new TypeToken<List<Ability>>(){}.getType();
                    JSONObject object=new JSONObject(s);
                    abilities=new Gson().fromJson(object.getString("list"),type);
                    abilityListView.setAdapter(new AbilityAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_ablity);
        setTitle(getString(R.string.select_title));
        initToolbar();
        abilityListView=(ListView)findViewById(R.id.selectListView);
        abilityListView.setOnItemClickListener(this);
   }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Routing by status: 0 and 2 open IssueAbilityActivity, and 1 and 3 open
        // AbilityStatusActivity. Statuses 2 and 3 also pass goodsId from getGroup_id() along with
        // the status number. Status 1 passes only the title, and any other status does nothing.
        if(abilities.get(position).getStatus()==0){//可以直接申请
            startActivity(new Intent(this,IssueAbilityActivity.class)
            .putExtra("title",abilities.get(position).getTitle())
            .putExtra("typeId",abilities.get(position).getId()));
        }else if (abilities.get(position).getStatus()==1) {
            startActivity(new Intent(this,AbilityStatusActivity.class)
            .putExtra("title",abilities.get(position).getTitle()));
        }else if(abilities.get(position).getStatus()==2){
            startActivity(new Intent(this,IssueAbilityActivity.class)
                    .putExtra("title",abilities.get(position).getTitle())
                    .putExtra("typeId",abilities.get(position).getId())
                    .putExtra("goodsId",abilities.get(position).getGroup_id())
                    .putExtra("status",2));
        }else if(abilities.get(position).getStatus()==3) {
            startActivity(new Intent(this, AbilityStatusActivity.class)
                    .putExtra("typeId", abilities.get(position).getId())
                    .putExtra("title", abilities.get(position).getTitle())
                    .putExtra("goodsId",abilities.get(position).getGroup_id())
                    .putExtra("status",3));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadAbilities();
    }

    class AbilityAdapter extends BaseAdapter{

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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call instead of reusing the recycled view. Status 0
            // and any unlisted status leave the content text unset, so only the title shows.
            view=View.inflate(context,R.layout.select_ability_lay,null);
            TextLay textLay=(TextLay) view.findViewById(R.id.abilityName);
            textLay.setTitle(abilities.get(i).getTitle());
            if(abilities.get(i).getStatus()==1){
                textLay.setContent("审核中");
            }else if (abilities.get(i).getStatus()==2){
                textLay.setContent("已通过");
            }else if(abilities.get(i).getStatus()==3){
                textLay.setContent("被拒绝");
            }

            return view;
        }
    }
}
