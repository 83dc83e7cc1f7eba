/*
 * Maps gift data to and from JSON with Gson: five fields carry @SerializedName so their snake_case
 * JSON keys fill camelCase Java fields, and the other four use their field names as keys. Every
 * value, price included, is a String, so nothing here parses or checks numbers.
 */
package com.talsato.gangbeng.duoban.javaBean;

import com.google.gson.annotations.SerializedName;

public class Gift {
    private String id;

    private String thumb;

    private String photo;

    private String price;

    /**
     * Renaming a Java field is safe while its annotation stays; changing the annotation's string
     * changes which JSON key Gson reads and writes.
     */
    @SerializedName("gift_name")
    private String giftName;

    @SerializedName("exp_value")
    private String expValue;

    @SerializedName("charm_value")
    private String charmValue;

    @SerializedName("devote_value")
    private String devoteValue;

    /**
     * Gson fills multikilTime from the key multi_kil_time, so a search for one spelling will not
     * find the other.
     */
    @SerializedName("multi_kil_time")
    private String multikilTime;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getExpValue() {
        return expValue;
    }

    public String getCharmValue() {
        return charmValue;
    }

    public String getDevoteValue() {
        return devoteValue;
    }

    public String getMultikilTime() {
        return multikilTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setExpValue(String expValue) {
        this.expValue = expValue;
    }

    public void setCharmValue(String charmValue) {
        this.charmValue = charmValue;
    }

    public void setDevoteValue(String devoteValue) {
        this.devoteValue = devoteValue;
    }

    public void setMultikilTime(String multikilTime) {
        this.multikilTime = multikilTime;
    }
}
