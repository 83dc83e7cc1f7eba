// Stand-in for the Zhima credit SDK (not served): one instance per process; no authorisation is ever
// started here, so there is no activity result to hand on.
package com.android.moblie.zmxy.antgroup.creditsdk.app;

import android.content.Context;
import android.content.Intent;

public class CreditApp {
    private static CreditApp instance;

    public static synchronized CreditApp getOrCreateInstance(Context context) {
        if (instance == null) {
            instance = new CreditApp();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void destroy() {
        synchronized (CreditApp.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
