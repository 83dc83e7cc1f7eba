/*
 * Read-only record with record_id, avatar, thumb, nickname, content, an int type and a createtime
 * held as a long. Unlike Notify and Order, which keep createtime as a string, this one is numeric.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class DynamicNotRead {
    private String record_id;
    private String avatar;
    private String thumb;
    private String nickname;
    private long createtime;
    private int type;
    private String content;

    public String getRecord_id() {
        return record_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getThumb() {
        return thumb;
    }

    public String getNickname() {
        return nickname;
    }

    public long getCreatetime() {
        return createtime;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
