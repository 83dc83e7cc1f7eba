/*
 * Read-only contact card: avatar, nickname and sign strings, int age, sex, level and is_vip codes,
 * and a follow string. Only getters exist, so values come from reflective filling, otherwise null
 * or 0.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Contact {
    private String avatar;
    private int age;
    private int sex;
    private int level;
    private int is_vip;
    private String nickname;
    private String sign;
    private String follow;

    public String getAvatar() {
        return avatar;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSign() {
        return sign;
    }

    public String getFollow() {
        return follow;
    }
}
