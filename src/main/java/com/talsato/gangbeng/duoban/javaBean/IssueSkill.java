/*
 * Read-only skill entry: id, info text, an int level, a thumb and an audio string; fields stay
 * null or 0 if unfilled.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class IssueSkill {
    private String id;
    private String info;
    private int level;
    private String thumb;
    private String audio;

    public String getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public int getLevel() {
        return level;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAudio() {
        return audio;
    }
}
