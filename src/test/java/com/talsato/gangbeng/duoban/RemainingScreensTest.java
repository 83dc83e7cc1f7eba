/*
 * Runs four Robolectric checks, each on a separate screen, with no server data prepared. The
 * registration agreement link opens WebActivity on the help page. The default uncaught-exception
 * handler, which is in place once GuideActivity is set up, shows a toast, restarts GuideActivity
 * and kills the process. The lottery grid stops when asked and spins again, and the notice marquee
 * shows its line.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gongwen.marqueen.MarqueeView;
import com.talsato.gangbeng.duoban.Account.RegisterActivity;
import com.talsato.gangbeng.duoban.Chat.WebActivity;
import com.talsato.gangbeng.duoban.Lottery.LotteryActivity;
import com.talsato.gangbeng.duoban.Lottery.NoticeActivity;
import com.talsato.gangbeng.duoban.UI.MaskGridLayout;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Web pages, the crash relaunch, the lottery grid and the notice marquee. */
@RunWith(RobolectricTestRunner.class)
public class RemainingScreensTest {

    @Test
    public void agreementOpensAsAWebPage() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        register.findViewById(R.id.register_rule).performClick();
        WebActivity web = AppTestSupport.launch(AppTestSupport.nextStarted(register));
        assertEquals("用户注册协议", web.getTitle().toString());
        WebView page = (WebView) web.findViewById(R.id.web);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("do=apphelp&op=reg"));
    }

    @Test
    public void crashRestartsTheAppAtItsStart() throws Exception {
        // The handler in place before the app starts is saved, so the finally block can restore it
        // and later tests do not inherit the app's handler.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        try {
            // The handler is called directly rather than by throwing, so the test thread keeps
            // running to check the results.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("程序出现异常,即将退出", ShadowToast.getTextOfLatestToast());
        Intent restart = shadowOf(guide.getApplication()).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), restart.getComponent().getClassName());
        // The flag is tested with a bit mask, because other flags may be set on the restart Intent
        // as well.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the crashed process ends, so the relaunch comes up in a new one
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void lotteryStopsWhenAskedAndSpinsAgain() throws Exception {
        LotteryActivity lottery = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        final MaskGridLayout grid = (MaskGridLayout) lottery.findViewById(R.id.mask_view);
        // The grid has 16 cells.
        assertEquals(16, grid.getChildCount());
        assertTrue(grid.isRunning());
        lottery.findViewById(R.id.button).performClick();
        // Stopping takes time after the click, so the test polls for it.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !grid.isRunning();
            }
        });
        // A second click starts the grid again at once, as the assertion checks without waiting.
        lottery.findViewById(R.id.button).performClick();
        assertTrue(grid.isRunning());

    }

    @Test
    public void noticeMarqueeShowsItsLine() throws Exception {
        NoticeActivity notice = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        MarqueeView marquee = (MarqueeView) notice.findViewById(R.id.marqueeView);
        assertEquals("公告", ((TextView) marquee.getCurrentView()).getText().toString());
    }
}
