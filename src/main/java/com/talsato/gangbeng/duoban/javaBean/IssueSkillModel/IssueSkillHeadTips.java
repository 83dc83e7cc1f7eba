/*
 * Read-only head tip: an int is_show flag, the content text, and sevicer_id and sevicer_name
 * strings, each with a getter of the same name.
 */
package com.talsato.gangbeng.duoban.javaBean.IssueSkillModel;

public class IssueSkillHeadTips {
    private int is_show;
    private String content;
    private String sevicer_id;
    private String sevicer_name;

    public int getIs_show() {
        return is_show;
    }

    public String getContent() {
        return content;
    }

    public String getSevicer_id() {
        return sevicer_id;
    }

    public String getSevicer_name() {
        return sevicer_name;
    }
}
