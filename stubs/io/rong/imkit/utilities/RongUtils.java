// Stand-in for RongCloud IMKit 2.x (not served): the screen width in pixels.
package io.rong.imkit.utilities;

import android.content.res.Resources;

public class RongUtils {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
