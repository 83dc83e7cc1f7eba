/*
 * Holds one payment record: goods id, order id, user id, title and thumbnail, a finish time kept
 * as a String, an int order type and three double amounts. Accessors map one-to-one onto fields
 * and convert nothing, so finishtime is never parsed here and amounts that are never set read as
 * 0.0.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Payment {

    /**
     * counter, income and price are independent doubles; nothing in this class derives one from
     * another, so each must be set on its own.
     */
    private double counter;
    private String finishtime;
    private String goodsid;
    private double income;
    private String order_id;
    /**
     * ordertype is a raw int; this class defines no named values or range for it.
     */
    private int ordertype;
    private double price;
    private String thumb;
    private String title;
    private String user_id;

    public double getCounter() {
        return counter;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public double getIncome() {
        return income;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getOrdertype() {
        return ordertype;
    }

    public double getPrice() {
        return price;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setCounter(double counter) {
        this.counter = counter;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrdertype(int ordertype) {
        this.ordertype = ordertype;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
