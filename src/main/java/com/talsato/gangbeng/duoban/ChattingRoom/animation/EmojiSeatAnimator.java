/*
 * Plays an emoji animation on a seat's ImageView and clears the image once the animation has run.
 * play finds the catalog entry whose id matches, then gets a frame animation for that id, building
 * it from asset images on first use and caching it by id. Each view gets a new copy made from that
 * animation's constant state. Before the copy starts, pending end messages for the view are
 * removed. A delayed message on the main looper then clears the view after the animation's length.
 * The cache and the handler are shared by every view this animator plays on.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.data.EmojiSeatCatalog;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomSeatAnimation;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.EmojiSeatBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.WeakHashMap;

public class EmojiSeatAnimator {

    /**
     * Keyed by emoji id with weak keys, so an entry can be dropped once its key is no longer
     * referenced and is then rebuilt on the next play.
     */
    private WeakHashMap<String, AnimationDrawable> animationCache;
    private AssetManager assets;

    private Context context;
    private Handler handler;
    private EmojiSeatCatalog catalog;

    /**
     * The handler runs on the main looper, so the delayed image clearing always happens on the UI
     * thread.
     */
    public EmojiSeatAnimator(Context context) {
        this.context = context;
        assets = context.getAssets();
        catalog = new EmojiSeatCatalog(context);
        animationCache = new WeakHashMap<>();
        // Message 1 ends a play: the seat's image is cleared.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    ((ImageView) msg.obj).setImageDrawable(null);
                }
            }
        };
    }

    /**
     * A null bean stores and returns null for that id. Frames are the thumb list repeated
     * animate_count times, so 3 thumbs with a count of 2 give t0,t1,t2,t0,t1,t2. Any thumb that
     * fails to load is skipped and is not counted.
     */
    private AnimationDrawable getOrCreateAnimation(String emoji_id, EmojiSeatBean bean) {
        AnimationDrawable ad = animationCache.get(emoji_id);
        if (ad == null) {
            if (bean != null) {
                ad = new AnimationDrawable();
                List<String> thumbs = bean.getAnimationThumb(context);
                for (int i = 0; i < bean.getAnimate_count(); i++) {
                    for (int j = 0; j < thumbs.size(); j++) {
                        Drawable frame = loadFrame(thumbs.get(j));
                        if (frame != null) {
                            ad.addFrame(frame, bean.getFrame_time());
                        }
                    }
                }
            }
            animationCache.put(emoji_id, ad);
        }
        return ad;

    }

    /**
     * Returns null when the asset cannot be opened or decoded (the IOException is logged), and
     * closes the stream on every path.
     */
    private Drawable loadFrame(String fname) {
        Drawable result = null;
        InputStream in = null;
        try {
            in = assets.open(fname);
            result = Drawable.createFromStream(in, null);
        } catch (IOException e) {
            Logger.logException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.logException(e);
                }
            }
        }
        return result;
    }

    /**
     * Removing pending messages for this view stops a clear left over from an earlier play from
     * blanking the animation that is about to start.
     */
    private void cancelPendingAnimations(ImageView imageView) {
        handler.removeMessages(1, imageView);
        handler.removeMessages(2, imageView);
    }

    /**
     * Delay is in milliseconds. The handler matches the message by what and obj, and clears the
     * image when it arrives.
     */
    private void scheduleAnimationEnd(ImageView imageView, ChatRoomSeatAnimation animation, long delay) {
        Message message = new Message();
        message.what = 1;
        message.obj = imageView;
        Bundle data = new Bundle();
        data.putParcelable("data", animation);
        message.setData(data);
        handler.sendMessageDelayed(message, delay);
    }

    /**
     * Linear search that returns the first bean whose id equals the argument, or null when none
     * matches. A bean with a null id would throw here.
     */
    private EmojiSeatBean findEmojiSeat(String emoji_id) {
        EmojiSeatBean result = null;
        List<EmojiSeatBean> beans = catalog.getEmojiSeats();
        for (int i = 0; i < beans.size(); i++) {
            if (beans.get(i).getEmoji_id().equals(emoji_id)) {
                result = beans.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * Does nothing when the emoji id is not in the catalog.
     */
    public void play(ImageView imageView, ChatRoomSeatAnimation animation) {
        EmojiSeatBean bean = findEmojiSeat(animation.getEmoji_id());
        if (bean == null) {
            return;
        }
        // A new drawable from the constant state gives each view its own running state while
        // sharing the cached frames, so two seats can animate at the same time.
        AnimationDrawable drawable = (AnimationDrawable) getOrCreateAnimation(animation.getEmoji_id(), bean)
                .getConstantState().newDrawable();
        cancelPendingAnimations(imageView);
        imageView.setImageDrawable(drawable);
        drawable.start();
        // The length counts only the frames that loaded. For example, a frame_time of 100 with 6
        // frames clears the image 600 ms after start.
        scheduleAnimationEnd(imageView, animation, bean.getFrame_time() * drawable.getNumberOfFrames());
    }

}
