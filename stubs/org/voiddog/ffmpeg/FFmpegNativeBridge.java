// Stand-in for the FFmpeg JNI bridge (native only, not served): FFmpeg is not available here, so every
// command fails with a non-zero result.
package org.voiddog.ffmpeg;

import android.util.Log;

import java.util.Arrays;

public class FFmpegNativeBridge {
    public static final int NOT_AVAILABLE = 1;

    public static int runCommand(String[] command) {
        Log.w("FFmpegNativeBridge", "not available here: " + Arrays.toString(command));
        return NOT_AVAILABLE;
    }
}
