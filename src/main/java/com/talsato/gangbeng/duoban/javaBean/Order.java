/*
 * Read-only order record. order_id, paylog_id, nickname, avatar, createtime, title, danwei and
 * thumb are strings; status and num are ints; price and goodsprice are strings too, so any
 * arithmetic on them needs parsing first. No setters or constructor exist, so values come only
 * from reflective filling.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Order {
    private String order_id;
    private String paylog_id;
    private int status;
    private String nickname;
    private String avatar;
    private String createtime;
    private String title;
    private int num;
    private String danwei;
    private String price;
    private String goodsprice;
    private String thumb;

    public String getOrder_id() {
        return order_id;
    }

    public String getPaylog_id() {
        return paylog_id;
    }

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getTitle() {
        return title;
    }

    public int getNum() {
        return num;
    }

    public String getDanwei() {
        return danwei;
    }

    public String getPrice() {
        return price;
    }

    public String getGoodsprice() {
        return goodsprice;
    }

    public String getThumb() {
        return thumb;
    }
}
