/*
 * Read-only user info: nickname, headimgurl and an int sex code; getters only.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class WxInfoResult {
    private String nickname;
    private String headimgurl;
    private int sex;

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }
}
