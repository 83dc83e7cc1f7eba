/*
 * Holds one skill entry: id, title, info text, thumbnail, unit, float price and record, and an int
 * order count. User keeps a list of these in its goods field. All eight fields have the same names
 * and types as fields in Product, so values can be copied across one by one without conversion.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class Skill {


    private String danwei;
    private String info;
    private String id;
    private String title;
    private String thumb;
    /**
     * record and price are floats, so a whole value reads back with a trailing .0; for example,
     * price 30 becomes "30.0" through String.valueOf.
     */
    private float record;
    private int order_num;
    private float price;

    public String getDanwei() {
        return danwei;
    }

    public String getInfo() {
        return info;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public float getRecord() {
        return record;
    }

    public int getOrder_num() {
        return order_num;
    }

    public float getPrice() {
        return price;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setId(String id) {
        this.id = id;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setRecord(float record) {
        this.record = record;
    }


    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public void setPrice(float price) {
        this.price = price;
    }


}
