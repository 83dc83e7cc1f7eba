/*
 * Builds a full media URL from a server path by delegating to StringUtils.
 */
package com.talsato.gangbeng.duoban.Utils;

public class UrlUtil {
    /**
     * Same as StringUtils.addHttpPrefix.
     */
    public static String getFullUrl(String path) {
        return StringUtils.addHttpPrefix(path);
    }
}
