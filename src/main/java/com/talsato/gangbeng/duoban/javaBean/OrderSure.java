/*
 * Groups three nested parts. A ListBean describes one item (title, unit, status, avatar, double
 * price, goods and group ids, nickname, int count). A list of PaylistBean entries each pairs an
 * int id with a name and an info text. A UserinfoBean carries two double credit amounts, an int
 * discount and a token. The outer getters hand back the stored objects themselves, so changing a
 * returned bean or list changes this one, and no nested class checks its input.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.util.List;

public class OrderSure {
    /**
     * Despite its name, list holds a single ListBean object rather than a collection; only paylist
     * is a List.
     */
    private ListBean list;
    private List<PaylistBean> paylist;
    private UserinfoBean userinfo;

    public ListBean getList() {
        return list;
    }

    /**
     * Returns the stored list reference, which stays null until setPaylist is called, so callers
     * iterating it must check for null first.
     */
    public List<PaylistBean> getPaylist() {
        return paylist;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public void setPaylist(List<PaylistBean> paylist) {
        this.paylist = paylist;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Static nested, so it can be created without an OrderSure instance; status is held as a
     * String rather than a number.
     */
    public static class ListBean {
        private String title;
        private String danwei;
        private String status;
        private String avatar;
        /**
         * goodsprice is a double, so amounts derived from it carry binary rounding: goodsprice 0.1
         * times num 3 gives 0.30000000000000004 in Java.
         */
        private double goodsprice;
        private String goodsid;
        private String group_id;
        private String nickname;
        private int num;

        public String getAvatar() {
            return avatar;
        }

        public String getDanwei() {
            return danwei;
        }

        public String getGoodsid() {
            return goodsid;
        }

        public double getGoodsprice() {
            return goodsprice;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getNum() {
            return num;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid;
        }

        public void setGoodsprice(double goodsprice) {
            this.goodsprice = goodsprice;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class PaylistBean {
        private int pay_id;
        private String pay_info;
        private String pay_name;

        /**
         * Keeps the no-argument form available, which Java stops supplying on its own once the
         * three-argument constructor below is declared.
         */
        public PaylistBean() {
        }

        /**
         * Stores the three values exactly as given, with no checks on the id or the strings.
         */
        public PaylistBean(int pay_id, String pay_info, String pay_name) {
            this.pay_id = pay_id;
            this.pay_info = pay_info;
            this.pay_name = pay_name;
        }

        public int getPay_id() {
            return pay_id;
        }

        public String getPay_info() {
            return pay_info;
        }

        public String getPay_name() {
            return pay_name;
        }

        public void setPay_id(int pay_id) {
            this.pay_id = pay_id;
        }

        public void setPay_info(String pay_info) {
            this.pay_info = pay_info;
        }

        public void setPay_name(String pay_name) {
            this.pay_name = pay_name;
        }
    }

    /**
     * credit1 and group_credit are doubles while discount is an int, so discount can only hold
     * whole numbers; token is kept as a plain string.
     */
    public static class UserinfoBean {
        private double credit1;
        private int discount;
        private double group_credit;
        private String token;

        public double getCredit1() {
            return credit1;
        }

        public int getDiscount() {
            return discount;
        }

        public double getGroup_credit() {
            return group_credit;
        }

        public String getToken() {
            return token;
        }

        public void setCredit1(double credit1) {
            this.credit1 = credit1;
        }

        public void setDiscount(int discount) {
            this.discount = discount;
        }

        public void setGroup_credit(double group_credit) {
            this.group_credit = group_credit;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
