/*
 * Read-only comment record: common_id, the writer's member_id, nickname and avatar, the comment
 * text, post_time kept as a string, plus reply_id and reply_name. Every field is a string and has
 * only a getter, so any unfilled one reads as null.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class DynamicComment {
    private String common_id;
    private String member_id;
    private String nickname;
    private String avatar;
    private String comment;
    private String post_time;
    private String reply_id;
    private String reply_name;

    public String getCommon_id() {
        return common_id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getComment() {
        return comment;
    }

    public String getPost_time() {
        return post_time;
    }

    public String getReply_id() {
        return reply_id;
    }

    public String getReply_name() {
        return reply_name;
    }
}
