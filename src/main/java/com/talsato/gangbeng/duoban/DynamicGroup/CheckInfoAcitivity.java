/*
 * Shows another user's profile. onCreate binds the views, reads the "id" extra and, only when it
 * is present, calls loadProfile. loadProfile posts it as "wanban_id" to "appwanbaninfo", parses
 * the reply's "list" field into a User, and calls showProfile to fill the avatar, nickname and id
 * views. Other bound views such as sex_age, introduce and recycler are not written to in this
 * class.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckInfoAcitivity extends ModelToolbarActivity {
    String userId;
    User user;
    @BindView(R.id.head_img)
    ShapeImageView head_img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.sex_age)
    SexAgeView sex_age;
    @BindView(R.id.attention)
    TextView attention;
    @BindView(R.id.id)
    TextView tvId;
    @BindView(R.id.introduce)
    TextView introduce;
    @BindView(R.id.recent_dynamic)
    TextView recent_dynamic;
    @BindView(R.id.dynamic_ly)
    ShapeImageView dynamic_ly;
    @BindView(R.id.all_chatroom)
    TextView all_chatroom;
    @BindView(R.id.recycler)
    RecyclerView recycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_onfo);
        ButterKnife.bind(this);
        setTitle("查看资料");
        // A missing extra gives null, so no request is sent and the views keep their layout
        // defaults.
        userId = getIntent().getStringExtra("id");
        setupToolbar();
        onToolbarInit();
        if (userId != null) {
            loadProfile();
        }
    }

    private void loadProfile() {
        HttpRequest.request("appwanbaninfo", context)
                .param("wanban_id", userId)
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String body) {
                        try {
                            JSONObject response = new JSONObject(body);
                            // optString gives an empty string when "list" is absent, so the parse
                            // can produce no User; the null check below then skips showProfile.
                            user = GsonUtils.createGson().fromJson(response.optString("list"), User.class);
                            // setHidden runs before the null check, so it is reached even when no
                            // User was parsed.
                            setHidden();
                            if (user != null) {
                                showProfile();
                            }
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                    }
                });
    }

    private void showProfile() {
        // The avatar value is appended to a fixed host prefix, so it has to be a relative path,
        // not a full address.
        final String dynamicUrl = "http://master.app.example/" + user.getAvatar();
        Glide.with(this).load(dynamicUrl).into(head_img);
        name.setText(user.getNickname());
        tvId.setText(user.getId());
    }
}
