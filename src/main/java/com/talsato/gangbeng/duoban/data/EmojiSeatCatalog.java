package com.talsato.gangbeng.duoban.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.EmojiSeatBean;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The seat emojis shipped with the app, read from the asset emoji_seat.json
 * (a JSON array of EmojiSeatBean). No asset gives an empty catalog.
 */
public class EmojiSeatCatalog {
    private List<EmojiSeatBean> emojiSeats = new ArrayList<>();

    public EmojiSeatCatalog(Context context) {
        try {
            Reader reader = new InputStreamReader(context.getAssets().open("emoji_seat.json"), "UTF-8");
            List<EmojiSeatBean> list = new Gson().fromJson(reader, new TypeToken<List<EmojiSeatBean>>() {
            }.getType());
            reader.close();
            if (list != null) {
                emojiSeats = list;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<EmojiSeatBean> getEmojiSeats() {
        return emojiSeats;
    }
}
