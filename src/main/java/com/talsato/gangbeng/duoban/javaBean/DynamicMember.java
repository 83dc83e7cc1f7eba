/*
 * Read-only author entry: the sender string, avatar, nickname, and int age and sex; no setters, so
 * defaults hold unless filled reflectively.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class DynamicMember {
    private String sender;
    private String avatar;
    private String nickname;
    private int age;
    private int sex;

    public String getSender() {
        return sender;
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
