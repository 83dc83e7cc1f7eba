/*
 * Shared fixed file locations on external storage for temporary images and videos, computed once
 * when the class loads, plus rating labels.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;

public class TempPaths {
    /**
     * PhotoPicker also uses this URI as the crop output.
     */
    public static Uri tempImageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/duobanTemp.jpg"));
    public static Uri cropTemp = Uri.fromFile(new File(Environment.getExternalStorageDirectory()+"/duobanCropTemp.jpg"));
    public static String tempImagePath = Environment.getExternalStorageDirectory()+"/duobanTemp";
    public static String tempVideoPath = Environment.getExternalStorageDirectory()+"/tempVedio.mp4";
    public static String compressedVideoPath = Environment.getExternalStorageDirectory()+"/tempCompressVedio.mp4";


    /**
     * Five labels ordered from most dissatisfied to fully satisfied.
     */
    public static final String[] ratingLabels =
            {"非常不满意，各方面都很差", "不满意，比较差", "一般，需要改善", "比较满意，但仍可改善", "非常满意，无可挑剔"};
}
