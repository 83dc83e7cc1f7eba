/*
 * Read-only room tag: a string id and its title, getters only.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class RoomTag {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
