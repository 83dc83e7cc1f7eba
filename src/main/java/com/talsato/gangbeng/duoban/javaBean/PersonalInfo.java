/*
 * Read-only profile details filled by Gson: avatar, nickname, sex, birthday, sign, mobile, yy, qq,
 * weight, long, vocation, school and interest, all strings. Only getters exist; getYY returns the
 * lower-case yy field despite its upper-case name.
 */
package com.talsato.gangbeng.duoban.javaBean;

import com.google.gson.annotations.SerializedName;

public class PersonalInfo {
    private String avatar;
    private String nickname;
    private String sex;
    private String birthday;
    private String sign;
    private String mobile;
    private String yy;
    private String qq;
    private String weight;
    /**
     * long is a Java keyword and can't name a field, so the field is longX and this annotation
     * maps the JSON key long onto it.
     */
    @SerializedName("long")
    private String longX;
    private String vocation;
    private String school;
    private String interest;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getSign() {
        return sign;
    }

    public String getMobile() {
        return mobile;
    }

    public String getYY() {
        return yy;
    }

    public String getQq() {
        return qq;
    }

    public String getWeight() {
        return weight;
    }

    public String getLongX() {
        return longX;
    }

    public String getVocation() {
        return vocation;
    }

    public String getSchool() {
        return school;
    }

    public String getInterest() {
        return interest;
    }
}
