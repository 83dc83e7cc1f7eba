/*
 * Loads the skill categories from "appselectcate" and lists their titles. It parses the response's
 * "list" string into Ability objects with Gson. A tapped row opens DaRenApplyActivity with that
 * row's id and title. The list is fetched once, from onCreate.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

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

//我要申请达人-标签选择
public class DaRenApplyLabelActiivty extends ModelToolbarActivity {


    @BindView(R.id.list)
    ListView list;
    //技能分类列表
    List<Ability> abilities = new ArrayList();

    /**
     * getItem returns null and getItemId returns 0, so callers can only rely on the position;
     * getView inflates a new row on each call instead of reusing convertView.
     */
    class AbilityAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return abilities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.select_ability_lay, null);
            TextLay textLay = (TextLay) view.findViewById(R.id.abilityName);
            textLay.setTitle(abilities.get(position).getTitle());
            return view;
        }
    }

    /***
     * 申请成为达人「获取标签分类列表」
     */
    private void loadAbilities() {
        //显示技能标签列表
        HttpRequest.post("appselectcate", context)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFail(String sessionCallBack, String errorMessage) {
                        super.onFail(sessionCallBack, errorMessage);
                        Logger.show(context, errorMessage);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.i("Log", "达人分类列表===" + response);
                        try {
                            // TypeToken keeps the generic List<Ability> type, which Gson needs to
                            // build typed elements.
                            Type listType = new TypeToken<List<Ability>>() {
                            }.getType();
                            JSONObject object = new JSONObject(response);
                            // getString throws JSONException when "list" is absent; the catch
                            // below only prints it, so the list stays without an adapter.
                            abilities = new Gson().fromJson(object
                                    .getString("list"), listType);
                            // An empty or null result returns before the adapter is set, so the
                            // screen stays blank.
                            if (abilities == null || abilities.size() == 0) {
                                return;
                            }
                            list.setAdapter(new AbilityAdapter());
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    //打开所选分类的申请页
                                    String cateId = abilities.get(position).getId();
                                    String cateTitle = abilities.get(position).getTitle();
                                    // These extras are the ones DaRenApplyActivity reads in
                                    // onCreate.
                                    startActivity(new Intent(context, DaRenApplyActivity.class)
                                            .putExtra("cate_id", cateId).putExtra("cate_title", cateTitle)
                                    );
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daren_apply_label);
        ButterKnife.bind(this);
        setTitle(R.string.daren_chose_label);
        initToolbar();
        // Called after bind, since the success callback sets the adapter on list.
        loadAbilities();
    }
}
