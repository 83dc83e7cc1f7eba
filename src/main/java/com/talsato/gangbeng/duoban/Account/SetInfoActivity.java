/*
 * Collects the profile details for a new account (avatar, nickname, sex, birthday, region, height
 * and weight), submits them with the credentials passed in the launching Intent, and then logs
 * straight in. onCreate reads mobile, pwd, code, openid and union_id from the Intent and binds the
 * views. If both an openid and the WeChat access token are present, it prefills nickname, avatar
 * and sex from the WeChat userinfo endpoint. The avatar bytes are shared state, set either by that
 * prefill or by the pick-then-crop flow in onActivityResult. On a successful registration
 * autoLogin sends the same mobile and hashed password, and loginCallback stores the returned
 * tokens and moves on to the main screen.
 */
package com.talsato.gangbeng.duoban.Account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gangbeng.daren.R;
import com.gangbeng.daren.wxapi.WXEntryActivity;
import com.gangbeng.ksbk.baseprojectlib.http.HttpClient;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Custom.CustomEditWithUnit;
import com.talsato.gangbeng.duoban.MainActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.EditClearHelper;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.TempPaths;
import com.talsato.gangbeng.duoban.javaBean.WxInfoResult;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import droidninja.filepicker.FilePickerConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册信息完善
 */
public class SetInfoActivity extends ModelToolbarActivity implements View.OnClickListener {

    private ShapeImageView avatarView;
    private LinearLayout boyLayout;
    private LinearLayout girlLayout;
    private TextView boyText;
    private TextView girlText;
    private RelativeLayout birthdayLayout;
    private TextView birthdayText;
    private EditText nameEdit;
    private ImageView nameClearButton;
    private Button finishButton;
    /**
     * Copied from the launching Intent in onCreate; pwd stays in raw form here and is hashed with
     * AppUtils.hashWithShift each time it is sent.
     */
    private String mobile, pwd, code;
    /**
     * Holds 男 or 女 once an option is picked and stays null until selectSex runs, which makes
     * submitRegister reject the form.
     */
    private String sex;

    /**
     * Image bytes sent as the avatar parameter; null or empty blocks submission.
     */
    private byte[] avatar;
    private TextView regionText;
    /**
     * Empty unless the Intent carried an openid; a non-empty value turns on the WeChat prefill in
     * onCreate.
     */
    String openId = "";
    String unionId = "";
    private CustomEditWithUnit heightEdit;
    private CustomEditWithUnit weightEdit;
    ProgressDialog loadingDialog;
    /**
     * Sent as push_id at login; read in onCreate and requested again in autoLogin if it was still
     * empty.
     */
    String registrationId;

    /**
     * Highlights one option and resets the other, swapping each label's left icon between the
     * checked and plain drawables, then records the choice in sex. Both halves are needed so that
     * switching back clears the earlier highlight.
     */
    private void selectSex(boolean isBoySelected) {
        if (isBoySelected) {
            boyLayout.setBackgroundColor(getResources().getColor(R.color.check_bg));
            Drawable boyDrawable = getResources().getDrawable(R.drawable.boy_checked);
            // setCompoundDrawables draws with the drawable's own bounds, so without setBounds the
            // icon would not appear.
            boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getIntrinsicHeight());
            boyText.setCompoundDrawables(boyDrawable, null, null, null);

            girlLayout.setBackgroundColor(getResources().getColor(R.color.item_bg));
            Drawable girlDrawable = getResources().getDrawable(R.drawable.girl);
            girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
            girlText.setCompoundDrawables(girlDrawable, null, null, null);

            sex = "男";
        } else {
            girlLayout.setBackgroundColor(getResources().getColor(R.color.check_bg));
            Drawable girlDrawable = getResources().getDrawable(R.drawable.girl_checked);
            girlDrawable.setBounds(0, 0, girlDrawable.getMinimumWidth(), girlDrawable.getMinimumHeight());
            girlText.setCompoundDrawables(girlDrawable, null, null, null);

            boyLayout.setBackgroundColor(getResources().getColor(R.color.item_bg));
            Drawable boyDrawable = getResources().getDrawable(R.drawable.boy);
            boyDrawable.setBounds(0, 0, boyDrawable.getMinimumWidth(), boyDrawable.getIntrinsicHeight());
            boyText.setCompoundDrawables(boyDrawable, null, null, null);

            sex = "女";
        }
    }

    /**
     * Runs asynchronously. onFailure does nothing, so on a network error the form simply stays
     * blank for manual entry.
     */
    private void loadWxUserInfo() {
        final String url = "https://api.weixin.qq.com/sns/userinfo?access_token=" + WXEntryActivity.accessToken + "&openid=" + openId;

        HttpClient.getInstance().newRequest().url(url).enqueue(new HttpClient.HttpCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
            }

            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // A body with errcode is an error reply from the WeChat API, so the prefill is
                    // skipped and only the raw reply is logged.
                    if (!jsonObject.has("errcode")) {
                        Gson gson = new Gson();
                        WxInfoResult wxInfoResult = gson.fromJson(result, WxInfoResult.class);

                        nameEdit.setText(wxInfoResult.getNickname());
                        // Glide downloads the head image and encodes it to bytes. Those bytes
                        // become avatar, so a prefilled user can submit without picking a picture,
                        // and the same bytes are then shown in avatarView.
                        Glide.with(context)
                                .load(wxInfoResult.getHeadimgurl())
                                .asBitmap().toBytes()
                                .into(new SimpleTarget<byte[]>() {
                                    @Override
                                    public void onResourceReady(byte[] resource, GlideAnimation<? super byte[]> glideAnimation) {
                                        avatar = resource;
                                        Glide.with(context)
                                                .load(avatar)
                                                .into(avatarView);
                                    }
                                });

                        // updateSexViews only recolours the backgrounds, and selectSex then also
                        // sets the icons and sex. Sex 1 maps to male and 2 to female; any other
                        // value, such as 0, leaves sex null so the user must choose.
                        updateSexViews(wxInfoResult);
                        if (wxInfoResult.getSex() == 1) {
                            selectSex(true);
                        } else if (wxInfoResult.getSex() == 2) {
                            selectSex(false);
                        }
                    }
                } catch (JSONException e) {
                    Logger.printError(e);
                }
                // Logs the raw reply whether or not parsing succeeded.
                Logger.log(result);
            }
        });
    }

    /**
     * Binds every view and routes their clicks to onClick. It must run before loadWxUserInfo or
     * selectSex, which use these fields.
     */
    private void initViews() {
        heightEdit = (CustomEditWithUnit) findViewById(R.id.register_tall);
        weightEdit = (CustomEditWithUnit) findViewById(R.id.register_weight);
        regionText = (TextView) findViewById(R.id.register_region);

        avatarView = (ShapeImageView) findViewById(R.id.register_headImg);
        boyLayout = (LinearLayout) findViewById(R.id.boy_layout);
        girlLayout = (LinearLayout) findViewById(R.id.girl_layout);
        boyText = (TextView) findViewById(R.id.boy_text);
        girlText = (TextView) findViewById(R.id.girl_text);
        birthdayLayout = (RelativeLayout) findViewById(R.id.registerSetInfoBirthdayLay);
        birthdayText = (TextView) findViewById(R.id.registerBirthday);
        nameEdit = (EditText) findViewById(R.id.registerName);
        nameClearButton = (ImageView) findViewById(R.id.registerNameDelete);
        finishButton = (Button) findViewById(R.id.register_finish);
        EditClearHelper.bindClearButton(nameEdit, nameClearButton);

        boyLayout.setOnClickListener(this);
        girlLayout.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        nameClearButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        regionText.setOnClickListener(this);
        avatarView.setImageResource(R.drawable.empty_pic);
        avatarView.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
    }

    /**
     * Checks the avatar first, then that nickname, sex, birthday and region are all filled; only
     * the first failing check shows a toast. Height and weight are not validated and are sent as
     * typed, even when empty.
     */
    private void submitRegister() {
        String tall = heightEdit.getEditText().trim();
        String weight = weightEdit.getEditText().trim();
        String region = regionText.getText().toString().trim();

        Logger.debug(tall + ":" + weight + ":" + region);
        String nickname = nameEdit.getText().toString().trim();
        String birthday = birthdayText.getText().toString().trim();

        if (null == avatar || avatar.length == 0) {
            Logger.toast(context, "请选择头像");
        }

        else if (nickname == null || sex == null || birthday == null || region == null) {
            Logger.toast(context, "请完整输入信息");
        } else if (AppUtils.anyEmpty(nickname, sex, birthday, region)) {
            Logger.toast(context, "请完整输入信息");
        } else {
            // 性别: 男 1, 女 2, 其他 0
            int psex = 0;
            if (sex.equals("男")) {
                psex = 1;
            } else if (sex.equals("女")) {
                psex = 2;
            }

            // The same hash is applied again in autoLogin, so the register and login requests
            // carry the same password value.
            String psw = AppUtils.hashWithShift(pwd);

            // Registration step sent with the verification code from the earlier screen. For
            // sign-ups without WeChat, openid and union_id go out as empty strings.
            HttpRequest.create("appregistar")
                    .param("step", "secound").param("mobile", mobile)
                    .param("nickname", nickname).param("sex", psex)
                    .param("password", psw).param("birthday", birthday)
                    .param("avatar", avatar).param("openid", openId)
                    .param("union_id", unionId).param("app_id", WXEntryActivity.appId)
                    .param("code", code).param("from_where", "default_channel")
                    .param("long", tall).param("weight", weight)
                    .param("region", region)
                    .execute(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onError(String code, String msg) {
                            super.onError(code, msg);
                            Logger.toast(context, msg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            Logger.toast(context, "注册成功");
                            // Logs in with the same mobile and password right after registering,
                            // so the user does not have to retype their credentials.
                            autoLogin();
                        }
                    });

        }
    }

    private void autoLogin() {
        // If the push id was empty when read in onCreate, it is requested again here before login.
        if (registrationId.isEmpty()) {
            registrationId = JPushInterface.getRegistrationID(context);
        }
        HttpRequest.create("applogin").param("mobile", mobile).param("password", AppUtils.hashWithShift(pwd))
                .param("push_id",registrationId)
                .param("from_where","default_channel")
                .execute(loginCallback);
    }

    /**
     * Login response handler. On success it stores the session in PrefsUtils, signs in to the IM
     * service, and closes this screen.
     */
    HttpRequest.RequestCallback2 loginCallback = new HttpRequest.RequestCallback2() {
        @Override
        public void onError(String code, String msg) {
            super.onError(code, msg);
            loadingDialog.dismiss();
            // Error code 440 is handled silently; every other error message is shown as a toast.
            if (!code.equals("440")) {
                Logger.toast(context, msg);

            }
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject user = new JSONObject(result);
                // All four keys are read before anything is stored. If any key is missing,
                // getString throws and nothing is saved, so the screen stays open.
                String id = user.getString("id");
                String token = user.getString("token");
                String im_token = user.getString("talk_token");
                String vc_token = user.getString("vc_token");
                PrefsUtils.getInstance(context).put("isLogin", true);
                PrefsUtils.getInstance(context).put("id", id);
                PrefsUtils.getInstance(context).put("token", token);
                PrefsUtils.getInstance(context).put("im_token", im_token);
                PrefsUtils.getInstance(context).put("vc_token", vc_token);
                // Passes vc_token, not talk_token, as the IM login token.
                loginNim(id, vc_token);

                Intent intent = new Intent(context, MainActivity.class);
                Logger.toast(context,"登录成功");
                // Opens LoginActivity with MainActivity on top, so going back from the main screen
                // lands on login rather than this form. RESULT_OK lets SetPwdActivity close as
                // well.
                startActivities(new Intent[]{new Intent(context, LoginActivity.class), intent});
                setResult(RESULT_OK);
                finish();

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onFinish(String result) {
            super.onFinish(result);
            Logger.log("onResultFinish  " + result);
        }
    };

    /**
     * Accepts a picked date only if it is not later than now, compared in milliseconds. For
     * example, 2099-01-01 is rejected with a toast, while a past date fills birthdayText.
     */
    private void showBirthdayPicker() {
        DialogUtils.showDatePicker(context, new DialogUtils.InputCallback() {
            @Override
            public void onInput(String result) {
                long currentTime = new Date().getTime();

                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                long inputTime = 0;

                try {
                    // If parsing fails, inputTime stays 0, which is never later than now, so the
                    // picker text is still accepted.
                    inputTime = simpleDateFormat1.parse(result).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                if (inputTime > currentTime) {
                    Logger.toast(context, "您选择的时间有误,请重新选择");
                } else {
                    birthdayText.setText(result);

                }
            }
        });
    }

    /**
     * Changes only the background colours; the icons and the sex field are left to selectSex.
     */
    public void updateSexViews(WxInfoResult wxInfoResult) {
        if (wxInfoResult.getSex() == 1) {
            boyLayout.setBackgroundColor(getResources().getColor(R.color.check_bg));
            girlLayout.setBackgroundColor(getResources().getColor(R.color.item_bg));
        } else if (wxInfoResult.getSex() == 2) {
            boyLayout.setBackgroundColor(getResources().getColor(R.color.item_bg));
            girlLayout.setBackgroundColor(getResources().getColor(R.color.check_bg));
        }
    }

    public void loginNim(String accid, final String token) {

        LoginInfo info = new LoginInfo(accid, token);
        // The login result is not observed because the callback is null.
        NIMClient.getService(AuthService.class).login(info).setCallback(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 9527: 地区选择返回
        if (requestCode == 9527 && resultCode == RESULT_OK) {

            // Shows the two parts joined by a dash; for example, text1 A and text2 B display as
            // A-B.
            String text1 = data.getStringExtra("text1");
            String text2 = data.getStringExtra("text2");
            Logger.debug("main", "获取到的数据为=" + text1 + ":" + text2);
            regionText.setText(text1 + "-" + text2);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // 233: 选择头像图片, 之后进行裁剪
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null) {
            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Only the first selected photo is cropped, square at 1:1 and 200x200. The result is
            // written to TempPaths.tempImageUri, which the crop branch below reads back.
            BitmapUtils.startCrop(this, BitmapUtils.getFileUri(context, new File(selectedPhotos.get(0))), 1, 1, 200, 200, TempPaths.tempImageUri);
        }
        // 14587: 裁剪完成
        if (requestCode == 14587 && data != null) {
            // Reads the cropped image from the temp uri, shows it, and encodes it into avatar. PNG
            // is lossless, so the quality value 50 is ignored.
            Bitmap image = BitmapUtils.decodeBitmapFromUri(context, TempPaths.tempImageUri);
            avatarView.setImageBitmap(image);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.PNG, 50, baos);
            avatar = baos.toByteArray();

            // Removes the temporary crop file once its bytes are held in avatar.
            BitmapUtils.deleteFile(TempPaths.tempImageUri);
        }
    }

    /**
     * Paths returned by the photo picker; only the first one is used.
     */
    private ArrayList<String> selectedPhotos;

    @Override
    public void onClick(View view) {
        // Dispatches every click listener bound in initViews by view id.
        switch (view.getId()) {
            case R.id.register_headImg:
                AppUtils.pickSingleImage(this);

                break;
            case R.id.boy_layout:
                selectSex(true);
                break;
            case R.id.girl_layout:
                selectSex(false);
                break;
            case R.id.registerNameDelete:
                nameEdit.setText("");
                break;
            case R.id.registerSetInfoBirthdayLay:
                showBirthdayPicker();
                break;
            case R.id.register_region:
                // The request code 9527 passed here is the one matched in onActivityResult.
                AddressSelectorActivity.start(this, 9527);
                break;
            case R.id.register_finish:
                submitRegister();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);
        setTitle(R.string.register_title3);
        initToolbar();
        loadingDialog = new ProgressDialog(context);
        mobile = getIntent().getStringExtra("mobile");
        pwd = getIntent().getStringExtra("pwd");
        code = getIntent().getStringExtra("code");
        // A missing openid or union_id becomes an empty string, so the isEmpty check below and the
        // register parameters never see null.
        openId = getIntent().getStringExtra("openid") == null ? "" : getIntent().getStringExtra("openid");
        unionId = getIntent().getStringExtra("union_id") == null ? "" : getIntent().getStringExtra("union_id");
        initViews();
        // The prefill runs only for a WeChat sign-up whose access token is already held in
        // WXEntryActivity.accessToken.
        if (!openId.isEmpty()) {
            if (!WXEntryActivity.accessToken.isEmpty()) {
                loadWxUserInfo();
            }
        }

        registrationId = JPushInterface.getRegistrationID(context);

    }
}
