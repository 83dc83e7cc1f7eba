/*
 * Holds one record as a Serializable bean: scalar values, a list of thumb strings, a list of
 * CommentBean and two lists of the inner DynamicShowItem class, all behind getters and setters
 * that store and return references unchanged. Java serialization of a Dynamic writes every field,
 * so each list's runtime implementation and its elements must also be serializable; CommentBean
 * and DynamicShowItem both are. No method derives one field from another, so counters and lists
 * here stay consistent only if callers set them together.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.io.Serializable;
import java.util.List;

//圈子
public class Dynamic implements Serializable {
    /**
     * tips_list and like_list have no access modifier, so classes in the same package can read and
     * replace them directly as well as through the getters and setters.
     */
    List<DynamicShowItem> tips_list;
    List<DynamicShowItem> like_list;

    private String common;
    private String avatar;
    /**
     * price is a float, so decimal amounts are held approximately in binary; for example 0.1f is
     * not exactly one tenth.
     */
    private float price;
    private String member_id;
    private String nickname;
    private int age;
    private String post_time;
    /**
     * The int flags is_follow, is_tips, is_paid, is_like and is_vip read 0 until set.
     */
    private int is_follow;
    private int sex;
    private int is_tips;
    private String city;
    private int is_paid;//是否付过钱
    /**
     * likenum is set independently of like_list; nothing here keeps it equal to the list's size.
     */
    private int likenum;
    private int level;
    private String vedio_url;
    private int is_like;
    /**
     * tips is likewise independent of tips_list and is_tips.
     */
    private int tips;
    private String record_id;
    private int type;
    private int is_vip;
    private String content;
    private String photo_url;
    /**
     * thumb is a list here, whereas DynamicBean keeps thumb as a single String.
     */
    private List<String> thumb;
    /**
     * comments stays null until setComments runs; the getter returns the stored list, not a copy.
     */
    private List<CommentBean> comments;
    private String birth_year;

    public String getCommon() {
        return common;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getPrice() {
        return price;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public int getAge() {
        return age;
    }

    public String getPost_time() {
        return post_time;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getSex() {
        return sex;
    }

    public int getIs_tips() {
        return is_tips;
    }

    public String getCity() {
        return city;
    }

    public int getIs_paid() {
        return is_paid;
    }

    public int getLikenum() {
        return likenum;
    }

    public int getLevel() {
        return level;
    }

    public String getVedio_url() {
        return vedio_url;
    }

    public int getIs_like() {
        return is_like;
    }

    public int getTips() {
        return tips;
    }

    public String getRecord_id() {
        return record_id;
    }

    public int getType() {
        return type;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getContent() {
        return content;
    }

    public List<String> getThumb() {
        return thumb;
    }

    public List<CommentBean> getComments() {
        return comments;
    }

    public void setLike_list(List<DynamicShowItem> like_list) {
        this.like_list = like_list;
    }

    public void setLikenum(int likenum) {
        this.likenum = likenum;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setComments(List<CommentBean> comments) {
        this.comments = comments;
    }

    public void setBirth_year(String birth_year) {
        this.birth_year = birth_year;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setIs_tips(int is_tips) {
        this.is_tips = is_tips;
    }

    public void setTips_list(List<DynamicShowItem> tips_list) {
        this.tips_list = tips_list;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }


    public void setLevel(int level) {
        this.level = level;
    }

    public List<DynamicShowItem> getLike_list() {
        return like_list;
    }

    public List<DynamicShowItem> getTips_list() {
        return tips_list;
    }

    public void setVedio_url(String vedio_url) {
        this.vedio_url = vedio_url;
    }

    public void setIs_like(int is_like) {
        this.is_like = is_like;
    }

    public void setTips(int tips) {
        this.tips = tips;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setThumb(List<String> thumb) {
        this.thumb = thumb;
    }

    public String getBirth_year() {
        return birth_year;
    }
    public String getPhoto_url() {
        return photo_url;
    }

    public void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    /**
     * DynamicShowItem is an inner class, not static, so creating one needs an enclosing Dynamic,
     * as dynamic.new DynamicShowItem(), and each item keeps a hidden reference to it; serializing
     * an item therefore also serializes that enclosing Dynamic.
     */
    public class DynamicShowItem implements Serializable {
        /**
         * avatar and user_id have no access modifier, so the package can reach them directly as
         * well as through the accessors.
         */
        String avatar;
        String user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
