/*
 * Holds five values through plain getters and setters and, unlike Dynamic, is not Serializable. It
 * shares field names with Dynamic but keeps thumb as one String rather than a list, and nothing
 * converts between the two classes.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class DynamicBean {
    private int is_paid;
    private String member_id;
    /**
     * price is a float, matching Dynamic's price type.
     */
    private float price;
    private String record_id;
    private String thumb;

    public int getIs_paid() {
        return is_paid;
    }

    public String getMember_id() {
        return member_id;
    }

    public float getPrice() {
        return price;
    }

    public String getRecord_id() {
        return record_id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setIs_paid(int is_paid) {
        this.is_paid = is_paid;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
