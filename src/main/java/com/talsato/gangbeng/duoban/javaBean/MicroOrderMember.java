/*
 * Maps one member entry to and from JSON with Gson, renaming four keys through @SerializedName.
 * Every field starts at 0 or an empty string, so a fresh instance, or one read from JSON lacking a
 * key, returns those defaults instead of null.
 */
package com.talsato.gangbeng.duoban.javaBean;

import com.google.gson.annotations.SerializedName;

public class MicroOrderMember {

    /**
     * The JSON key displayorder fills the int order, and displayorder_id fills the String microId;
     * the two are stored separately.
     */
    @SerializedName("displayorder")
    private int order = 0;
    @SerializedName("displayorder_id")
    private String microId="";
    @SerializedName("user_id")
    private String userId="";
    @SerializedName("nickname")
    private String nickName="";
    private String avatar="";
    private int sex=0;
    private int age=0;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMicroId() {
        return microId;
    }

    public void setMicroId(String microId) {
        this.microId = microId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }
}
