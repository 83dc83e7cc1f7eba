/*
 * Holds five values, four Strings and one int, behind getters and setters that store and return
 * them unchanged.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class CashRecord {

    private String ordersn;
    /**
     * money is kept as a String, so no arithmetic or rounding happens here; a caller that needs a
     * number must parse it.
     */
    private String money;
    private int status;
    private String type;
    private String createtime;

    public String getOrdersn() {
        return ordersn;
    }

    public String getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
