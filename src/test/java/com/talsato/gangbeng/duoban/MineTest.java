/*
 * Robolectric tests of the user's own screens: profile, mobile and password changes, log out,
 * cache and notification settings, feedback, report and black list. Each test runs against
 * AppTestSupport's server with a freshly logged-in user, whose id is kept in me. Screens are
 * opened by clicking their row and launching the intent that the click started. Results of child
 * screens are passed back by hand with receiveResult, and startedFor picks a started-for-result
 * intent by its request code. Outcomes are checked in three places: on screen, in toasts and
 * preferences, and on the server through profile() and the other posts signed with auth().
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForToast;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.netease.nimlib.standin.LocalAuthService;
import com.talsato.gangbeng.duoban.Account.LoginActivity;
import com.talsato.gangbeng.duoban.Account.RegisterActivity;
import com.talsato.gangbeng.duoban.Detail.ProductDetailActivity;
import com.talsato.gangbeng.duoban.MsgFragment.MsgSetActivity;
import com.talsato.gangbeng.duoban.MyFragment.FeedbackActivity;
import com.talsato.gangbeng.duoban.MyFragment.ImageShowActivity;
import com.talsato.gangbeng.duoban.MyFragment.ModifyPwdActivity;
import com.talsato.gangbeng.duoban.MyFragment.PersonalInfo.ModifyMobileActivity;
import com.talsato.gangbeng.duoban.MyFragment.PersonalInfo.ModifyTextInfoActivity;
import com.talsato.gangbeng.duoban.MyFragment.PersonalInfo.MyInfoActivity;
import com.talsato.gangbeng.duoban.MyFragment.SetActivity;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ActionType;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.BlackListActivity;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ReportActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.TempPaths;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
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
    /**
     * The id returned by logInNewUser. auth() sends it as user_id, and the centre shows it after
     * "ID:".
     */
    private String me;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        // Runs after server(), so the new user is registered on this server.
        me = AppTestSupport.logInNewUser();
    }

    /** Runs what the last click posted (ButterKnife lets the next click through only then). */
    @After
    public void runPosted() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsMyCentre() throws Exception {
        // The signature is set on the server before the centre is built, so the first load shows
        // it.
        AppTestSupport.post("do=appinfoedit&type=sign&sign=hello&" + auth());
        MainActivity main = AppTestSupport.myCentre();
        assertEquals("hello", text(main, R.id.tv_sign));
        assertTrue(text(main, R.id.my_name).startsWith("u138"));
        assertEquals("ID:" + me, text(main, R.id.my_id));
        assertEquals("0.0钢镚", text(main, R.id.balance));
        assertEquals("未申请", text(main, R.id.tv_daren_apply));
        // The centre stores the loaded profile in preferences, and these keys are read back from
        // there.
        assertEquals(0, prefs().getInt("share_isVip", -1));
        assertEquals("1", prefs().getString("share_sex", null));
    }

    @Test
    public void editsMyProfile() throws Exception {
        final MyInfoActivity info = AppTestSupport.launch(open(AppTestSupport.myCentre(), R.id.my_myInfoLay));
        // Waits for the profile to load, because the rows stay empty until then.
        waitForContent(info, R.id.myInfo_name, nickname());

        info.findViewById(R.id.myInfo_name).performClick();
        // The edit screen is started for a result, and the name reaches this screen only when that
        // result is passed back below.
        Intent edit = startedFor(info, 26214);
        ModifyTextInfoActivity name = AppTestSupport.launch(edit);
        // The padded one-letter name must be rejected with the length toast, and nothing is saved.
        type(name, R.id.modifyInfo_edit, " a ");
        shadowOf(name).clickMenuItem(1);
        assertEquals("长度有误,请重新输入", ShadowToast.getTextOfLatestToast());
        type(name, R.id.modifyInfo_edit, "新名字");
        shadowOf(name).clickMenuItem(1);
        waitForFinish(name);
        shadowOf(info).receiveResult(edit, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        waitForContent(info, R.id.myInfo_name, "新名字");

        info.findViewById(R.id.myInfo_sex).performClick();
        assertEquals("性别已确认,请联系后台修改", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts so the success wait below cannot match an earlier toast.
        ShadowToast.reset();
        info.findViewById(R.id.myInfo_age).performClick();
        ((DatePicker) ShadowDialog.getLatestDialog().findViewById(R.id.selectTime)).updateDate(2000, 4, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitForToast("修改成功");

        grantPhotoPermissions();
        info.findViewById(R.id.myInfo_headImgLay).performClick();
        // The photo pick is expected under request code 233. The PNG path is handed back under the
        // extra that the picker uses.
        shadowOf(info).receiveResult(startedFor(info, 233), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo("a.png")));
        File cropped = new File(TempPaths.tempImageUri.getPath());
        // A real image is written where the crop result is read from, because the upload reads
        // that file once the crop result below arrives.
        writePng(cropped);
        shadowOf(info).receiveResult(startedFor(info, 14587), Activity.RESULT_OK, new Intent());
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The avatar is uploaded and the birthday saved separately, so the test waits on
                // both server fields.
                return profile().getString("avatar").endsWith(".jpg") && profile().getString("constellation").equals("金牛座");
            }
        });
        assertEquals("新名字", nickname());
        assertEquals("2000-05-10", profile().getString("birthday"));
    }

    @Test
    public void profileRowsWaitForTheProfile() throws Exception {
        // With an unusable token the profile request fails, which leaves the screen without
        // profile data.
        PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).put("token", "expired");   // the profile can't come
        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        waitForToast("登录已失效,请重新登录");
        info.findViewById(R.id.myInfo_name).performClick();   // asks for the profile again instead of editing nothing
        // Clicking a row before the profile has loaded must start nothing.
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void changesMobileWithSmsCode() throws Exception {
        MyInfoActivity info = AppTestSupport.launch(open(AppTestSupport.myCentre(), R.id.my_myInfoLay));
        String old = profile().getString("mobile");
        waitForContent(info, R.id.myInfo_mobile, old);
        info.findViewById(R.id.myInfo_mobile).performClick();
        Intent toModify = AppTestSupport.nextStarted(info);
        ModifyMobileActivity modify = AppTestSupport.launch(toModify);
        modify.findViewById(R.id.modifyMobile).performClick();
        // The mobile change reuses RegisterActivity, opened for a result with position 2.
        Intent change = startedFor(modify, 25138);
        assertEquals(2, change.getIntExtra("position", -1));
        RegisterActivity register = AppTestSupport.launch(change);
        String mobile = AppTestSupport.newMobile();
        type(register, R.id.register_mobile, mobile);
        register.findViewById(R.id.registerGetCode).performClick();
        waitForToast("验证码已发送");
        // The code is taken from the server's record of the SMS sent to this mobile.
        type(register, R.id.registerCode, AppTestSupport.server().lastSmsCode(mobile));
        type(register, R.id.setPwd, "secret1");
        register.findViewById(R.id.register_next).performClick();
        waitForToast("修改成功");
        waitForFinish(register);
        // Passing the register screen's result back must make the modify screen finish as well.
        shadowOf(modify).receiveResult(change, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertTrue(modify.isFinishing());
        assertEquals(mobile, profile().getString("mobile"));
        // the profile screen shows the new number once the change comes back to it
        shadowOf(info).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        waitForContent(info, R.id.myInfo_mobile, mobile);
        // Logging in again with the new mobile and the password set during the change.
        logIn(mobile, "secret1");
    }

    @Test
    public void changesPassword() throws Exception {
        SetActivity set = AppTestSupport.launch(open(AppTestSupport.myCentre(), R.id.my_set));
        set.findViewById(R.id.set_modify).performClick();
        ModifyPwdActivity pwd = AppTestSupport.launch(AppTestSupport.nextStarted(set));
        type(pwd, R.id.modifyPwd_old, "secret1");
        type(pwd, R.id.modifyPwd_new, "newpass2");
        // The new password is typed but its repeat is left empty, so the incomplete-input toast
        // must come first.
        shadowOf(pwd).clickMenuItem(1);
        assertEquals("请完整输入信息", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.modifyPwd_reNew, "newpass3");
        shadowOf(pwd).clickMenuItem(1);
        // A differing repeat is rejected on the device, before any request.
        assertEquals("两次密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.modifyPwd_old, "wrong11");
        type(pwd, R.id.modifyPwd_reNew, "newpass2");
        shadowOf(pwd).clickMenuItem(1);
        // Matching new passwords with a wrong old one reach the server, which answers with an
        // error toast.
        waitForToast("原密码错误");
        type(pwd, R.id.modifyPwd_old, "secret1");
        shadowOf(pwd).clickMenuItem(1);
        waitForToast("修改成功");
        assertTrue(pwd.isFinishing());
        // Logs in with the new password.
        logIn(profile().getString("mobile"), "newpass2");
    }

    @Test
    public void logsOut() throws Exception {
        String mobile = AppTestSupport.newMobile();
        // The user is registered and logged in through the login screen, so the chat login runs
        // and LocalAuthService holds an account.
        AppTestSupport.registerUser(mobile, "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.loginAccount, mobile);
        type(login, R.id.loginPwd, "secret1");
        login.findViewById(R.id.login_login).performClick();
        final MainActivity main = AppTestSupport.launch(AppTestSupport.nextStarted(login));
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LocalAuthService.currentAccount() != null;
            }
        });
        SetActivity set = AppTestSupport.launch(open(AppTestSupport.myCentre(main), R.id.my_set));
        set.findViewById(R.id.set_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(set).getComponent().getClassName());
        // Logging out must finish both the main screen and the settings screen and start
        // LoginActivity.
        assertTrue(main.isFinishing() && set.isFinishing());
        assertNull(LocalAuthService.currentAccount());
        assertFalse(prefs().contains("token"));
        assertFalse(prefs().getBoolean("isLogin", false));
        // The default is true, so this passes only if first_in was stored as false.
        assertFalse(prefs().getBoolean("first_in", true));
    }

    @Test
    public void clearsCacheAndSavesNotificationSwitches() throws Exception {
        File junk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 4096 bytes is 4.00KB, so the shown size must fall between 4.00KB and 9.99KB, leaving
            // room for other cache files.
            out.write(new byte[4096]);
        }
        SetActivity set = AppTestSupport.launch(open(AppTestSupport.myCentre(), R.id.my_set));
        assertTrue(text(set, R.id.cache_size), text(set, R.id.cache_size).matches("[4-9]\\.\\d\\dKB"));
        set.findViewById(R.id.set_cache).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("0.0Byte", text(set, R.id.cache_size));
        assertFalse(junk.exists());

        // Lets the confirm click's posted work run before the next click.
        runPosted();
        set.findViewById(R.id.set_msgHint).performClick();
        Intent msg = AppTestSupport.nextStarted(set);
        MsgSetActivity switches = AppTestSupport.launch(msg);
        assertTrue(((CompoundButton) switches.findViewById(R.id.new_message)).isChecked());
        switches.findViewById(R.id.voice).performClick();
        // Voice is toggled off first, then new messages; with new messages off, the voice row is
        // hidden and push is stopped.
        switches.findViewById(R.id.new_message).performClick();
        assertEquals(View.GONE, switches.findViewById(R.id.voice_layout).getVisibility());
        assertTrue(JPushInterface.isPushStopped(switches));

        // A second screen from the same intent must read back the saved switches.
        MsgSetActivity again = AppTestSupport.launch(msg);
        assertFalse(((CompoundButton) again.findViewById(R.id.new_message)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.voice)).isChecked());
        // The shake switch kept its stored value and is only hidden while new messages are off.
        assertTrue(((CompoundButton) again.findViewById(R.id.shake)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.shake_layout).getVisibility());
        again.findViewById(R.id.new_message).performClick();
        assertFalse(JPushInterface.isPushStopped(again));
        assertEquals(View.VISIBLE, again.findViewById(R.id.shake_layout).getVisibility());
    }

    @Test
    public void sendsFeedbackWithPhotos() throws Exception {
        SetActivity set = AppTestSupport.launch(open(AppTestSupport.myCentre(), R.id.my_set));
        set.findViewById(R.id.set_feedback).performClick();
        FeedbackActivity feedback = AppTestSupport.launch(AppTestSupport.nextStarted(set));
        // The padded short text must fail the length check.
        type(feedback, R.id.et_feedback, "  太短了  ");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        assertEquals("您输入的内容长度有误,请重新输入", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) feedback.findViewById(R.id.gv_feedback);
        grantPhotoPermissions();
        // Position 0 is the add cell at first. After one photo, the add cell moves to position 1,
        // so the second click is on position 1.
        grid.performItemClick(null, 0, 0);
        shadowOf(feedback).receiveResult(startedFor(feedback, 233), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo("f1.png")));
        grid.performItemClick(null, 1, 1);
        shadowOf(feedback).receiveResult(startedFor(feedback, 233), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo("f2.png")));
        // Two photos plus the add cell make three cells.
        assertEquals(3, grid.getAdapter().getCount());
        type(feedback, R.id.et_feedback, "聊天室里的语音经常断开");
        feedback.findViewById(R.id.btn_feedback_submit).performClick();
        waitForToast("反馈成功");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void reportsAUserWithReasonAndPictures() throws Exception {
        ProductDetailActivity detail = productOfAnotherUser();
        chooseOption(detail, ActionType.Report);
        ReportActivity report = AppTestSupport.launch(AppTestSupport.nextStarted(detail));
        final ListView reasons = (ListView) report.findViewById(R.id.reason_list);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Five report reasons are expected to load from the server.
                return reasons.getAdapter() != null && reasons.getAdapter().getCount() == 5;
            }
        });
        report.findViewById(R.id.submit).performClick();
        // Submitting with no reason checked must be refused.
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        runPosted();

        GridView images = (GridView) report.findViewById(R.id.image_list);
        grantPhotoPermissions();
        for (String name : new String[]{"r1.png", "r2.png"}) {
            // The last cell is always the add cell, so each round adds one photo: 1 + 2 = 3 cells
            // afterwards.
            images.performItemClick(null, images.getAdapter().getCount() - 1, 0);
            shadowOf(report).receiveResult(startedFor(report, 233), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo(name)));
        }
        assertEquals(3, images.getAdapter().getCount());
        images.performItemClick(null, 0, 0);
        // Clicking the first photo opens the viewer under request code 4369.
        Intent show = startedFor(report, 4369);
        // the list goes through a parcel on a device: the viewer gets a copy
        ImageShowActivity viewer = AppTestSupport.launch(new Intent(show)
                .putExtra("list", new ArrayList<>((List<?>) show.getSerializableExtra("list"))));
        // The viewer shows the first of two photos.
        assertEquals("1/2", text(viewer, R.id.pic_num));
        viewer.findViewById(R.id.delete_icon).performClick();
        viewer.onBackPressed();
        // Back sends the list without the deleted photo, so the report keeps one photo and the add
        // cell: 2 cells.
        shadowOf(report).receiveResult(show, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        assertEquals(2, images.getAdapter().getCount());

        runPosted();
        // Only now is a reason chosen, together with text added, so the submit can succeed.
        reasons.setItemChecked(1, true);
        type(report, R.id.complement_reason, "发广告");
        report.findViewById(R.id.submit).performClick();
        waitForToast("举报成功");
        assertTrue(report.isFinishing());
    }

    @Test
    public void blackListsAUserAndRemovesThem() throws Exception {
        ProductDetailActivity detail = productOfAnotherUser();
        chooseOption(detail, ActionType.DragBlack);
        // Confirms adding the user to the black list. The tip dialog then reports the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView tip = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_showTipTv);
                return tip.getText().toString().equals("已加入黑名单");
            }
        });

        SetActivity set = AppTestSupport.launch(open(AppTestSupport.myCentre(), R.id.my_set));
        set.findViewById(R.id.set_blackList).performClick();
        BlackListActivity black = AppTestSupport.launch(AppTestSupport.nextStarted(set));
        final RecyclerView list = (RecyclerView) black.findViewById(R.id.recycler);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == 1;
            }
        });
        // The rows are laid out by hand so the first child exists to read and click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(detailName, text(list.getChildAt(0), R.id.user_name));
        // The row's button removes the user from the list, on screen and, as checked next, on the
        // server.
        list.getChildAt(0).findViewById(R.id.attention).performClick();
        waitForToast("黑名单移除成功");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(0, AppTestSupport.post("do=appblacklist&page=1&" + auth()).getJSONArray("list").length());
    }

    /**
     * The nickname of the user published by productOfAnotherUser. blackListsAUserAndRemovesThem
     * compares the listed user against it.
     */
    private String detailName;

    /** The detail page of a skill another user just published, once it has loaded. */
    private ProductDetailActivity productOfAnotherUser() throws Exception {
        // A different user publishes the skill, so the detail page is not the tester's own.
        detailName = "u" + AppTestSupport.publishSkill(2, "101");
        // Takes the first entry of page 1 with cid 0. The wait below checks that its detail shows
        // detailName.
        String id = AppTestSupport.post("do=appindex&cid=0&page=1").getJSONArray("list").getJSONObject(0).getString("id");
        final ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class).putExtra("id", id)).setup().get();
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.user_name).equals(detailName);
            }
        });
        return detail;
    }

    /** The "more" menu of a detail page, then one of the report dialog's options. */
    private static void chooseOption(Activity detail, ActionType action) {
        // Menu item 1 opens the options dialog.
        shadowOf(detail).clickMenuItem(1);
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.content_view);
        // Every option whose text equals the action's label is clicked.
        for (int i = 0; i < options.getChildCount(); i++)
            if (((TextView) options.getChildAt(i)).getText().toString().equals(action.getLabel()))
                options.getChildAt(i).performClick();
    }

    private static Intent open(Activity from, int row) throws Exception {
        from.findViewById(row).performClick();
        return AppTestSupport.nextStarted(from);
    }

    private JSONObject profile() throws Exception {
        return AppTestSupport.post("do=appuserinfo&" + auth()).getJSONObject("info");
    }

    private String nickname() throws Exception {
        return profile().getString("nickname");
    }

    private static void logIn(String mobile, String password) throws Exception {
        // The password is hashed with AppUtils.hashWithShift and URL-encoded, so that characters
        // of the hash survive the form-encoded body.
        AppTestSupport.post("do=applogin&mobile=" + mobile + "&password=" + URLEncoder.encode(AppUtils.hashWithShift(password), "UTF-8"));
    }

    private static void waitForContent(final Activity activity, final int id, final String content) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The rows are TextLay views, whose text is compared rather than a TextView's.
                return content.equals(((TextLay) activity.findViewById(id)).getText());
            }
        });
    }

    private static void waitForFinish(final Activity activity) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    private static Intent startedFor(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        // Started intents are taken in order, and any with another request code is dropped on the
        // way. When none match, the test fails.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null)
            if (started.requestCode == requestCode) return started.intent;
        throw new AssertionError("nothing started for " + requestCode);
    }

    private static void grantPhotoPermissions() {
        // Granted before the photo cell is clicked, so the screen opens the picker instead of
        // asking for permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A picked photo: a small PNG in the app's files, as the photo picker hands back its path. */
    private static ArrayList<String> photo(String name) throws Exception {
        // Stored in the app's files directory, so the path is readable within the test.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        writePng(file);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        return paths;
    }

    private static void writePng(File file) throws Exception {
        // Creates missing parent directories, needed because the crop path given by TempPaths may
        // point into a directory not yet made.
        file.getParentFile().mkdirs();
        // A 4x4 solid red image, enough to be read back as a valid PNG.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private String auth() {
        // With no token stored, an empty token is sent.
        return "user_id=" + me + "&token=" + prefs().getString("token", "");
    }

    private static String text(Activity activity, int id) {
        // Searches the whole window, so views outside the content view are found too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View parent, int id) {
        TextView view = (TextView) parent.findViewById(id);
        // A missing view reads as "", so wait conditions don't fail before the screen has built
        // it.
        return view == null ? "" : view.getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static SharedPreferences prefs() {
        return PrefsUtils.getInstance(RuntimeEnvironment.getApplication()).getPrefs();
    }
}
