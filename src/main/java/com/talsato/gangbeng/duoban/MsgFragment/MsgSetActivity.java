/*
 * Runs a notification settings screen with three switches backed by stored preferences: push on or
 * off, sound, and vibration. initSwitches reads the stored values (each defaults to true),
 * attaches one shared listener, and then sets each switch. Any switch whose stored value differs
 * from its current state fires the listener, which writes the preference back and applies it to
 * JPush. The push switch shows or hides the sound and vibration rows and stops or resumes JPush.
 * The sound and vibration switches rebuild JPush's default notification builder from the new value
 * plus the other stored flag.
 */
package com.talsato.gangbeng.duoban.MsgFragment;

import android.app.Notification;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

public class MsgSetActivity extends ModelToolbarActivity {
    @BindView(R.id.new_message)
    SwitchCompat newMessage;
    @BindView(R.id.voice)
    SwitchCompat voice;
    @BindView(R.id.voice_layout)
    RelativeLayout voiceLayout;
    @BindView(R.id.shake)
    SwitchCompat shake;
    @BindView(R.id.shake_layout)
    RelativeLayout shakeLayout;
    /**
     * One listener serves all three switches and tells them apart by comparing the sender with the
     * bound fields. Each branch stores the new value before applying it, so the apply helpers can
     * read the other flag from preferences and always see current data.
     */
    CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.equals(newMessage)) {
                // Same key that initSwitches reads with a default of true, so the switch starts on
                // when nothing has been stored.
                PrefsUtils.getInstance(context).put("set_push", isChecked);
                if (isChecked) {
                    voiceLayout.setVisibility(View.VISIBLE);
                    shakeLayout.setVisibility(View.VISIBLE);
                    JPushInterface.resumePush(context);
                } else {
                    voiceLayout.setVisibility(View.GONE);
                    shakeLayout.setVisibility(View.GONE);
                    JPushInterface.stopPush(context);
                }
            } else if (buttonView.equals(voice)) {
                PrefsUtils.getInstance(context).put("push_voice", isChecked);
                applyVoiceSetting(isChecked);
            } else if (buttonView.equals(shake)) {
                PrefsUtils.getInstance(context).put("push_shake", isChecked);
                applyShakeSetting(isChecked);
            }
        }
    };

    /**
     * Only the vibration flag comes from preferences here, with a default of true; the sound flag
     * arrives from the switch itself.
     */
    private void applyVoiceSetting(boolean voiceEnabled) {
        boolean shakeEnabled = PrefsUtils.getInstance(context).getPreferences().getBoolean("push_shake", true);
        applyNotificationDefaults(voiceEnabled, shakeEnabled);
    }

    private void applyShakeSetting(boolean shakeEnabled) {
        applyNotificationDefaults(PrefsUtils.getInstance(context).getPreferences().getBoolean("push_voice", true), shakeEnabled);
    }

    /**
     * Builds the defaults bitmask from the two flags, and lights are always set. For example,
     * sound on and vibration off gives DEFAULT_SOUND | DEFAULT_LIGHTS. The builder then replaces
     * JPush's default builder, so later notifications use these defaults.
     */
    private void applyNotificationDefaults(boolean voiceEnabled, boolean shakeEnabled) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(context);
        // 基础默认值：始终开启灯光通知
        builder.notificationDefaults = voiceEnabled ? Notification.DEFAULT_SOUND : 0;
        builder.notificationDefaults |= Notification.DEFAULT_LIGHTS; // 始终启用灯光通知
        if (shakeEnabled) {
            builder.notificationDefaults |= Notification.DEFAULT_VIBRATE;
        }
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    /**
     * Listeners are attached before setChecked so that restored values pass through the listener.
     * The rows are hidden up front because an unchecked push switch that is already unchecked
     * fires no change event to hide them.
     */
    private void initSwitches() {
        boolean isNewMessage = PrefsUtils.getInstance(context).getPreferences().getBoolean("set_push", true);
        boolean isShake = PrefsUtils.getInstance(context).getPreferences().getBoolean("push_shake", true);
        boolean isVoice = PrefsUtils.getInstance(context).getPreferences().getBoolean("push_voice", true);
        newMessage.setOnCheckedChangeListener(checkedListener);
        voice.setOnCheckedChangeListener(checkedListener);
        shake.setOnCheckedChangeListener(checkedListener);
        if (!isNewMessage) {
            voiceLayout.setVisibility(View.GONE);
            shakeLayout.setVisibility(View.GONE);
        }
        newMessage.setChecked(isNewMessage);
        voice.setChecked(isVoice);
        shake.setChecked(isShake);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_set);
        ButterKnife.bind(this);
        initToolbar();
        setTitle("通知设置");
        initSwitches();
    }
}
