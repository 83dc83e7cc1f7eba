/*
 * Holds one set of values as plain mutable state: four String fields and one int, each read and
 * written only through its own getter and setter, with no validation or derived values.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Appraise {
    private String common;
    private String createtime;
    private String nickname;
    private String avatar;
    /**
     * As a primitive int, record reads 0 until set, whereas the String fields read null.
     */
    private int record;

    public String getCommon() {
        return common;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getRecord() {
        return record;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRecord(int record) {
        this.record = record;
    }
}
