/*
 * Holds eight String values behind plain getters and setters and is Serializable, which lets a
 * Dynamic that contains a list of these be written with Java object serialization. Since every
 * field is a String, nothing beyond the class itself needs to be serializable.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure; adding, removing
 * or retyping a field changes it, and streams written before the change will no longer read back.
 */
public class CommentBean implements Serializable {
    private String reply_id;
    private String common_id;
    private String avatar;
    private String post_time;
    private String nickname;
    private String reply_name;
    private String member_id;
    private String comment;

    public String getReply_id() {
        return reply_id;
    }

    public String getCommon_id() {
        return common_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getNickname() {
        return nickname;
    }

    public String getReply_name() {
        return reply_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getComment() {
        return comment;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public void setCommon_id(String common_id) {
        this.common_id = common_id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReply_name(String reply_name) {
        this.reply_name = reply_name;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
