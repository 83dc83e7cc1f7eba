/*
 * Serializable profile summary: nickname, avatar, credit1 as a double, int type, level and is_vip,
 * and birthday, sex, sign and daren_apply_state as strings. sex is a string here but an int in
 * Contact, BlackMember and WxInfoResult, so a value can't move between them without conversion.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.io.Serializable;

public class PersonalCenter implements Serializable {
    private String nickname;
    private String avatar;
    private double credit1;
    private int type;
    private String birthday;
    private String sex;
    private String daren_apply_state;
    private String sign;
    private int level;
    private int is_vip;

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public double getCredit1() {
        return credit1;
    }

    public int getType() {
        return type;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSex() {
        return sex;
    }

    public String getDaren_apply_state() {
        return daren_apply_state;
    }

    public String getSign() {
        return sign;
    }

    public int getLevel() {
        return level;
    }

    public int getIs_vip() {
        return is_vip;
    }
}
