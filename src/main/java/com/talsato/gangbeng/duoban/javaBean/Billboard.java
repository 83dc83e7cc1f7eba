/*
 * Carries ten independent values through paired getters and setters with no checks, conversion or
 * derived state; a setter stores exactly what it is given and the matching getter returns it.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Billboard {

    /**
     * The int fields is_vip, level, age and sex read 0 until set, while the String fields read
     * null.
     */
    private int is_vip;
    /**
     * birth_year and age are stored separately and nothing here computes one from the other, so
     * setting one leaves the other unchanged.
     */
    private String birth_year;
    private String summy;
    private String user_id;
    private String nickname;
    private int level;
    private int age;
    /**
     * vip_time is a String; no parsing or comparison of it happens in this class.
     */
    private String vip_time;
    private int sex;
    private String avatar;

    public int getIs_vip() {
        return is_vip;
    }

    public String getBirth_year() {
        return birth_year;
    }

    public String getSummy() {
        return summy;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public int getAge() {
        return age;
    }

    public String getVip_time() {
        return vip_time;
    }

    public int getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public void setSummy(String summy) {
        this.summy = summy;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setVip_time(String vip_time) {
        this.vip_time = vip_time;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
