/*
 * Supplies Gson: createGson builds a new one on each call, and getGson returns the single static
 * instance.
 */
package com.talsato.gangbeng.duoban.Utils;

import com.google.gson.Gson;

public class GsonUtils {
    private static final Gson gson = new Gson();

    public static Gson createGson() {
        return new Gson();
    }

    /**
     * One shared instance.
     */
    public static Gson getGson() {
        return gson;
    }
}
