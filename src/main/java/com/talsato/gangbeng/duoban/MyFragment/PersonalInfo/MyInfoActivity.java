/*
 * Shows the signed-in user's profile and sends each row to its editor. loadProfile fetches
 * "appuserinfo", parses the JSON string under "info" into personalInfo with Gson, and fills the
 * rows. Editors are started for a result, and a RESULT_OK with data brings a re-fetch through
 * onActivityResult. Birthday is edited in a date dialog and saved with two requests. The avatar
 * goes through picking, cropping to a temporary URI, JPEG compression and upload. Rows that read
 * personalInfo are blocked until a fetch has succeeded.
 */
package com.talsato.gangbeng.duoban.MyFragment.PersonalInfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.TempPaths;
import com.talsato.gangbeng.duoban.permission.PermissionManager;
import com.talsato.gangbeng.duoban.javaBean.PersonalInfo;

import droidninja.filepicker.FilePickerConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends ModelToolbarActivity implements View.OnClickListener {
    private TextLay signLay;
    private TextLay nameLay;
    private TextLay weightLay;
    private TextLay heightLay;
    private TextLay mobileLay;
    private TextLay hobbyLay;
    private TextLay ageLay;
    private TextLay sexLay;
    private TextLay yyLay;
    private TextLay qqLay;
    private TextLay starLay;
    private TextLay jobLay;
    private TextLay schoolLay;
    /**
     * Null until the first successful loadProfile; onClick checks it before opening any row that
     * reads it.
     */
    private PersonalInfo personalInfo;
    private ShapeImageView headImage;
    private RelativeLayout headImageLayout;
    /**
     * Paths returned by the file picker; only the first one is used.
     */
    private ArrayList<String> selectedPhotos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);
        setTitle(R.string.myInfo);
        initToolbar();
        initViews();
        loadProfile();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the grants to the PermissionManager singleton. The request code is not passed
        // on, and super is not called.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults);
    }

    /**
     * The current value travels as the "hint" extra, so the editor shows it as placeholder text
     * rather than editable text. A null or empty value makes the editor show its generated length
     * hint instead. The position must match the editor's fieldKeys index for the field being
     * edited.
     */
    private void startModifyText(int position, String title, String content, int maxNum, int minNum, int inputType) {
        Intent intent = new Intent(context, ModifyTextInfoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        intent.putExtra("hint", content);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("minNum", minNum);
        intent.putExtra("inputType", inputType);
        // Request code 26214 is not checked on return; the generic RESULT_OK branch of
        // onActivityResult reloads the profile.
        startActivityForResult(intent, 26214);
    }

    /**
     * Posts the compressed image as the "avatar" file. On success the profile is fetched again, so
     * the row reflects the server's copy.
     */
    private void uploadAvatar(byte[] image) {
        HttpRequest.create("appinfoedit", context)
                .addParam("type", new String[]{"avatar"})
                .addFile("avatar", new byte[][]{image})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        Logger.toast(context, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            Logger.toast(context, jsonObject.getString("info"));
                            loadProfile();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends two independent "appinfoedit" requests: one for the birthday and one for the
     * constellation derived from it. They may finish in either order, and a constellation failure
     * is silent apart from the base callback.
     */
    private void updateBirthday(final String birthday) {
        HttpRequest.create("appinfoedit", context)
                .addParam("type", new String[]{"birthday"})
                .addParam("birthday", new String[]{birthday})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        Logger.toast(context, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            Logger.toast(context, jsonObject.getString("info"));
                            // Repeats the value pickBirthday already showed, now that the server
                            // has accepted it.
                            ageLay.setContent(String.valueOf(AppUtils.getAge(birthday)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        HttpRequest.create("appinfoedit", context)
                .addParam("type", new String[]{"constellation"})
                .addParam("constellation", new String[]{AppUtils.getZodiacSign(birthday)})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            starLay.setContent(AppUtils.getZodiacSign(birthday));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initViews() {
        headImage = findViewById(R.id.myInfo_headImg);
        headImageLayout = findViewById(R.id.myInfo_headImgLay);
        nameLay = findViewById(R.id.myInfo_name);
        sexLay = findViewById(R.id.myInfo_sex);
        ageLay = findViewById(R.id.myInfo_age);
        signLay = findViewById(R.id.myInfo_sign);
        mobileLay = findViewById(R.id.myInfo_mobile);
        yyLay = findViewById(R.id.myInfo_yy);
        qqLay = findViewById(R.id.myInfo_qq);
        weightLay = findViewById(R.id.myInfo_weight);
        heightLay = findViewById(R.id.myInfo_height);
        starLay = findViewById(R.id.myInfo_star);
        jobLay = findViewById(R.id.myInfo_job);
        schoolLay = findViewById(R.id.myInfo_school);
        hobbyLay = findViewById(R.id.myInfo_hobby);

        nameLay.setTitle(getString(R.string.myInfo_name));
        sexLay.setTitle(getString(R.string.myInfo_sex));
        ageLay.setTitle(getString(R.string.myInfo_age));
        signLay.setTitle(getString(R.string.myInfo_sign));
        mobileLay.setTitle(getString(R.string.myInfo_mobile));
        yyLay.setTitle(getString(R.string.myInfo_wx));
        qqLay.setTitle(getString(R.string.myInfo_qq));
        weightLay.setTitle(getString(R.string.myInfo_weight));
        heightLay.setTitle(getString(R.string.myInfo_height));
        starLay.setTitle(getString(R.string.myInfo_star));
        jobLay.setTitle(getString(R.string.myInfo_job));
        schoolLay.setTitle(getString(R.string.myInfo_school));
        hobbyLay.setTitle(getString(R.string.myInfo_hobby));

        // Every row and the avatar share this activity's onClick, which dispatches on the view id.
        headImageLayout.setOnClickListener(this);
        nameLay.setOnClickListener(this);
        sexLay.setOnClickListener(this);
        ageLay.setOnClickListener(this);
        signLay.setOnClickListener(this);
        mobileLay.setOnClickListener(this);
        yyLay.setOnClickListener(this);
        qqLay.setOnClickListener(this);
        weightLay.setOnClickListener(this);
        heightLay.setOnClickListener(this);
        starLay.setOnClickListener(this);
        jobLay.setOnClickListener(this);
        schoolLay.setOnClickListener(this);
        hobbyLay.setOnClickListener(this);
    }

    private void loadProfile() {
        HttpRequest.create("appuserinfo", context).execute(new HttpRequest.RequestCallback() {
            @Override
            public void onFailure(String code, String msg) {
                super.onFailure(code, msg);
                Logger.toast(context, msg);
            }

            @Override
            public void onSuccess(String response) {
                Logger.log("main", "个人信息===" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    String info = jsonObject.getString("info");
                    Gson gson = new Gson();
                    // The "info" value is itself a JSON object string. A reply without an "info"
                    // key lands in the catch and shows the failure toast.
                    personalInfo = gson.fromJson(info, PersonalInfo.class);
                    showPersonalInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.toast(context, "个人信息获取失败,请稍后重试");
                }
            }
        });
    }

    private void showPersonalInfo() {
        // The avatar field is a path appended to a fixed image host.
        Glide.with(context)
                .load("http://images.example/" + personalInfo.getAvatar())
                .into(headImage);
        nameLay.setContent(personalInfo.getNickname());
        // Sex codes "1", "2" and "0" map to male, female and undisclosed. Any other value leaves
        // the row as it was.
        if ("1".equals(personalInfo.getSex())) {
            sexLay.setContent("男");
        }
        if ("2".equals(personalInfo.getSex())) {
            sexLay.setContent("女");
        }
        if ("0".equals(personalInfo.getSex())) {
            sexLay.setContent("保密");
        }
        ageLay.setContent(String.valueOf(AppUtils.getAge(personalInfo.getBirthday())));
        signLay.setContent(personalInfo.getSign());
        mobileLay.setContent(personalInfo.getMobile());
        yyLay.setContent(personalInfo.getYY());
        qqLay.setContent(personalInfo.getQq());
        // Units are added only when a value exists, so a missing weight or height leaves the row
        // unchanged instead of showing "nullkg".
        if (personalInfo.getWeight() != null) {
            weightLay.setContent(personalInfo.getWeight() + "kg");
        }
        if (personalInfo.getLongX() != null) {
            heightLay.setContent(personalInfo.getLongX() + "cm");
        }
        starLay.setContent(AppUtils.getZodiacSign(personalInfo.getBirthday()));
        jobLay.setContent(personalInfo.getVocation());
        schoolLay.setContent(personalInfo.getSchool());
        hobbyLay.setContent(personalInfo.getInterest());
    }

    /**
     * The dialog returns a "yyyy-MM-dd" string. A date after now, such as one a year ahead, is
     * rejected with a toast. Otherwise age and sign are shown locally before updateBirthday saves
     * them.
     */
    private void pickBirthday() {
        DialogUtils.showDatePicker(context, new DialogUtils.InputCallback() {
            @Override
            public void onInput(String content) {
                long now = new Date().getTime();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // If parsing fails this stays 0, which is earlier than now, so the string still
                // goes on to updateBirthday.
                long inputTime = 0;
                try {
                    inputTime = dateFormat.parse(content).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (inputTime > now) {
                    Logger.toast(context, "您选择的时间有误,请重新选择");
                } else {
                    ageLay.setContent(String.valueOf(AppUtils.getAge(content)));
                    starLay.setContent(AppUtils.getZodiacSign(content));
                    Log.i("Log", content);
                    updateBirthday(content);
                }
            }
        });
    }

    /**
     * The branches are tested separately, not as else-if, so one result can match more than one. A
     * 14587 return with RESULT_OK and data runs both the 14587 branch and the final reload branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 16 ignores the result code and only shows the returned bitmap; nothing is
        // uploaded here.
        if (requestCode == 16
                && data != null) {
            Bitmap bitmap = BitmapUtils.getBitmapFromIntent(context, data);
            headImage.setImageBitmap(bitmap);
        }
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO
                && resultCode == RESULT_OK
                && data != null) {
            selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // An empty selection starts no crop. Otherwise the first photo goes to startCrop with
            // TempPaths.tempImageUri, the same URI the 14587 branch reads back.
            if (selectedPhotos.size() > 0)
                BitmapUtils.startCrop(this, BitmapUtils.getFileUri(context, new File(selectedPhotos.get(0))), 1, 1, 200, 200, TempPaths.tempImageUri);
        }
        if (requestCode == 14587
                && data != null) {
            // A null bitmap skips display, upload and deletion of the temporary file.
            Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(context, TempPaths.tempImageUri);
            if (bitmap != null) {
                headImage.setImageBitmap(bitmap);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // Quality 50 trades detail for a smaller upload. The temporary file is deleted
                // once the bytes are held in memory.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                uploadAvatar(bos.toByteArray());
                BitmapUtils.deleteFile(TempPaths.tempImageUri);
            }
        }
        // Any RESULT_OK that comes with a data intent, such as the text editor's "content" reply,
        // re-fetches the whole profile instead of applying the returned value.
        if (resultCode == RESULT_OK
                && data != null) {
            loadProfile();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 个人信息点击
     */
    @Override
    public void onClick(View view) {
        // Before the profile has loaded, a tap on any row that reads personalInfo only triggers a
        // fetch. The avatar, sex, age and constellation rows do not read it and stay usable.
        if (personalInfo == null && view.getId() != R.id.myInfo_headImgLay && view.getId() != R.id.myInfo_sex
                && view.getId() != R.id.myInfo_age && view.getId() != R.id.myInfo_star) {
            loadProfile();
            return;
        }
        switch (view.getId()) {
            case R.id.myInfo_headImgLay:
                AppUtils.pickSingleImage(this);
                break;
            case R.id.myInfo_name:
                // Position 0 with limits of 2 to 10 characters. The positions passed below, 0 to
                // 8, line up with the editor's fieldKeys order.
                startModifyText(0, "昵称", personalInfo.getNickname() == null ? "" : personalInfo.getNickname(), 10, 2, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.myInfo_sex:
                // Sex cannot be edited here; the tap only shows a toast.
                Logger.toast(context, "性别已确认,请联系后台修改");
                break;
            case R.id.myInfo_age:
                pickBirthday();
                break;
            case R.id.myInfo_sign:
                startModifyText(1, "签名", personalInfo.getSign() == null ? "" : personalInfo.getSign(), 10, 2, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.myInfo_mobile:
                // Started for a result, so a RESULT_OK from ModifyMobileActivity reaches
                // onActivityResult here and triggers a re-fetch.
                startActivityForResult(new Intent(this, ModifyMobileActivity.class).putExtra("mobile", personalInfo.getMobile()), 26214);
                break;
            case R.id.myInfo_qq:
                // QQ and yy values are passed without a null check. A null becomes the editor's
                // generated hint, for example "(2-12个字)".
                startModifyText(2, "QQ号", personalInfo.getQq(), 12, 2, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.myInfo_yy:
                startModifyText(3, "微信号", personalInfo.getYY(), 15, 2, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.myInfo_height:
                // The hint includes the unit, as in "175cm", while maxNum 3 limits the typed value
                // to three digits.
                startModifyText(4, "身高", personalInfo.getLongX() == null ? "" : personalInfo.getLongX() + "cm", 3, 2, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.myInfo_weight:
                startModifyText(5, "体重", personalInfo.getWeight() == null ? "" : personalInfo.getWeight() + "kg", 3, 2, InputType.TYPE_CLASS_NUMBER);
                break;
            case R.id.myInfo_star:
                // The constellation is derived from the birthday, so it opens the same date picker
                // as the age row.
                pickBirthday();
                break;
            case R.id.myInfo_job:
                startModifyText(6, "职业", personalInfo.getVocation() == null ? "" : personalInfo.getVocation(), 10, 1, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.myInfo_school:
                startModifyText(7, "学校", personalInfo.getSchool() == null ? "" : personalInfo.getSchool(), 10, 1, InputType.TYPE_CLASS_TEXT);
                break;
            case R.id.myInfo_hobby:
                startModifyText(8, "兴趣", personalInfo.getInterest() == null ? "" : personalInfo.getInterest(), 10, 1, InputType.TYPE_CLASS_TEXT);
                break;
        }
    }
}
