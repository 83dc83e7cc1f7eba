// Stand-in for the Tencent QQ open SDK (not served): no QQ request is ever started here, so an activity
// result is never one of QQ's and is left unhandled.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
