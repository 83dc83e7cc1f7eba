/*
 * Robolectric tests that drive the account screens by typing into fields and clicking views, then
 * follow each started screen through AppTestSupport.nextStarted and launch. Each test uses new
 * mobile numbers from AppTestSupport.newMobile, so accounts made in one test don't meet those of
 * another; registerUser sets up an existing account beforehand. Outcomes are read from the intents
 * started, the toasts shown and the saved preferences, and SMS codes are read back from the server
 * only after the app toasts that one was sent.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForToast;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.netease.nimlib.standin.LocalAuthService;
import com.talsato.gangbeng.duoban.Account.AddressSelectorActivity;
import com.talsato.gangbeng.duoban.Account.LoginActivity;
import com.talsato.gangbeng.duoban.Account.RegisterActivity;
import com.talsato.gangbeng.duoban.Account.SetInfoActivity;
import com.talsato.gangbeng.duoban.Account.SetPwdActivity;
import com.talsato.gangbeng.duoban.Utils.TempPaths;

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

import server.BackendServer;

/** Log in, register with an SMS code, reset a forgotten password: the app against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Used only to read back the last SMS code sent to a number.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
    }

    @Test
    public void logsInAndLogsIntoNim() throws Exception {
        String mobile = AppTestSupport.newMobile();
        // registerUser returns the new user's id, later compared with the id the app saves.
        String id = AppTestSupport.registerUser(mobile, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = logIn(login, mobile, "secret1");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login leaves the id and a non-empty token in the preferences read through
        // prefs().
        assertEquals(id, prefs().getString("id", null));
        assertTrue(prefs().getString("token", "").length() > 0);
        // Account login finishes later than the screen switch, so this waits until
        // LocalAuthService reports this id as current.
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return id.equals(LocalAuthService.currentAccount());
            }
        });
    }

    @Test
    public void loginRefusals() throws Exception {
        String mobile = AppTestSupport.newMobile();
        AppTestSupport.registerUser(mobile, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // WeChat sign-in: no WeChat here, nothing answers; the user backs out of the wait and goes on
        login.findViewById(R.id.loginWx).performClick();
        // The WeChat click shows a waiting dialog, the latest one shown.
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        // Backing out closes the dialog and leaves the login screen usable for the steps below.
        waiting.onBackPressed();
        assertFalse(waiting.isShowing());

        type(login, R.id.loginAccount, mobile);
        login.findViewById(R.id.login_login).performClick();
        // Only the account is filled, so the toast is read at once, with no waiting, before any
        // request goes out.
        assertEquals("请输入账号或密码", ShadowToast.getTextOfLatestToast());

        type(login, R.id.loginPwd, "wrong12");
        login.findViewById(R.id.login_login).performClick();
        // The account field still holds the registered number; a wrong password is refused by the
        // server, so the toast is awaited.
        waitForToast("密码错误");

        // An unknown number sends the user to RegisterActivity with position 0; the forget link
        // gives position 1.
        type(login, R.id.loginAccount, AppTestSupport.newMobile());
        login.findViewById(R.id.login_login).performClick();
        Intent register = AppTestSupport.nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals(0, register.getIntExtra("position", -1));
    }

    @Test
    public void registersWithSmsCode() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        RegisterActivity register = AppTestSupport.launch(AppTestSupport.nextStarted(login));
        String mobile = AppTestSupport.newMobile();
        type(register, R.id.register_mobile, mobile);
        register.findViewById(R.id.registerGetCode).performClick();
        // Waits for the sent toast first, so the server already holds the code.
        String code = waitForCode(mobile);

        // Picks a code sure to differ from the real one: "111111" if the real code is "000000",
        // otherwise "000000".
        type(register, R.id.registerCode, "000000".equals(code) ? "111111" : "000000");
        type(register, R.id.setPwd, "secret1");
        register.findViewById(R.id.register_next).performClick();
        waitForToast("验证码错误");

        type(register, R.id.registerCode, code);
        register.findViewById(R.id.register_next).performClick();
        // Kept so the info screen's result can be handed back to the register screen at the end.
        Intent toInfo = AppTestSupport.nextStarted(register);
        SetInfoActivity info = AppTestSupport.launch(toInfo);

        // avatar: the photo picker's result, then the crop result written where the app asked for it
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A small real PNG stands as the picked photo.
        writePng(photo);
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        // Granted up front so any runtime permission check on the avatar click passes without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.register_headImg).performClick();
        // The photo picker is started for request code 233; its result carries the file path in
        // the SELECTED_PHOTOS list.
        shadowOf(info).receiveResult(startedFor(info, 233), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        File cropped = new File(TempPaths.tempImageUri.getPath());
        // Parent folders must exist first, or FileOutputStream in writePng throws
        // FileNotFoundException.
        cropped.getParentFile().mkdirs();
        writePng(cropped);
        info.findViewById(R.id.register_finish).performClick();
        // Until the crop result arrives the avatar is unset, so finishing here is refused.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        // The crop started for 14587 answers OK with an empty intent; the cropped file is already
        // at TempPaths.tempImageUri.
        shadowOf(info).receiveResult(startedFor(info, 14587), Activity.RESULT_OK, new Intent());

        type(info, R.id.registerName, "小明");
        info.findViewById(R.id.boy_layout).performClick();
        info.findViewById(R.id.registerSetInfoBirthdayLay).performClick();
        // Accepts whatever date the birthday dialog offers.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        info.findViewById(R.id.register_region).performClick();
        Intent pick = AppTestSupport.nextStarted(info);
        AddressSelectorActivity selector = AppTestSupport.launch(pick);
        ExpandableListView cities = (ExpandableListView) selector.findViewById(R.id.listview);
        // populateItems lays out the rows so getChildAt finds a view to click.
        shadowOf(cities).populateItems();
        cities.performItemClick(cities.getChildAt(0), 0, 0);
        cities.expandGroup(0);
        // After group 0 expands, rows are laid out again; flat position 1 is then the first child
        // of group 0, clicked next.
        shadowOf(cities).populateItems();
        cities.performItemClick(cities.getChildAt(1), 1, 1);
        // The selector's result code and intent are delivered to the info screen as the answer to
        // pick.
        shadowOf(info).receiveResult(pick, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        String region = ((TextView) info.findViewById(R.id.register_region)).getText().toString();
        // The chosen place is shown as two parts joined by a hyphen, matching .+-.+.
        assertTrue(region, region.matches(".+-.+"));

        while (shadowOf(info).getNextStartedActivity() != null) ;
        info.findViewById(R.id.register_finish).performClick();
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextStarted(info).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(prefs().getString("token", null));
        // the form and the register screen under it close, and the login screen hears of it
        assertTrue(info.isFinishing());
        // Passing the info screen's result back closes the register screen with RESULT_OK.
        shadowOf(register).receiveResult(toInfo, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertTrue(register.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    @Test
    public void resetsForgottenPassword() throws Exception {
        String mobile = AppTestSupport.newMobile();
        // The account starts with oldpass1, later refused once the password changes.
        AppTestSupport.registerUser(mobile, "oldpass1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginForget).performClick();
        Intent forget = AppTestSupport.nextStarted(login);
        // position 1 marks the forget flow; the register link gives 0.
        assertEquals(1, forget.getIntExtra("position", -1));
        RegisterActivity register = AppTestSupport.launch(forget);
        type(register, R.id.register_mobile, mobile);
        register.findViewById(R.id.registerGetCode).performClick();
        type(register, R.id.registerCode, waitForCode(mobile));
        // The register form's password field is filled as well; the new password is set on
        // SetPwdActivity.
        type(register, R.id.setPwd, "oldpass1");
        register.findViewById(R.id.register_next).performClick();
        SetPwdActivity setPwd = AppTestSupport.launch(AppTestSupport.nextStarted(register));
        type(setPwd, R.id.setPwd, "newpass2");
        setPwd.findViewById(R.id.register_next2).performClick();
        waitForToast("修改成功");

        // A fresh login screen, so nothing typed before carries over.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.loginAccount, mobile);
        type(again, R.id.loginPwd, "oldpass1");
        again.findViewById(R.id.login_login).performClick();
        // The old password is now refused, while the new one reaches MainActivity.
        waitForToast("密码错误");
        assertEquals(MainActivity.class.getName(), logIn(again, mobile, "newpass2").getComponent().getClassName());
    }

    /**
     * Takes started-for-result intents in order until one has the request code; the ones skipped
     * are consumed and can't be found later. With no match it fails with AssertionError.
     */
    private static Intent startedFor(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null)
            if (started.requestCode == requestCode) return started.intent;
        throw new AssertionError("nothing started for " + requestCode);
    }

    /**
     * Fills both fields, clicks login and returns the intent AppTestSupport.nextStarted gives
     * back.
     */
    private Intent logIn(LoginActivity login, String mobile, String password) throws Exception {
        type(login, R.id.loginAccount, mobile);
        type(login, R.id.loginPwd, password);
        login.findViewById(R.id.login_login).performClick();
        return AppTestSupport.nextStarted(login);
    }

    /**
     * Returns the server's last code for this number only after the app toasts that it was sent.
     */
    private String waitForCode(String mobile) throws Exception {
        waitForToast("验证码已发送");
        return server.lastSmsCode(mobile);
    }

    /**
     * The view must be an EditText, or the cast throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static android.content.SharedPreferences prefs() {
        // The same preferences the app writes through PrefsUtils, so saved id and token can be
        // checked.
        return PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).getPrefs();
    }

    private static void writePng(File file) throws Exception {
        // A 4×4 ARGB_8888 bitmap filled red, written as PNG; try-with-resources closes the stream
        // even if compress fails.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
