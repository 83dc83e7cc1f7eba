/*
 * Read-only tip texts for avatar and audio, plus an int has_level value; only getters, no setters
 * or constructor.
 */
package com.talsato.gangbeng.duoban.javaBean.IssueSkillModel;

public class IssueSkillTips {
    private String avatar_tips;
    private String audio_tips;
    private int has_level;

    public String getAvatar_tips() {
        return avatar_tips;
    }

    public String getAudio_tips() {
        return audio_tips;
    }

    public int getHas_level() {
        return has_level;
    }
}
