// Stand-in for RongCloud IMKit's resource ids (not served): the three ids the app reads through the kit's R
// are the app's own resources of the same names.
package io.rong.imkit;

public final class R {
    public static final class drawable {
        public static final int chat_announcement = com.gangbeng.daren.R.drawable.chat_announcement;
        public static final int chat_sys_notify = com.gangbeng.daren.R.drawable.chat_sys_notify;
    }

    public static final class id {
        public static final int image_layout = com.gangbeng.daren.R.id.image_layout;
    }
}
