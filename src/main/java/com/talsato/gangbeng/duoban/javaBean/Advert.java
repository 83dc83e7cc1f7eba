/*
 * Read-only advert entry with a thumbnail, a target url and a title; no setters.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Advert {
    private String thumb;
    private String url;
    private String title;

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
