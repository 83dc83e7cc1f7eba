/*
 * Holds one top-up record: the amount as a String, a creation time and an int pay type.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class PrepaidRecords {

    private String money;
    private String createtime;
    private int paytype;

    public String getMoney() {
        return money;
    }

    public int getPaytype() {
        return paytype;
    }

    /**
     * This accessor pair is named time but reads and writes the createtime field, so code that
     * binds by field name sees createtime while bean-style code sees a time property.
     */
    public String getTime() {
        return createtime;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setPaytype(int paytype) {
        this.paytype = paytype;
    }

    public void setTime(String time) {
        this.createtime = time;
    }
}
