/*
 * Wraps a third-party file picker for choosing photos from an activity. pickPhotos or
 * pickPhotosWithCamera request camera and storage permissions and open the picker; the activity
 * must forward its results to onActivityResult, which either hands the chosen paths to the
 * callback or, with cropping on, crops the first photo into TempPaths.tempImageUri and reports
 * that path when the crop result comes back. selectedPhotos persists so a later pick can start
 * from the previous selection.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.permission.PermissionCallback;
import com.talsato.gangbeng.duoban.permission.PermissionManager;

import java.io.File;
import java.util.ArrayList;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.FilePickerConst;

public class PhotoPicker {
    /**
     * Last chosen paths; reused as the preselection when clearSelection is false.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private PhotoCallback callback;
    private Activity activity;
    boolean cropEnabled = false;

    public PhotoPicker(Activity activity, boolean cropEnabled){
        this.activity = activity;
        this.cropEnabled = cropEnabled;
    }

    /**
     * Other request codes, a cancelled pick or a null intent are ignored, and without a callback
     * set the results are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 选择照片返回
        if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // With cropping only the first selected photo is cropped; the rest are ignored and
                // the callback waits for the crop result.
                if (cropEnabled)
                    BitmapUtils.startCrop(activity, BitmapUtils.getFileUri(activity, new File(selectedPhotos.get(0))),
                            15, 10, 1080, 720,
                            TempPaths.tempImageUri);
                else if (callback != null)
                    callback.onPhotosSelected(selectedPhotos);
            }
        // 返回临时图片路径
        }else if (requestCode == 14587){
            // This request code is treated as the crop result; the callback receives the single
            // temp image path rather than anything read from data.
            if (data != null && callback != null){
                ArrayList<String> paths = new ArrayList<String>();
                paths.add(TempPaths.tempImageUri.getPath());
                callback.onPhotosSelected(paths);
            }
        }
    }

    /**
     * maxCount caps the selection; clearSelection starts from an empty list instead of the
     * previous picks, and the folder view is shown.
     */
    public void pickPhotos(final int maxCount, final boolean clearSelection) {
        PermissionManager.getInstance().request(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        FilePickerBuilder.getInstance()
                                .setMaxCount(maxCount)
                                .setActivityTheme(R.style.AppTheme)
                                .setSelectedFiles(clearSelection ? new ArrayList<String>() : selectedPhotos)
                                .showFolderView(true)
                                .pickPhoto(activity);
                    }

                    @Override
                    public void onDenied(String message) {
                        Logger.showToast(activity, "请在应用信息->权限中获取对应权限");
                    }
                });
    }

    public void setCallback(PhotoCallback callback) {
        this.callback = callback;
    }

    /**
     * Same flow as pickPhotos except it also enables video picking and hides the folder view.
     */
    public void pickPhotosWithCamera(final int maxCount, final boolean clearSelection) {
        PermissionManager.getInstance().request(activity,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        FilePickerBuilder.getInstance()
                                .setMaxCount(maxCount)
                                .setActivityTheme(R.style.AppTheme)
                                .setSelectedFiles(clearSelection ? new ArrayList<String>() : selectedPhotos)
                                .addVideoPicker()                .showFolderView(false)
                                .pickPhoto(activity);
                    }

                    @Override
                    public void onDenied(String message) {
                        Logger.showToast(activity, "请在应用信息->权限中获取对应权限");
                    }
                });
    }

    public interface PhotoCallback{
        void onPhotosSelected(ArrayList<String> photos);
    }
}
