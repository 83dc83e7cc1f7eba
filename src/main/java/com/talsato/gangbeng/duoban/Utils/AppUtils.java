/*
 * Static helpers used across the app: reading the saved token and user id from PrefsUtils,
 * registering receivers, underlining text, turning dates and epoch-second timestamps into display
 * strings, opening an image picker behind a permission request, and hashing strings with MD5. The
 * methods share no state apart from the public constellations array, and each date method builds
 * its own SimpleDateFormat per call. The timestamp formatters take seconds and multiply by 1000
 * before comparing against the millisecond clock. hashWithShift is built on md5, and formatTime
 * just forwards to formatTimestamp.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.gangbeng.ksbk.baseprojectlib.util.TimeUtils;
import com.talsato.gangbeng.duoban.permission.PermissionCallback;
import com.talsato.gangbeng.duoban.permission.PermissionManager;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AppUtils {

    /**
     * Returns the string stored under "token" in PrefsUtils for this context.
     */
    public static String getToken(Context context){
        return PrefsUtils.getInstance(context).get("token",String.class);
    }

    /**
     * The "id" entry may have been saved as a String or as an Integer; reading it as String first
     * and falling back to Integer on any exception yields a String either way, e.g. a stored 42
     * becomes "42".
     */
    public static String getUserId(Context context){
        String userId;
        try {
            userId = PrefsUtils.getInstance(context).get("id",String.class);
        }catch ( Exception e){
            Integer id = PrefsUtils.getInstance(context).get("id",Integer.class);
            userId = String.valueOf(id);
        }
        return userId;
    }

    /**
     * Registers a receiver for this app's own broadcasts, such as pay_result. From Android 13 on,
     * other apps' broadcasts don't reach it.
     */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Below API 33 the two-argument overload is used, with no export flag.
        if (Build.VERSION.SDK_INT >= 33)
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            context.registerReceiver(receiver, filter);
    }

    /**
     * OR-ing the underline flag into the current flags keeps any flags already set; anti-aliasing
     * is switched on at the same time.
     */
    public static void underlineText(TextView textView){
        textView.getPaint().setFlags(textView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        textView.getPaint().setAntiAlias(true);
    }

    /**
     * Twelve sign names in calendar order, starting from the one that begins in late January;
     * getZodiacSign uses its own 13-entry table instead.
     */
    public static final String[] constellations = new String[]
            {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                    "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座"};


    /**
     * Parses a "yyyy-MM-dd" date and returns its zodiac sign name, or "" when parsing fails, since
     * the exception is only printed.
     */
    public static String getZodiacSign(String dateString) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();

        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return "";
        }

        calendar.setTime(date);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        // Thirteen entries so that month + 1 stays in range for December; the first and last name
        // are the same sign, covering dates on both sides of the new year.
        String[] constellationsPlus = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
                "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        // arr[month] is the first day of the next sign within that month, with month 0-based as
        // Calendar returns it.
        int[] arr = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};// 两个星座分割日
        // Example: "1990-01-19" gives month 0, day 19 < 20, index 0; "1990-01-20" gives index 1;
        // "1990-12-25" gives month 11, 25 >= 22, index 12.
        return constellationsPlus[day < arr[month] ? month : month + 1];
    }

    /**
     * Age is only the difference of the year fields, so month and day are ignored: born
     * "2000-12-31", it returns 24 on any day of 2024. A null birthday or a non-numeric year
     * returns 0 because those exceptions are caught.
     */
    public static int getAge(String birthday) {
        int age = 0;
        String[] birth;
        try {
            birth = birthday.split("-");
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String currentDate = dateFormat.format(date);
            String[] currentDateArr = currentDate.split("-");

            age = Integer.parseInt(currentDateArr[0]) - Integer.parseInt(birth[0]);

        } catch (NullPointerException | NumberFormatException e) {
            e.printStackTrace();
        }
        return age;

    }

    /**
     * Keeps only the decimals that matter, judged from num * 100 truncated to int: 3.25 gives 325,
     * 325 % 10 = 5, so "3.25"; 3.5 gives 350, 350 % 100 = 50, so "3.5"; 3.0 gives 300, so "3".
     */
    public static String formatFloat(float num) {
        String numStr;
        int num1 = (int) (num * 100);
        if (num1 % 10 != 0) {
            numStr = String.format("%.2f", num);
        } else if (num1 % 100 != 0) {
            numStr = String.format("%.1f", num);
        } else {
            numStr = String.format("%.0f", num);
        }
        return numStr;
    }

    /**
     * Takes seconds since the epoch, converts them to milliseconds and formats in the device's
     * default time zone.
     */
    public static String formatTimestamp(long timestamp){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timeString = format.format(new Date(timestamp * 1000));
        return timeString;
    }

    public static String formatTime(long timestamp) {
        return formatTimestamp(timestamp);
    }

    /**
     * Takes epoch seconds as a string and returns a bucketed label: under a minute ago, minutes
     * ago within an hour, clock time after the day boundary, a yesterday label within one more
     * day, month-day within 365 days, otherwise the full date. A non-numeric string is logged and
     * "" is returned.
     */
    public static String formatRelativeTime(String timeString){
        String relTimeString = "";

        Date today = new Date();
        long todayTime = today.getTime();
        // Floors now to a multiple of 86,400,000 ms, then moves back 8 hours: for now =
        // 100,000,000 the remainder is 13,600,000, giving 86,400,000 − 28,800,000 = 57,600,000.
        long todayZeroTime = todayTime - todayTime % (1000 * 60 * 60 * 24) - 8 * 3600 * 1000;

        try {
            long time = Long.valueOf(timeString) * 1000;
            if (time > today.getTime() - 60 * 1000) {
                relTimeString = "刚刚";
            } else if (time > today.getTime() - 60 * 60 * 1000) {
                // Integer division truncates, so a time 119 seconds ago shows as 1 minute.
                long minuteDiff = (today.getTime() - time) / 1000 / 60;
                relTimeString = minuteDiff + "分钟前";
            } else if (time > todayZeroTime) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                relTimeString = formatter.format(time);
            } else if (time + (1000 * 60 * 60 * 24) > todayZeroTime) {
                relTimeString = "昨天";
            } else if (time + (1000L * 60 * 60 * 24) * 365 > todayZeroTime) {
                // long product is 31536000000 ms (365 days)
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                // The 1000L forces long arithmetic; in int the product would pass 2,147,483,647
                // and wrap.
                relTimeString = formatter.format(time);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                relTimeString = formatter.format(time);
            }
        } catch (NumberFormatException e) {
            Logger.log(e);
        }

        return relTimeString;
    }

    /**
     * Same buckets as formatRelativeTime without the under-a-minute and minutes-ago steps, so
     * anything after the day boundary shows as HH:mm.
     */
    public static String formatDayTime(String timeString){
        String time = "";

        Date today = new Date();
        long todayTime = today.getTime();
        long todayZeroTime = todayTime - todayTime % (1000 * 60 * 60 * 24) - 8 * 3600 * 1000;

        try {
            long dateLong = Long.valueOf(timeString) * 1000;
            if (dateLong > todayZeroTime) {
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                time = formatter.format(dateLong);
            } else if (dateLong + (1000 * 60 * 60 * 24) > todayZeroTime) {
                time = "昨天";
            } else if (dateLong + (1000L * 60 * 60 * 24) * 365 > todayZeroTime) {
                // long product is 31536000000 ms (365 days)
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
                time = formatter.format(dateLong);
            } else {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                time = formatter.format(dateLong);
            }
        } catch (NumberFormatException e) {
            Logger.log(e);
        }
        return time;
    }

    /**
     * Behaves like pickImages with a count of 1.
     */
    public static void pickSingleImage(final Activity activity) {
        // Camera and storage permissions are requested first; the picker opens only from
        // onGranted.
        PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, }, new PermissionCallback() {
            @Override
            public void onGranted() {
                // The empty selected-files list starts the picker with nothing preselected, and
                // setMaxCount caps how many photos can be chosen.
                droidninja.filepicker.FilePickerBuilder.getInstance().setMaxCount(1).setActivityTheme(R.style.AppTheme).setSelectedFiles(new ArrayList<String>()).showFolderView(true)
                        .pickPhoto(activity);
            }

            @Override
            public void onDenied(String str) {
                // On denial the user only gets a toast pointing to the app's permission settings;
                // no picker opens.
                Logger.toast(activity, "请在应用信息->权限中获取对应权限");
            }
        });
    }

    public static void pickImages(final Activity activity, final int count) {
        PermissionManager.getInstance().requestPermissions(activity, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, }, new PermissionCallback() {
            @Override
            public void onGranted() {
                droidninja.filepicker.FilePickerBuilder.getInstance().setMaxCount(count).setActivityTheme(R.style.AppTheme).setSelectedFiles(new ArrayList<String>()).showFolderView(true)
                        .pickPhoto(activity);
            }

            @Override
            public void onDenied(String str) {
                Logger.toast(activity, "请在应用信息->权限中获取对应权限");
            }
        });
    }

    /**
     * Returns true at the first empty string and stops; with no arguments it returns false. Each
     * argument must be non-null, because isEmpty is called on it.
     */
    public static boolean anyEmpty(String ...args){
        boolean result = false;
        for (String arg:
             args) {
            if (arg.isEmpty()) {
                result = true;
                break;
            }
        }
        return result;
    }


    /**
     * For non-empty input, takes the lowercase MD5 hex and lowers each char code by 3 (so '3'
     * becomes '0'), then appends "-" and TimeUtils.now(); empty input gives "".
     */
    public static String hashWithShift(String s){
        String res = "";
        if(!s.isEmpty()) {
            String md5 = md5( s);
            char[] md5Arr = new char[md5.length()];
            for(int i = 0;i<md5Arr.length;i++){
                md5Arr[i] = (char)(md5.charAt(i) -3);
            }

            res = new String(md5Arr) +"-"+ TimeUtils.now();
        }
        return res;
    }

    /**
     * Hashes the UTF-8 bytes of s and renders the 16-byte digest as 32 lowercase hex characters
     * through okio's ByteString.
     */
    public static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(s.getBytes("UTF-8"));
            return okio.ByteString.of(bytes).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // The Java platform requires both MD5 and UTF-8, so either exception is treated as
            // impossible and rethrown as an AssertionError.
            throw new AssertionError(e);
        }
    }

}
