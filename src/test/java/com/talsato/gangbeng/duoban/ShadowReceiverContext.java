package com.talsato.gangbeng.duoban;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.util.reflector.ForType;

/**
 * Host adaptation (robolectric.properties): on a device, a receiver registered by an activity gets that activity as
 * its context (the outer context of the ContextImpl it was registered through). Robolectric hands it the sender's
 * context, without the screen's theme, so a receiver that builds an AppCompat dialog would fail. Here a registered
 * receiver gets the outer context of the context it was registered with, as on a device; with
 * robolectric.createActivityContexts (surefire's argLine) each activity has its own ContextImpl, whose outer context
 * is the activity.
 */
@Implements(BroadcastReceiver.class)
public class ShadowReceiverContext extends ShadowBroadcastReceiver {
    @RealObject
    private BroadcastReceiver real;

    @Override
    public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
        for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers())
            if (registered.getBroadcastReceiver() == real && registered.getContext().getClass().getName().equals("android.app.ContextImpl"))
                context = reflector(ContextImplReflector.class, registered.getContext()).getOuterContext();
        super.onReceive(context, intent, abort);
    }

    @ForType(className = "android.app.ContextImpl")
    interface ContextImplReflector {
        Context getOuterContext();
    }
}
