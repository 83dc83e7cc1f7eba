package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Account.LoginActivity;
import com.talsato.gangbeng.duoban.MyFragment.SetActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My centre and settings: profile, mobile, password, log out, cache, notifications, feedback, report, black list. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    private String me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        me = AppTestSupport.logInNewUser();
    }

    @Test
    public void showsMyCentre() throws Exception {
        AppTestSupport.post("do=appinfoedit&type=sign&sign=hello&" + auth());
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(main, R.id.tv_sign).equals("hello");
            }
        });
        assertTrue(text(main, R.id.my_name).startsWith("u138"));
        assertEquals("ID:" + me, text(main, R.id.my_id));
        assertEquals("0.0钢镚", text(main, R.id.balance));
        assertEquals("未申请", text(main, R.id.tv_daren_apply));
        assertEquals(0, prefs().getInt("share_isVip", -1));
        assertEquals("1", prefs().getString("share_sex", null));
    }

    private String auth() {
        return "user_id=" + me + "&token=" + prefs().getString("token", "");
    }

    private static String text(Activity activity, int id) {
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void waitForToast(final String text) throws Exception {
        try {
            AppTestSupport.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }

    private static SharedPreferences prefs() {
        return PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).getPrefs();
    }
}
