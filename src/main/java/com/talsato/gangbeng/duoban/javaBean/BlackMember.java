/*
 * Read-only member entry: the black string, avatar, nickname, age and an int sex code; with no
 * setters, fields stay at their defaults unless filled reflectively.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class BlackMember {
    private String black;
    private String avatar;
    private String nickname;
    private int age;
    private int sex;

    public String getBlack() {
        return black;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }
}
