/*
 * Holds one user's profile: personal details, follow state, VIP flag and level, a group id, and
 * lists of Skill, DynamicBean and ChatRoom entries. Two fields carry Gson @SerializedName
 * annotations, so the keys is_vip and long bind to isVip and longX; the other fields bind under
 * their own names. Accessors map directly onto fields and derive nothing.
 */
package com.talsato.gangbeng.duoban.javaBean;

import com.google.gson.annotations.SerializedName;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

import java.util.List;

public class User {
    private int age;//年龄
    private String id;
    private String sign;//签名
    private String birth_month;//月
    private String weight;//体重
    /**
     * Birth year, month and day are separate Strings and age is a separate int, so changing any
     * birth part leaves age as it was.
     */
    private String birth_year;//年
    private String avatar;//头像
    private String daren_apply_state;//达人申请状态
    private String school;//学校
    private String interest;//兴趣
    private String constellation;//星座
    /**
     * Gson builds User through its implicit no-argument constructor, so this initializer runs and
     * a missing is_follow key reads as 0.
     */
    private int is_follow = 0;//是否关注
    private String birth_day;//日
    private String vocation;
    private int sex;//性别
    private String nickname;
    /**
     * Gson reads and writes this field under the key is_vip. isVip and level have no access
     * modifier, so same-package code can change them without the setters.
     */
    @SerializedName("is_vip")
    int isVip;
    int level;
    /**
     * The three lists stay null until set, and a response that lacks their key leaves them null,
     * so check before iterating.
     */
    private List<Skill> goods;//技能
    private List<DynamicBean> dynamic_list;//动态
    private List<ChatRoom> chatroom_list;//直播
    /**
     * long is a reserved word in Java and cannot name a field, so the value under the JSON key
     * long is stored in longX.
     */
    @SerializedName("long")
    private String longX;

    /**
     * groupid is an int and stays 0 when it is never set.
     */
    private int groupid;

    public int getAge() {
        return age;
    }

    public String getSign() {
        return sign;
    }

    public String getBirth_month() {
        return birth_month;
    }

    public String getWeight() {
        return weight;
    }

    public String getBirth_year() {
        return birth_year;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDaren_apply_state() {
        return daren_apply_state;
    }

    public String getSchool() {
        return school;
    }

    public String getInterest() {
        return interest;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getBirth_day() {
        return birth_day;
    }

    public String getVocation() {
        return vocation;
    }


    public void setAge(int age) {
        this.age = age;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setBirth_month(String birth_month) {
        this.birth_month = birth_month;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }


    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDaren_apply_state(String daren_apply_state) {
        this.daren_apply_state = daren_apply_state;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setBirth_day(String birth_day) {
        this.birth_day = birth_day;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * user's data.
     */
    public List<Skill> getGoods() {
        return goods;
    }

    public void setGoods(List<Skill> goods) {
        this.goods = goods;
    }

    public List<DynamicBean> getDynamic_list() {
        return dynamic_list;
    }

    public void setDynamic_list(List<DynamicBean> dynamic_list) {
        this.dynamic_list = dynamic_list;
    }

    public List<ChatRoom> getChatroom_list() {
        return chatroom_list;
    }

    public void setChatroom_list(List<ChatRoom> chatroom_list) {
        this.chatroom_list = chatroom_list;
    }

    public String getLongX() {
        return longX;
    }

    public void setLongX(String longX) {
        this.longX = longX;
    }

    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

}
