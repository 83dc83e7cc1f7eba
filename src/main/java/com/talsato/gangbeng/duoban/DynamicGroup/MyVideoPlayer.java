/*
 * Video player that holds back playback until the post is paid. While paid is false, start and
 * thumb taps show a toast and open the controller's pay dialog; otherwise they go to the base
 * player. paid starts false, and the controller sets it through setPay on every bind and after
 * each payment result.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 自定义播放器
 */

public class MyVideoPlayer extends JCVideoPlayerStandard {
    private boolean paid = false;

    private Context context;
    DynamicViewController controller;

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public MyVideoPlayer(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Releases every video the player library holds, through the base class's static call.
     */
    public static void releaseAll() {
        releaseAllVideos();
    }


    @Override
    public void onClick(View v) {
        // The cover (thumb) starts playback too. The full-screen copy has no controller; it only
        // opens once this player plays.
        if (v.getId() == com.gangbeng.daren.R.id.start || v.getId() == com.gangbeng.daren.R.id.thumb) {
            Logger.log("main", "点击了播放");
            // Without a controller the payment check is skipped and playback goes on.
            if (!paid && controller != null) {
                Toast toast = Toast.makeText(context, "需要打赏支付费用哟~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Needs an Activity context and a pay dialog already created by the controller's
                // bind().
                controller.pay.showIn((Activity) context);
            } else
                super.onClick(v);
        } else {
            super.onClick(v);
        }
    }

    public void setPay(boolean pay) {
        paid = pay;
    }

    public void setController(DynamicViewController controller) {
        this.controller = controller;
    }
}
