/*
 * Read-only record of an ability listing: ids, title, owner nickname and avatar, a float price
 * with its danwei, int status and grounding, and group_id. With no constructor or setters, fields
 * keep their Java defaults (null, 0, 0f) unless filled reflectively.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Ability {
    private String id;
    private String title;
    private String avatar;
    private String nickname;
    private float price;
    private String danwei;
    private int status;
    private String group_id;
    private int grounding;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public float getPrice() {
        return price;
    }

    public String getDanwei() {
        return danwei;
    }

    public int getStatus() {
        return status;
    }

    public String getGroup_id() {
        return group_id;
    }

    public int getGrounding() {
        return grounding;
    }
}
