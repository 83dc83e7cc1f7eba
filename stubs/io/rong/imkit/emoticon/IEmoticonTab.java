// Stand-in for RongCloud IMKit 2.x (not served): one tab of the emoticon board.
package io.rong.imkit.emoticon;

import android.content.Context;
import android.view.View;

public interface IEmoticonTab {
    View obtainTabPager(Context context);
}
