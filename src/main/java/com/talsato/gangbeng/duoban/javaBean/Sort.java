/*
 * Holds one category: id, thumbnail, title and color, all as Strings. It implements Serializable,
 * and since every field is a String, an instance can be serialized in full.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.io.Serializable;

public class Sort implements Serializable {

    private String cate_id;
    private String cate_thumb;
    private String cate_title;
    private String cate_color;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_thumb() {
        return cate_thumb;
    }

    public String getCate_title() {
        return cate_title;
    }

    /**
     * This accessor pair is named color but uses the cate_color field, so binding by field name
     * expects cate_color while bean-style binding sees a color property.
     */
    public String getColor() {
        return cate_color;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_thumb(String cate_thumb) {
        this.cate_thumb = cate_thumb;
    }

    public void setCate_title(String cate_title) {
        this.cate_title = cate_title;
    }

    public void setColor(String cate_color) {
        this.cate_color = cate_color;
    }
}
