/*
 * Shows the signed-in user's profile page. On each resume it checks the stored login flag, then
 * fetches the user-center record from the server and fills in the name, avatar, balance, ID,
 * signature and expert-application label. It also copies several fields into shared preferences
 * for other screens. The parsed record is kept in personalCenter, which also tells onClick whether
 * data is ready: every tap is refused with a loading toast until the first successful response.
 * Views are injected by the ButterKnife binding, while the two order rows are wired by hand in
 * onCreateView and share the same onClick dispatcher. Each successful load also broadcasts the
 * record inside the app package.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.Gson;
import com.talsato.gangbeng.duoban.Account.LoginActivity;
import com.talsato.gangbeng.duoban.Chat.RongConnector;
import com.talsato.gangbeng.duoban.MyApplication;
import com.talsato.gangbeng.duoban.OrderFragment.OrderActivity;
import com.talsato.gangbeng.duoban.MyFragment.MyOrder.MyOrderActivity;
import com.talsato.gangbeng.duoban.MyFragment.PersonalInfo.MyInfoActivity;
import com.talsato.gangbeng.duoban.MyFragment.Wanban.WanBanActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.PersonalCenter;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.my_headImg)
    ShapeImageView headImg;
    @BindView(R.id.my_name)
    TextView name;
    @BindView(R.id.tv_daren_apply)
    TextView tv_daren_apply;
    @BindView(R.id.member_detail_balance)
    TextView member_detail_balance;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.my_id)
    TextView myID_tv;
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    /**
     * Null until the first successful response; after that it is replaced on each reload and read
     * by onClick for the balance and the application state.
     */
    private PersonalCenter personalCenter;

    private void loadPersonalCenter() {
        // Called from both onCreateView and onResume, so the page is fetched again whenever it
        // returns to the foreground, for example after the profile editor closes.
        HttpRequest.create("appusercenter", getContext())
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        // A failure only shows the server message; personalCenter keeps its
                        // previous value, so an earlier load still serves onClick.
                        Logger.showToast(getContext(), message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.log("main", "我的=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The profile sits under the "list" key and Gson maps it onto
                            // PersonalCenter; a missing key throws JSONException and the whole
                            // update below is skipped.
                            String list = jsonObject.getString("list");
                            Gson gson = GsonUtils.createGson();
                            personalCenter = gson.fromJson(list, PersonalCenter.class);
                            // The record goes out as a "get_person" intent limited to this app's
                            // package, so receivers elsewhere in the app get the same data without
                            // another request; PersonalCenter must be Serializable or Parcelable
                            // for putExtra to accept it.
                            Intent person = new Intent("get_person");
                            person.putExtra("person", personalCenter);
                            person.setPackage(getContext().getPackageName());
                            getContext().sendBroadcast(person);
                            name.setText(personalCenter.getNickname());
                            PrefsUtils.getInstance(getContext()).put("share_name", personalCenter.getNickname());
                            PrefsUtils.getInstance(getContext()).put("my_level", personalCenter.getType());
                            // An empty avatar path falls back to the bundled placeholder; a
                            // non-empty one is appended to a fixed base URL, loaded by Glide and
                            // only then saved as share_headImg.
                            if (personalCenter.getAvatar().isEmpty()) {
                                headImg.setImageResource(R.drawable.empty_pic);
                            } else {
                                if (getContext() != null) {
                                    Glide.with(getContext())
                                            .load("http://server.example/" + personalCenter.getAvatar())
                                            .into(headImg);
                                    PrefsUtils.getInstance(getContext()).put("share_headImg", personalCenter.getAvatar());
                                }
                            }
                            // moneyFormat_gangbeng is a format string filled with credit1, the
                            // same value onClick hands to the wallet screen as "balance".
                            balance.setText(String.format(getContext().getString(R.string.moneyFormat_gangbeng), personalCenter.getCredit1()));
                            updateLevel(personalCenter.getType());
                            PrefsUtils.getInstance(getContext()).put("share_age", AppUtils.getAge(personalCenter.getBirthday()));
                            PrefsUtils.getInstance(getContext()).put("share_sex", personalCenter.getSex());
                            // The ID shown comes from AppUtils.getUserId, not from the fetched
                            // record.
                            myID_tv.setText("ID:" + AppUtils.getUserId(getContext()));
                            //达人认证
                            PrefsUtils.getInstance(getContext()).put("state", personalCenter.getDaren_apply_state());
                            // The state string picks one of four labels: "0" gives daren_state_0
                            // and so on up to "3" giving daren_state_3; any other value leaves the
                            // label as it was. The same state was stored under "state" just above.
                            if (personalCenter.getDaren_apply_state().equals("0")) {
                                tv_daren_apply.setText(R.string.daren_state_0);
                            } else if (personalCenter.getDaren_apply_state().equals("1")) {
                                tv_daren_apply.setText(R.string.daren_state_1);
                            } else if (personalCenter.getDaren_apply_state().equals("2")) {
                                tv_daren_apply.setText(R.string.daren_state_2);
                            } else if (personalCenter.getDaren_apply_state().equals("3")) {
                                tv_daren_apply.setText(R.string.daren_state_3);
                            }
                            //签名
                            if (personalCenter.getSign()!=null){
                                // A null signature leaves whatever text the view already shows.
                                tv_sign.setText(personalCenter.getSign());
                            }
                            //VIP
                            PrefsUtils.getInstance(getContext()).put("share_vip",personalCenter.getLevel());
                            // The VIP level and flag are only saved for other screens; nothing on
                            // this page displays them.
                            PrefsUtils.getInstance(getContext()).put("share_isVip",personalCenter.getIs_vip());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Falls back to the application context while the fragment is detached, so late HTTP callbacks
     * can still reach resources, preferences and toasts instead of getting null.
     */
    @Override
    public Context getContext() {
        Context context = super.getContext();
        if (context == null) {
            return MyApplication.appContext;
        } else {
            return context;
        }
    }

    private void updateLevel(int level) {
    }

    /**
     * One dispatcher for the seven rows bound through ButterKnife plus my_order and my_sellOrder,
     * which are not in the annotation and are wired directly in onCreateView.
     */
    @Override
    @OnClick({R.id.my_myInfoLay, R.id.my_accountBalance, R.id.my_set,
            R.id.my_contact, R.id.my_chatroom, R.id.layout_member_detail, R.id.layout_daren_apply})
    public void onClick(View v) {
        // Guards every branch, since they all read personalCenter; taps before the first
        // successful load only show a please-wait toast.
        if (personalCenter == null) {
            Logger.showToast(getContext(), "网络加载中...请稍后...");
            return;
        }

        switch (v.getId()) {
            case R.id.layout_daren_apply:   //达人认证
                // States "0" and "2" open the application form; "1" and "3" only toast the
                // matching state text, and any other value does nothing.
                if (personalCenter.getDaren_apply_state().equals("0") || personalCenter.getDaren_apply_state().equals("2")) {
                    startActivity(new Intent(getContext(), DaRenApplyLabelActiivty.class));
                } else if (personalCenter.getDaren_apply_state().equals("1")) {
                    Logger.showToastRes(getContext(), R.string.daren_state_1);
                } else if (personalCenter.getDaren_apply_state().equals("3")) {
                    Logger.showToastRes(getContext(), R.string.daren_state_3);
                }
                break;
            case R.id.my_myInfoLay:   //我的信息
                getActivity().startActivity(new Intent(getContext(), MyInfoActivity.class));
                break;

            case R.id.my_accountBalance:   //我的钱包
                Intent intent = new Intent(getContext(), AccountRechargeActivity.class);
                // Hands the wallet screen the current credit1 value under the "balance" key.
                intent.putExtra("balance", personalCenter.getCredit1());
                startActivity(intent);
                break;

            case R.id.layout_member_detail:
                startActivity(new Intent(getContext(), WanBanActivity.class));
                break;

            case R.id.my_chatroom:   //聊天室记录
                startActivity(new Intent(getContext(), MyChatRoomActivity.class));
                break;

            case R.id.my_set:   //设置
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            case R.id.my_contact:    //联系客服
                // Opens a chat through RongConnector with the fixed target ID and the title used
                // for customer service.
                RongConnector.startChat(getContext(), "10000", "客服");
                break;
            case R.id.my_order:    //已购订单
                startActivity(new Intent(getContext(), OrderActivity.class));
                break;
            case R.id.my_sellOrder:    //出售订单
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates with a null parent, so no layout params from the container are applied;
        // ButterKnife.bind then fills the @BindView fields and hooks up the annotated clicks.
        View view = View.inflate(getContext(), R.layout.fragment_my, null);
        ButterKnife.bind(this, view);
        view.findViewById(R.id.my_order).setOnClickListener(this);
        view.findViewById(R.id.my_sellOrder).setOnClickListener(this);
        // Reads the level that an earlier successful load saved under my_level.
        int myLevel = PrefsUtils.getInstance(getContext()).get("my_level", Integer.class);
        updateLevel(myLevel);
        loadPersonalCenter();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume: without the stored isLogin flag the fetch is skipped and
        // LoginActivity is started instead.
        if (isLoggedIn()) {
            loadPersonalCenter();
        } else {   //未登录
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    private boolean isLoggedIn() {
        return PrefsUtils.getInstance(getContext()).get("isLogin", Boolean.class);
    }
}
