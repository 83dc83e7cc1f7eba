/*
 * Read-only notice: createtime, a title, the content text and a url; all four fields are strings.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Notify {
    private String createtime;
    private String title;
    private String content;
    private String url;

    public String getCreatetime() {
        return createtime;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
