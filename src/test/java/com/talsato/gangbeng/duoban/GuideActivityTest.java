/*
 * Robolectric tests of the launch routing: the activity built first hands off through the started
 * intent, read with AppTestSupport.nextStarted. Without a login flag, the first run opens the
 * three-page intro, and its login button leads to LoginActivity. A second launch in the same test
 * goes straight to login. With isLogin set in PrefsUtils, launch goes to MainActivity.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Account.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void firstRunShowsTheIntroOnceThenLogin() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide starts the intro instead of showing it, so its started intent is taken and
        // launched as an activity.
        FirstGuideActivity intro = AppTestSupport.launch(AppTestSupport.nextStarted(guide));
        ViewPager pages = (ViewPager) intro.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        // The login button is checked on the last page, index 2 of the three.
        pages.setCurrentItem(2);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.login).getVisibility());
        intro.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(intro).getComponent().getClassName());

        // Preferences stay the same within one test, so this second launch sees what the first run
        // stored and skips the intro.
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(guide);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = AppTestSupport.launch(next);
        assertNotNull((EditText) login.findViewById(R.id.loginAccount));
        assertNotNull((EditText) login.findViewById(R.id.loginPwd));
        assertNotNull((Button) login.findViewById(R.id.login_login));
        assertNotNull(login.findViewById(R.id.login_register));
        assertNotNull(login.findViewById(R.id.loginForget));
    }

    @Test
    public void loggedInUserIsRoutedToMain() throws Exception {
        // Stored before the activity is built, because the routing decision is made during
        // setup().
        PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).put("isLogin", true);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent next = AppTestSupport.nextStarted(guide);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
