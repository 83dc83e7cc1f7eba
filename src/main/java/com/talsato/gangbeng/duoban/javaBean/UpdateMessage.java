/*
 * Serializable read-only triple of avatar, level and nickname, where level is a string rather than
 * a number.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.io.Serializable;

public class UpdateMessage implements Serializable {
    private String avatar;
    private String level;
    private String nickname;

    public String getAvatar() {
        return avatar;
    }

    public String getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }
}
