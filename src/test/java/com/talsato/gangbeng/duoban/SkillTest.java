/*
 * Exercises a provider's skill screens under Robolectric against the AppTestSupport server:
 * publishing and editing a skill with a cover picture and a voice clip, reapplying after a
 * refusal, shelf switches and the main skill, and expert certification. setUp logs in a fresh
 * user, keeps its token for auth(), grants runtime permissions, and replaces the microphone and
 * media decoder with shadows; tearDown clears the microphone source. Screens started for a result
 * are answered by finding the started intent by request code (startedFor) and feeding a result
 * back with receiveResult. record() checks byte by byte the WAV the app writes.
 */
package com.talsato.gangbeng.duoban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForToast;
import static com.talsato.gangbeng.duoban.AppTestSupport.waitForText;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.talsato.gangbeng.duoban.MyFragment.Ability.AbilityStatusActivity;
import com.talsato.gangbeng.duoban.MyFragment.Ability.IssueAbilityActivity;
import com.talsato.gangbeng.duoban.MyFragment.DaRenApplyActivity;
import com.talsato.gangbeng.duoban.UI.TextLay;
import com.talsato.gangbeng.duoban.Utils.TempPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** A provider's skills: publish and edit with a picture and a voice clip, review status, shelf, expert application. */
@RunWith(RobolectricTestRunner.class)
public class SkillTest {
    /**
     * The token is read from the app after login, so auth() signs posts with the same credentials
     * the screens send.
     */
    private String uid, token;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.server();
        uid = AppTestSupport.logInNewUser();
        token = com.talsato.gangbeng.duoban.Utils.AppUtils.getToken(RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, "MOUNT_UNMOUNT_FILESYSTEMS");   // as the voice button asks for them
        // the microphone: 8 kHz 16-bit mono arrives in real time, every sample 7
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // The sleep paces reads at 16 bytes per millisecond, which is 8000 two-byte
                    // samples a second. A 1600-byte read takes 100 ms, and Math.max makes reads
                    // under 16 bytes still wait 1 ms.
                    Thread.sleep(Math.max(1, size / 16));
                } catch (InterruptedException e) {
                    // An interrupted read returns zero bytes.
                    return 0;
                }
                // Every byte written is 7; record() later checks the whole data section against
                // this value.
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        // the player's decoder: any clip plays for a second
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // A duration of 1000 ms with zero preparation delay.
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    @After
    public void tearDown() {
        // The audio source is held statically by ShadowAudioRecord, so clearing it keeps one
        // test's microphone out of the next test.
        ShadowAudioRecord.clearSource();
    }

    @Test
    public void publishesAndEditsSkill() throws Exception {
        // The issue row of the provider centre opens the skill list, and that list's first row
        // opens the publish form.
        Activity select = openFromWanBan(R.id.payment_issue);
        IssueAbilityActivity issue = AppTestSupport.launch(clickRow(select, R.id.selectListView, 0));
        // Waiting for the cover hint ensures the form has finished loading before the first
        // submit.
        waitForText(issue, R.id.textView, "上传一张清晰的技能封面");
        issue.findViewById(R.id.issue_submit).performClick();
        assertEquals("请完整填写内容", ShadowToast.getTextOfLatestToast());

        // pickPicture answers both the photo picker and the cropper that follows it.
        pickPicture(issue, R.id.issue_headImg, TempPaths.tempImageUri);
        issue.findViewById(R.id.issue_level).performClick();
        // The level wheel is found by its request code. Taking its first item makes the server
        // store level 1.
        pickFirst(issue, 9572);
        explain(issue, "周末晚上可以一起上分");
        issue.findViewById(R.id.issue_submit).performClick();
        // Without a voice clip the form is still refused.
        assertEquals("请完整填写内容", ShadowToast.getTextOfLatestToast());
        File clip = record(issue);
        while (shadowOf(issue).getNextStartedActivity() != null) ;
        // The drain loop above emptied the queue of pickers and editors started so far, so
        // nextStarted sees only what this submit starts.
        issue.findViewById(R.id.issue_submit).performClick();
        assertEquals(AbilityStatusActivity.class.getName(), AppTestSupport.nextStarted(issue).getComponent().getClassName());

        // appreapply returns the stored goods for cate 101, the skill behind the list's first row.
        JSONObject goods = AppTestSupport.post(auth("do=appreapply&cate_id=101")).getJSONObject("goods");
        assertEquals("周末晚上可以一起上分", goods.getString("info"));
        assertEquals(1, goods.getInt("level"));
        assertTrue(goods.getString("audio").endsWith(".wav"));
        JSONObject onShelf = AppTestSupport.post(auth("do=appupsell")).getJSONArray("goods").getJSONObject(0);
        // No price was entered anywhere in this flow, so the 8 checked here comes from the server.
        assertEquals(8, onShelf.getDouble("price"), 0);
        // The uploaded audio is downloaded by its relative path and must have the same length as
        // the local clip.
        assertEquals(clip.length(), download(goods.getString("audio")).length);

        // edit: the list shows it approved and opens the form filled in
        select = Robolectric.buildActivity(select.getClass()).setup().get();
        waitForRow(select, R.id.selectListView, 0, "已通过");
        issue = AppTestSupport.launch(clickRow(select, R.id.selectListView, 0));
        // The edit form fills from the server; waiting for the stored explanation shows it arrived
        // before any field is replaced.
        waitForContent(issue, R.id.issue_explain, "周末晚上可以一起上分");
        pickPicture(issue, R.id.issue_headImg, TempPaths.tempImageUri);
        explain(issue, "工作日也可以陪玩上分");
        record(issue);
        // An edit asks for confirmation, which submitEdit accepts.
        submitEdit(issue);
        assertEquals("工作日也可以陪玩上分",
                AppTestSupport.post(auth("do=appreapply&cate_id=101")).getJSONObject("goods").getString("info"));
    }

    @Test
    public void failingMicrophoneLeavesNoClip() throws Exception {
        // This source fails every read, replacing the paced source setUp installed.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
        });
        // The form is opened directly with the skill id and title extras instead of through the
        // list.
        IssueAbilityActivity issue = Robolectric.buildActivity(IssueAbilityActivity.class, new Intent()
                .putExtra("typeId", "103").putExtra("title", "绝地求生")).setup().get();
        waitForText(issue, R.id.textView, "上传一张清晰的技能封面");
        pickPicture(issue, R.id.issue_headImg, TempPaths.tempImageUri);
        explain(issue, "周末晚上可以一起吃鸡");
        issue.findViewById(R.id.issue_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.hold_record).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // The failed read is reported with the record-permission toast. The record dialog stays
        // open and no clip indicator appears.
        waitForToast("请在应用信息->权限中获取录音权限");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.record_layout).getVisibility());
        assertEquals(View.GONE, issue.findViewById(R.id.check_voice).getVisibility());
        issue.findViewById(R.id.issue_submit).performClick();
        assertEquals("请完整填写内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showsRefusalAndReapplies() throws Exception {
        // The skill is posted the way the form posts it, without a level or voice clip.
        String goodsId = publish("103");
        // The server marks the skill refused, giving a reason.
        AppTestSupport.server().refuseSkill(goodsId, "封面不清晰");
        Activity select = openFromWanBan(R.id.payment_issue);
        // The test expects skill 103 on row 2 of the list, showing the refused status.
        waitForRow(select, R.id.selectListView, 2, "被拒绝");
        Intent statusIntent = clickRow(select, R.id.selectListView, 2);
        AbilityStatusActivity status = AppTestSupport.launch(statusIntent);
        // The reason is shown through the app's format string, so the expected text is built from
        // the same resource.
        waitForText(status, R.id.abilityStatusContent, String.format(status.getString(R.string.abilityStatus_failedReason), "封面不清晰"));
        assertEquals(View.VISIBLE, status.findViewById(R.id.abilityStatusApply).getVisibility());

        status.findViewById(R.id.abilityStatusApply).performClick();
        IssueAbilityActivity issue = AppTestSupport.launch(AppTestSupport.nextStarted(status));
        // Reapplying opens the form filled with the info text publish() sent.
        waitForContent(issue, R.id.issue_explain, "技能介绍");
        pickPicture(issue, R.id.issue_headImg, TempPaths.tempImageUri);
        record(issue);
        submitEdit(issue);
        // onServer finds the 103 row in appselectcate, and its status after the resubmission is
        // compared.
        assertEquals(2, onServer("103").getInt("status"));
    }

    @Test
    public void putsSkillsOnAndOffShelfAndChoosesMainSkill() throws Exception {
        // Two skills in different categories give the shelf list its two rows.
        String first = publish("101");
        publish("202");
        final Activity set = openFromWanBan(R.id.payment_set);
        final ListView list = (ListView) set.findViewById(R.id.abilitySet_listView);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        // populateItems creates the rows, so the switch in row 0, the 101 skill, can be clicked.
        shadowOf(list).populateItems();
        list.getChildAt(0).findViewById(R.id.abilitySet_itemSwitch).performClick();
        waitForToast("已下架");
        // The public index for cid 101 is searched as JSON text for "id":"<goods id>"; taking the
        // skill off the shelf hides it there, and putting it back shows it again.
        assertFalse(AppTestSupport.post("do=appindex&page=1&cid=101").toString().contains("\"id\":\"" + first + "\""));
        list.getChildAt(0).findViewById(R.id.abilitySet_itemSwitch).performClick();
        waitForToast("已上架");
        assertTrue(AppTestSupport.post("do=appindex&page=1&cid=101").toString().contains("\"id\":\"" + first + "\""));

        set.findViewById(R.id.abilitySet_main).performClick();
        // The main-skill wheel is found by its request code. Its first item must then appear both
        // in the label and as the server's main_goods.
        pickFirst(set, 30600);
        waitForToast("主接技能设置成功");
        assertEquals("王者荣耀", ((TextLay) set.findViewById(R.id.abilitySet_main)).getText());
        assertEquals("王者荣耀", AppTestSupport.post(auth("do=appupsell")).getString("main_goods"));
    }

    @Test
    public void appliesForExpertCertification() throws Exception {
        MainActivity main = AppTestSupport.myCentre();
        // For a fresh user, the certification row reads as not applied.
        waitForText(main, R.id.tv_daren_apply, "未申请");
        main.findViewById(R.id.layout_daren_apply).performClick();
        Activity labels = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        // Row 0 of the label list opens the application form with cate_id 101.
        DaRenApplyActivity apply = AppTestSupport.launch(clickRow(labels, R.id.list, 0));
        assertEquals("101", apply.getIntent().getStringExtra("cate_id"));

        // tap is used here instead of performClick, because consecutive submits need a frame
        // between them to get past the click debouncing.
        tap(apply.findViewById(R.id.submit));
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        // Each of the three image slots is filled; this screen crops to cropTemp rather than to
        // the skill cover path.
        pickPicture(apply, R.id.layout1, TempPaths.cropTemp);
        pickPicture(apply, R.id.layout2, TempPaths.cropTemp);
        pickPicture(apply, R.id.layout3, TempPaths.cropTemp);
        tap(apply.findViewById(R.id.submit));
        assertEquals("描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) apply.findViewById(R.id.edit)).setText("三年陪玩经验");
        tap(apply.findViewById(R.id.submit));
        waitForToast("已发送");
        // A successful application finishes both the form and the label list behind it.
        assertTrue(apply.isFinishing() && labels.isFinishing());

        // A newly opened centre reads the status from the server, which must now be certified.
        waitForText(AppTestSupport.myCentre(), R.id.tv_daren_apply, "已认证");
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** A user's tap, a moment after the last one (the app's click debouncing lets one through per frame). */
    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** My centre → provider centre → one of its rows; returns the screen the row opens. */
    private static Activity openFromWanBan(int row) throws Exception {
        MainActivity main = AppTestSupport.myCentre();
        main.findViewById(R.id.layout_member_detail).performClick();
        Activity wanBan = AppTestSupport.launch(AppTestSupport.nextStarted(main));
        wanBan.findViewById(row).performClick();
        return AppTestSupport.launch(AppTestSupport.nextStarted(wanBan));
    }

    private static Intent clickRow(final Activity screen, int listId, int row) throws Exception {
        final ListView list = (ListView) screen.findViewById(listId);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list loads asynchronously, so the helper waits for at least one item before
                // clicking.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // populateItems creates the child views; the position and id passed to performItemClick
        // are both the row index. The intent that the click starts is returned.
        shadowOf(list).populateItems();
        list.performItemClick(list.getChildAt(row), row, row);
        return AppTestSupport.nextStarted(screen);
    }

    private static void waitForRow(Activity screen, int listId, final int row, final String status) throws Exception {
        final ListView list = (ListView) screen.findViewById(listId);
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is rendered with getView(row, null, list), so the check works whether or
                // not the list has laid that row out. A list shorter than row + 1 keeps the wait
                // going.
                if (list.getAdapter() == null || list.getAdapter().getCount() <= row) return false;
                return status.equals(((TextLay) list.getAdapter().getView(row, null, list).findViewById(R.id.abilityName)).getText());
            }
        });
    }

    /** The photo picker's result, then the crop result written where the screen asked for it. */
    private static void pickPicture(Activity screen, int viewId, Uri cropTo) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        writePng(photo);
        tap(screen.findViewById(viewId));
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getAbsolutePath());
        // The photo picker is found by the request code it was started with, and answered with the
        // file under SELECTED_PHOTOS.
        shadowOf(screen).receiveResult(startedFor(screen, 233), Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // The crop result intent is empty, so the cropped image must already exist at the Uri's
        // path when that result is delivered.
        File cropped = new File(cropTo.getPath());
        // The parent folder is created first, because a fresh cache may lack it.
        cropped.getParentFile().mkdirs();
        writePng(cropped);
        shadowOf(screen).receiveResult(startedFor(screen, 14587), Activity.RESULT_OK, new Intent());
    }

    /** The wheel picker the screen started, answered with its first item. */
    private static void pickFirst(Activity screen, int requestCode) throws Exception {
        Intent pick = startedFor(screen, requestCode);
        Activity picker = AppTestSupport.launch(pick);
        // The select button sets the picker's result; that code and intent are then passed back to
        // the screen as if the picker had finished.
        picker.findViewById(R.id.orderSelect_select).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Submits an edit: confirms, and waits for the screen that follows. */
    private static void submitEdit(Activity issue) throws Exception {
        while (shadowOf(issue).getNextStartedActivity() != null) ;
        // Submitting an edit shows a confirm dialog, and its positive button starts the save that
        // opens the status screen.
        issue.findViewById(R.id.issue_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(AbilityStatusActivity.class.getName(), AppTestSupport.nextStarted(issue).getComponent().getClassName());
    }

    private static void explain(Activity issue, String text) throws Exception {
        issue.findViewById(R.id.issue_explain).performClick();
        // The explanation editor is found by its request code. Menu item 1 saves the text, and the
        // editor's result is forwarded to the form.
        Intent edit = startedFor(issue, 26214);
        Activity editor = AppTestSupport.launch(edit);
        ((EditText) editor.findViewById(R.id.modifyInfo_edit)).setText(text);
        shadowOf(editor).clickMenuItem(1);
        shadowOf(issue).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    /** Holds the record button for a moment, finishes; checks the WAV written and returns it. */
    private static File record(Activity issue) throws Exception {
        // The hold button records while pressed. With the 300 ms hold below, the paced source
        // yields about 4800 data bytes.
        issue.findViewById(R.id.issue_voice).performClick();
        shadowOf(Looper.getMainLooper()).idle();   // the dialog is laid out before a finger can touch it
        Dialog dialog = ShadowDialog.getLatestDialog();
        View hold = dialog.findViewById(R.id.hold_record);
        // Listing WAV files before and after the recording isolates the clip it added; exactly one
        // new file is required.
        List<File> before = wavFiles();
        long start = System.currentTimeMillis();
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Thread.sleep(300);
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        long held = System.currentTimeMillis() - start;
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.play_layout).getVisibility());
        dialog.findViewById(R.id.finish_record).performClick();
        assertEquals(View.VISIBLE, issue.findViewById(R.id.check_voice).getVisibility());

        List<File> clips = wavFiles();
        clips.removeAll(before);
        assertEquals(1, clips.size());
        File clip = clips.get(0);
        byte[] wav = new byte[(int) clip.length()];
        try (RandomAccessFile in = new RandomAccessFile(clip, "r")) {
            in.readFully(wav);
        }
        // The checks follow the 44-byte WAV header: the RIFF size is the file length minus 8, the
        // sample rate is at offset 24, the data chunk id at 36 and the data length at 40.
        assertEquals("RIFF", new String(wav, 0, 4, "US-ASCII"));
        assertEquals(wav.length - 8, le32(wav, 4));
        assertEquals("WAVEfmt ", new String(wav, 8, 8, "US-ASCII"));
        assertEquals(8000, le32(wav, 24));
        assertEquals("data", new String(wav, 36, 4, "US-ASCII"));
        assertEquals(wav.length - 44, le32(wav, 40));
        // At 16 bytes per ms, 4800 data bytes give 300 ms. The clip must be non-empty and at most
        // the hold time plus 200 ms, because the paced source cannot deliver audio faster than
        // real time.
        long ms = (wav.length - 44) / 16;
        assertTrue(ms + " ms of audio in " + held + " ms", ms > 0 && ms <= held + 200);
        // Every data byte must be the 7 the source produced, so nothing else is mixed into the
        // samples.
        for (int i = 44; i < wav.length; i++) assertEquals(7, wav[i]);
        return clip;
    }

    private static List<File> wavFiles() {
        List<File> wavs = new ArrayList<>();
        File voice = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice");
        // Creating the folder lets listFiles return an array; for a missing directory it returns
        // null.
        voice.mkdirs();
        for (File f : voice.listFiles())
            if (f.getName().endsWith(".wav")) wavs.add(f);
        return wavs;
    }

    private static int le32(byte[] b, int at) {
        // Reads a little-endian 32-bit int. Masking with 0xff stops bytes above 127 from
        // sign-extending. Example: bytes 40 1F 00 00 give 0x1F40 = 8000.
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }

    /** A skill of mine, published as the publish screen posts it (no level, no voice); returns its goods id. */
    private String publish(String skillId) throws Exception {
        // The multipart form mirrors the publish screen's post: goods_id 0 for a new goods, a
        // fixed info text, and a three-byte thumb part named name.png.
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("do", "appaddgoods")
                .addFormDataPart("user_id", uid).addFormDataPart("token", token).addFormDataPart("cate_id", skillId)
                .addFormDataPart("goods_id", "0").addFormDataPart("info", "技能介绍")
                .addFormDataPart("thumb", "name.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                .build();
        // Sent with a plain OkHttpClient to the server URL; the reply's goods_id identifies the
        // new skill.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(AppTestSupport.server().url()).post(body).build())
                .execute().body().string();
        return new JSONObject(reply).getString("goods_id");
    }

    /** My row of a sub-skill in the publish list (status, group_id). */
    private JSONObject onServer(String skillId) throws Exception {
        // Scans appselectcate's list for the row whose id matches, and fails naming the id if none
        // does.
        JSONArray list = AppTestSupport.post(auth("do=appselectcate")).getJSONArray("list");
        for (int i = 0; i < list.length(); i++)
            if (list.getJSONObject(i).getString("id").equals(skillId)) return list.getJSONObject(i);
        throw new AssertionError(skillId);
    }

    private String auth(String form) {
        // Example: auth("do=x") gives "do=x&user_id=" + uid + "&token=" + token.
        return form + "&user_id=" + uid + "&token=" + token;
    }

    private static byte[] download(String path) throws Exception {
        String url = AppTestSupport.server().url();
        return new OkHttpClient().newCall(new Request.Builder().url(url.substring(0, url.indexOf('/', 7) + 1) + path).build())
                .execute().body().bytes();
    }

    private static Intent startedFor(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult started;
        // For-result starts are taken off the queue in order, and those with other codes are
        // discarded, so a later call cannot find them. The helper fails if no start matches.
        while ((started = shadowOf(activity).getNextStartedActivityForResult()) != null)
            if (started.requestCode == requestCode) return started.intent;
        throw new AssertionError("nothing started for " + requestCode);
    }

    private static void writePng(File file) throws Exception {
        // A 30×20 bitmap in one opaque colour, written as PNG; try-with-resources closes the
        // stream even if compress throws.
        Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void waitForContent(final Activity screen, final int id, final String text) throws Exception {
        AppTestSupport.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll compares the TextLay's text with the expected text until they match.
                return text.equals(((TextLay) screen.findViewById(id)).getText());
            }
        });
    }

}
