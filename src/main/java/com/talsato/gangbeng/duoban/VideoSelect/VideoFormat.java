/*
 * Turns a video's millisecond duration and byte size into display strings for the video list.
 */
package com.talsato.gangbeng.duoban.VideoSelect;

import java.math.BigDecimal;

/**
 *格式化 时长、大小的工具
 */

public class VideoFormat {

    /**
     * Splits milliseconds into hours, minutes and seconds: 3,725,000 ms gives 1 hour, then 125,000
     * % 60,000 leaves 2 minutes and 5 seconds, shown as 1'2'5''.
     */
    public  static String formatDuration(long duration) {
        long minute = (duration % (1000 * 60 * 60) /60000);//分
        long second = (duration %(1000*60*60)%60000/1000);//秒
        String duration_format = duration/(1000*60*60) + "'" +minute + "'" + second+"''";
        return duration_format;
    }

    //大于1MB就显示M为单位；否则以KB为单位
    public  static String formatSize(long size) {
        // ROUND_UP raises any remainder at the second decimal; exactly 1,048,576 bytes gives 1.0,
        // which is not above 1, so it shows as "1024.0KB".
        BigDecimal bd = new BigDecimal(size);
        float size_MB = bd.divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_UP).floatValue();//除出MB，保留两位小数
        if (size_MB > 1) {
            return size_MB + "MB";
        }
        float size_KB = bd.divide(new BigDecimal(1024), 2, BigDecimal.ROUND_UP).floatValue();//除出KB，保留两位小数
        return size_KB + "KB";
    }

}
