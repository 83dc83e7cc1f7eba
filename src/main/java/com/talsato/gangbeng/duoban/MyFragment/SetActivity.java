/*
 * Settings screen where every tapped row goes through one onClick switch, and most rows open
 * another screen. Clearing the cache and logging out first ask for confirmation through
 * DialogUtils.showConfirm, and the callback acts only when the returned text is "1". cacheManager
 * is created in onCreate before showCacheSize runs, and the clear-cache callback reuses it to wipe
 * the stores and refresh the size label. Logout tells the server, signs out of the NIM SDK, wipes
 * preferences, starts the login screen and finishes the tracked activities.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.AppManager;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Account.LoginActivity;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.MsgFragment.MsgSetActivity;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.BlackListActivity;
import com.talsato.gangbeng.duoban.Utils.CacheManager;
import com.talsato.gangbeng.duoban.Utils.CommonUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.tencent.bugly.beta.Beta;

public class SetActivity extends ModelToolbarActivity implements View.OnClickListener {


    @BindView(R.id.set_blackList)
    TextView setBlackList;
    @BindView(R.id.set_msgHint)
    TextView setMsgHint;
    @BindView(R.id.set_modify)
    TextView setModify;
    @BindView(R.id.set_cache)
    RelativeLayout setCache;
    @BindView(R.id.set_feedback)
    TextView setFeedback;
    @BindView(R.id.set_update)
    RelativeLayout setUpdate;
    @BindView(R.id.set_common)
    TextView setCommon;
    @BindView(R.id.set_exit)
    AppCompatButton setExit;
    @BindView(R.id.cache_size)
    TextView cacheSize;
    @BindView(R.id.tv_set_update)
    TextView tv_set_update;
    @BindView(R.id.activity_set)
    LinearLayout activitySet;

    /**
     * Created in onCreate after ButterKnife.bind; both the size label and the clear-cache action
     * depend on it.
     */
    CacheManager cacheManager;

    /**
     * Bound to eight rows through ButterKnife; the activity never registers itself as a listener,
     * so the interface only supplies the method signature.
     */
    @Override
    @OnClick({R.id.set_msgHint, R.id.set_blackList, R.id.set_modify, R.id.set_cache, R.id.set_feedback, R.id.set_update, R.id.set_common, R.id.set_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_blackList:   //黑名单
                startActivity(new Intent(context, BlackListActivity.class));
                break;
            case R.id.set_msgHint:  //接收消息提示
                startActivity(new Intent(context, MsgSetActivity.class));
                break;
            case R.id.set_modify:   //修改密码
                startActivity(new Intent(this, ModifyPwdActivity.class));
                break;

            case R.id.set_cache:   //清空缓存
                //提示确定清除缓存
                DialogUtils.showConfirm(context, "确认清除缓存?", new DialogUtils.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        //是就清除，否退出当前弹框
                        if (text.equals("1")) {
                            //清除缓存
                            cacheManager.clearAll();
                            // Both stores are cleared before getTotalSize is read again, so the
                            // label shows the size after clearing.
                            cacheManager.clearDarenDir();
                            cacheSize.setText(cacheManager.getTotalSize());
                        }
                    }
                });
                break;
            case R.id.set_feedback:    //意见反馈
                startActivity(new Intent(this, FeedbackActivity.class));
                break;

            case R.id.set_update:   //检查更新
                // Hands the update check to Bugly's Beta module.
                Beta.checkUpgrade();
                break;
            case R.id.set_common:  //通用
                CommonUtils.open(context,"");
                break;
            case R.id.set_exit:  //退出当前账号
                //提示是否退出当前账号
                DialogUtils.showConfirm(context, "是否退出当前账号", new DialogUtils.InputCallback() {
                    @Override
                    public void onInput(String text) {
                        // Logout order: the server push-logout call is fired without waiting, then
                        // the NIM session ends, then all preferences are cleared; first_in is
                        // written back as false right after the clear so that flag survives the
                        // wipe.
                        if (text.equals("1")) {
                            logoutPush();
                            NIMClient.getService(AuthService.class).logout();
                            PrefsUtils.getInstance(context).clear();
                            PrefsUtils.getInstance(context).put("first_in", false);
                            // LoginActivity is started before finishAll closes the tracked
                            // activities.
                            startActivity(new Intent(context, LoginActivity.class));
                            AppManager.getInstance().finishAll();
                        }
                    }
                });
                break;

        }
    }

    private void logoutPush() {
        // Fire-and-forget: the success body is ignored, and a failure gets RequestCallback2's
        // default handling.
        HttpRequest.create("applogoutjg", context)
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {

                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        ButterKnife.bind(this);
        cacheManager = new CacheManager(context);
        setTitle(R.string.set_title);
        initToolbar();
        // Runs after the views are bound and cacheManager exists, since it reads both.
        showCacheSize();
        afterInit();
    }

    private void afterInit() {
    }

    private void showCacheSize() {
        //显示总缓存
        cacheSize.setText(cacheManager.getTotalSize());
    }
}
