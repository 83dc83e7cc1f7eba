/*
 * Runs the application form for one category: it collects three cropped images and a description,
 * then posts them as one multipart request. The category id and title come from the launching
 * intent. A click on one of the three layouts stores the target slot in selectedSlot and opens the
 * image picker. The picker result starts a crop into TempPaths.cropTemp, and the 14587 result
 * decodes that file, shows it and keeps its JPEG bytes for that slot. submitApply sends only once
 * every slot has bytes and the description is not empty.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.AppManager;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.UI.ProgressDialog;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.TempPaths;

import droidninja.filepicker.FilePickerConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

//我要申请达人
public class DaRenApplyActivity extends ModelToolbarActivity {
    @BindView(R.id.submit)
    AppCompatButton submit;
    @BindView(R.id.edit)
    AppCompatEditText edit;
    @BindView(R.id.image1)
    ImageView image1;//正面身份证
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.image2)
    ImageView image2;//背面身份证
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.image3)
    ImageView image3;//图片缩略图
    @BindView(R.id.text3)
    TextView text3;
    private String cateId;//当前标签分类id
    private String cateTitle;//当前标签分类标题
    /**
     * JPEG bytes at quality 50, one array per slot; each stays null until an image is cropped for
     * that slot, and submitApply refuses to send while any is null.
     */
    private byte[] idCardFront, idCardBack, thumbImage;
    private ProgressDialog loadingDialog;

    /**
     * Set on each layout click and read when the crop result comes back; while it is still -1 no
     * switch case matches, so a result is shown nowhere and stored nowhere.
     */
    int selectedSlot = -1;
    private ArrayList<String> selectedPhotos;

    /**
     * The slot must be recorded before the picker opens, because the picker and crop results carry
     * no slot of their own.
     */
    @OnClick({R.id.submit, R.id.layout1, R.id.layout2, R.id.layout3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit://提交
                submitApply();
                break;
            case R.id.layout1://正面身份证
                selectedSlot = 0;
                AppUtils.pickSingleImage(this);
                break;
            case R.id.layout2://背面身份证
                selectedSlot = 1;
                AppUtils.pickSingleImage(this);
                break;
            case R.id.layout3://图片缩略图
                selectedSlot = 2;
                AppUtils.pickSingleImage(this);
                break;
        }
    }

    /**
     * Which byte field is filled depends on selectedSlot, not on the ImageView passed in, so
     * callers must pass the view that matches the current slot.
     */
    private void showImage(ImageView image, Bitmap bitmap) {
        image.setImageBitmap(bitmap);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        if (selectedSlot == 0) {
            idCardFront = baos.toByteArray();
        } else if (selectedSlot == 1) {
            idCardBack = baos.toByteArray();
        } else if (selectedSlot == 2) {
            thumbImage = baos.toByteArray();
        }

        // The temp crop file is removed only after its bitmap has been copied into bytes.
        BitmapUtils.deleteFile(TempPaths.cropTemp);
    }

    /***
     * 申请成为达人
     */
    private void submitApply() {
        // Checks run in order (category, then the three images, then the description); the first
        // that fails shows a toast and returns before any request is made.
        if (cateId == null || cateId.isEmpty()) {
            Logger.show(context, "请先选择分类");
            return;
        }
        if (idCardFront == null || idCardBack == null || thumbImage == null) {
            Logger.show(context, "请选择图片");
            return;
        }
        String info = edit.getText().toString();
        if (info.isEmpty()) {
            Logger.show(context, "描述不能为空");
            return;
        }
        // Shown before the request and dismissed in both callbacks.
        loadingDialog.showLoading("请等待...");

        // Each image goes as a one-element byte array under its own field name, next to the
        // description and category id.
        HttpRequest.post("appdarenapply", context)
                .addFiles("idcard_front", new byte[][]{idCardFront})
                .addFiles("idcard_back", new byte[][]{idCardBack})
                .addFiles("thumb", new byte[][]{thumbImage})
                .addParams("info", new String[]{info})
                .addParams("cate_id", new String[]{cateId})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onFail(String sessionCallBack, String errorMessage) {
                        super.onFail(sessionCallBack, errorMessage);
                        Logger.show(context, errorMessage + "");
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Logger.show(context, "已发送");
                        loadingDialog.dismiss();

                        AppManager.getInstance().finishActivities(2);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the first selected path is used; it is cropped with the shown sizes into cropTemp,
        // which the 14587 branch below reads back.
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == RESULT_OK && data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // An empty selection starts no crop, so the slot keeps its previous image.
                if (selectedPhotos.size() >= 1) {
                    //获取图片文件uri，进行裁剪
                    BitmapUtils.startCrop(this, BitmapUtils.getFileUri(context, new File(selectedPhotos.get(0))),
                            10, 10, 720, 720, com.talsato.gangbeng.duoban.Utils.TempPaths.cropTemp);
                }
            }
        } else if (requestCode == 14587) {
            // After a crop, the slot's image fills its parent and its hint text is hidden.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            if (data != null) {
                Bitmap bitmap = BitmapUtils.decodeBitmapFromUri(context, TempPaths.cropTemp);
                switch (selectedSlot) {
                    case 0:
                        showImage(image1, bitmap);
                        text1.setVisibility(View.GONE);
                        image1.setLayoutParams(params);
                        break;
                    case 1:
                        showImage(image2, bitmap);
                        text2.setVisibility(View.GONE);
                        image2.setLayoutParams(params);
                        break;
                    case 2:
                        showImage(image3, bitmap);
                        text3.setVisibility(View.GONE);
                        image3.setLayoutParams(params);
                        break;
                }

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daren_apply);
        ButterKnife.bind(this);
        setTitle(R.string.daren_apply);
        initToolbar();
        // Set by DaRenApplyLabelActiivty; without cate_id, submitApply always stops at the
        // category check. If cate_title is "X", the title becomes "X" followed by the daren_apply
        // string.
        cateId = getIntent().getStringExtra("cate_id");
        cateTitle = getIntent().getStringExtra("cate_title");
        if (cateTitle != null && !cateTitle.isEmpty())
            setTitle(cateTitle + getString(R.string.daren_apply));
        else
            setTitle(getString(R.string.daren_apply));
        // Must exist before submitApply runs, since the submit path calls showLoading on it.
        loadingDialog = new ProgressDialog(context);
    }
}
