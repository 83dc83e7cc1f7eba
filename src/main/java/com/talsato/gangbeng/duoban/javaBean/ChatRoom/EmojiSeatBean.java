package com.talsato.gangbeng.duoban.javaBean.ChatRoom;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One seat emoji of the local catalog. animationThumb is the assets folder that holds the frames.
 */
public class EmojiSeatBean {
    private String emoji_id;
    private int animate_count;
    private int frame_time;
    private String animationThumb;

    public String getEmoji_id() {
        return emoji_id;
    }

    public int getAnimate_count() {
        return animate_count;
    }

    public int getFrame_time() {
        return frame_time;
    }

    /**
     * The asset paths of the frames in the folder, in name order.
     */
    public List<String> getAnimationThumb(Context context) {
        List<String> thumbs = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(animationThumb);
            if (names != null) {
                Arrays.sort(names);
                for (String name : names) {
                    thumbs.add(animationThumb + "/" + name);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return thumbs;
    }
}
