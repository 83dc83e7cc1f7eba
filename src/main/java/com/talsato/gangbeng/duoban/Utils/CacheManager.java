/*
 * Measures, formats and deletes app storage: the static helpers walk directory trees to total file
 * sizes, format byte counts as readable strings and delete contents recursively. The instance
 * methods apply these helpers to the context's cache, files and external cache directories, and
 * read or write files under the cache directory. getTotalSize and clearAll combine the
 * per-directory helpers.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

public class CacheManager {

    Context context;

    public CacheManager(Context context){
        this.context = context;
    }

    /**
     * 取得文件夹大小
     */
    public static long getFolderSize(File f) {
        // Sums file lengths depth-first through subdirectories; if listFiles returns null (f is a
        // plain file, missing or unreadable) the exception is caught and the total so far is
        // returned, so a plain file counts as 0.
        long size = 0;
        try {
            File[] files = f.listFiles();
            for (int i = 0; i < files.length; i++) {
                if(files[i].isDirectory()){
                    size += getFolderSize(files[i]);
                }else{
                    size += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 step by step and picks the first unit whose value is under 1024, rounding
     * half-up to two decimals; 1536 gives kbsize 1.5 and mbsize under 1, so "1.50KB". Values under
     * 1024 come back raw with the double's decimal, as "512.0Byte".
     */
    public static String formatSize(double size) {
        double kbsize = size / 1024;

        if (kbsize < 1) {
            return size + "Byte";
        }

        double mbsize = kbsize / 1024;

        if (mbsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(kbsize));
            String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return resultSize + "KB";
        }

        double gbsize = mbsize / 1024;
        if (gbsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(mbsize));
            String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return resultSize + "MB";
        }
        double tbsize = gbsize / 1024;
        if (tbsize < 1) {
            BigDecimal bigDecimal = new BigDecimal(Double.toString(gbsize));
            String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return resultSize + "GB";
        } else {
            BigDecimal bigDecimal = new BigDecimal(tbsize);
            String resultSize = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString();
            return resultSize + "TB";
        }

    }

    /**
     * Deletes everything under dirPath depth-first; children are always removed, but the top
     * directory itself only when isDeleteTopDir is true and it ended up empty. An exception is
     * printed and ends the walk of that directory level.
     */
    public static void deleteRecursive(String dirPath, boolean isDeleteTopDir){
        if(!TextUtils.isEmpty(dirPath)){
            try {
                File file = new File(dirPath);
                if(file.isDirectory()){
                    File[] files = file.listFiles();
                    for(int i = 0;i < files.length;i++){
                        //递归清除文件
                        deleteRecursive(files[i].getAbsolutePath(), true);
                    }
                }

                if(isDeleteTopDir){
                    if (!file.isDirectory()){
                        file.delete();
                    }else if(file.listFiles().length == 0){
                        file.delete();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a file URI only when the relative path exists under the cache directory, otherwise
     * null.
     */
    public Uri getCacheUri(String cachePath){
        Uri ret = null;
        if (cachePath != null){
            File file = new File(context.getCacheDir(), cachePath);
            if (file.exists())
                ret = Uri.fromFile(file);
        }
        return ret;
    }

    /**
     * 获取语音文件夹, 如果不存在，则生成一个
     */
    public File getVoiceDir(){
        File path = new File(context.getCacheDir(), "/voice/");
        if (!path.exists()){
            path.mkdirs();
        }

        return path;
    }

    /**
     * Creates missing parent directories and the file, then overwrites its contents with bytes;
     * I/O errors are logged, not rethrown.
     */
    public void saveBytes(String cachePath, byte[] bytes){
        if (cachePath != null){
            try {
                File file = new File(context.getCacheDir(), cachePath);
                if (!file.exists()){
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                }

                FileOutputStream fs = new FileOutputStream(file);
                try {
                    fs.write(bytes);
                } finally {
                    fs.close();
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
    }

    public File getCacheFile(String fileName){
        File file = new File(context.getCacheDir(), fileName);
        if (!file.exists())
            file = null;
        return file;
    }

    /**
     * Passing false keeps the cache directory itself and removes only its contents.
     */
    public void clearCacheDir(){
        deleteRecursive(context.getCacheDir().getAbsolutePath(), false);
    }

    public void clearFilesDir(){
        deleteRecursive(context.getFilesDir().getAbsolutePath(), false);
    }

    public void clearExternalCache(){
        // External cache is only touched when external storage is mounted.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            deleteRecursive(context.getExternalCacheDir().getAbsolutePath(), false);
        }
    }

    public String getTotalSize(){
        long size = 0;
        size += getFolderSize(context.getCacheDir());
        size += getFolderSize(context.getFilesDir());
        // This external folder is counted here but cleared only by clearDarenDir, not by clearAll.
        File extS = new File(Environment.getExternalStorageDirectory() + "/com.example.app");
        size += getFolderSize(extS);

        String dataSize = formatSize(size);
        return dataSize;
    }

    public void clearAll(){
        clearExternalCache();
        clearFilesDir();
        clearCacheDir();
    }

    public void clearDarenDir(){
        deleteRecursive(Environment.getExternalStorageDirectory() + "/com.example.app", false);
    }
}
