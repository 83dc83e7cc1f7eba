/*
 * Read-only recommendation: avatar, nickname, title and a goods_id string; only getters exist, so
 * it is filled reflectively.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class HotRecommend {
    private String avatar;
    private String nickname;
    private String title;
    private String goods_id;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getGoods_id() {
        return goods_id;
    }
}
