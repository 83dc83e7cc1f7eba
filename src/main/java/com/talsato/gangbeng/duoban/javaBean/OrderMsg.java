/*
 * Holds one order-related message: its text, a creation time kept as a String, an int user type,
 * and both an order_id string and an Order object. Every accessor reads or writes its field
 * directly with no checks, so an unset string or object stays null and user_type stays 0.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class OrderMsg {
    private String content;
    private String createtime;
    private Order order;
    private String order_id;
    private int user_type;

    public String getContent() {
        return content;
    }

    public String getCreatetime() {
        return createtime;
    }

    public Order getOrder() {
        return order;
    }

    public String getOrder_id() {
        return order_id;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * order and order_id are stored separately; setting one never updates the other, so a caller
     * that replaces the order must keep order_id in step itself.
     */
    public void setOrder(Order order) {
        this.order = order;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }
}
