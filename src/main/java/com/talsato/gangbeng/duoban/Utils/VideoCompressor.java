/*
 * Compresses a video with FFmpeg on a new background thread and reports success through the
 * callback.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.callback.ResultCallback;

import org.voiddog.ffmpeg.FFmpegNativeBridge;

public class VideoCompressor {

    public static void compress(final Context context,
                                final String inputFile,
                                final String outputPath,
                                final ResultCallback<Boolean> callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                Logger.log("start compress");
                long startMils = System.currentTimeMillis();
                // Re-encodes video as H.264 at 23 fps, 1000k bitrate, superfast preset and CRF 28,
                // with 128k audio; -y overwrites any existing output file.
                String exeCommand[] = {
                        "ffmpeg", "-i", inputFile, "-y",
                        "-c:v", "libx264", "-r", "23", "-b:v", "1000k", "-preset", "superfast", "-crf", "28",
                        "-b:a", "128k", outputPath
                };
                int ret = FFmpegNativeBridge.runCommand(exeCommand);
                Logger.log("compress ret: "+ret+", time: "+(System.currentTimeMillis()-startMils));
                // Success means FFmpeg returned 0; the callback runs on the worker thread, not the
                // UI thread.
                if (callback != null)
                    callback.onResult(ret == 0);
            }
        }).start();
    }
}
