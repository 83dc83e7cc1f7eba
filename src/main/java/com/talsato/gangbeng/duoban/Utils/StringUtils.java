package com.talsato.gangbeng.duoban.Utils;

public class StringUtils {
    /**
     * The host that serves the relative media paths the server returns.
     */
    public static String mediaHost = "http://media.example/";

    /**
     * A relative path gets the media host in front; a full URL, null or "" is returned as is.
     */
    public static String addHttpPrefix(String path) {
        if (isNullOrEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return mediaHost + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
