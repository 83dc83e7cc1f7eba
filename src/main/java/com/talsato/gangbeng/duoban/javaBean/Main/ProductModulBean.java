/*
 * Describes one product category block in a modular layout: its title, id, colour, a second title
 * and the products listed under it. As a LayoutItem it returns itself as its module bean. It
 * always reports view type 0, so every instance is handled as the same layout type.
 */
package com.talsato.gangbeng.duoban.javaBean.Main;

import com.talsato.gangbeng.duoban.ModularityLayout.LayoutItem;
import com.talsato.gangbeng.duoban.javaBean.Product;

import java.util.List;

public class ProductModulBean implements LayoutItem<ProductModulBean> {

    private String cate_title;
    private String cate_id;
    private String cate_color;
    private List<Product> list;
    private String es_title;

    public String getCate_id() {
        return cate_id;
    }

    public String getCate_title() {
        return cate_title;
    }

    /**
     * getColor and setColor wrap the field cate_color even though their names differ from it.
     */
    public String getColor() {
        return cate_color;
    }

    public String getEs_title() {
        return es_title;
    }

    /**
     * Returns the stored list itself, so edits made through the returned list change this bean.
     */
    public List<Product> getList() {
        return list;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_title(String cate_title) {
        this.cate_title = cate_title;
    }

    public void setColor(String cate_color) {
        this.cate_color = cate_color;
    }

    public void setEs_title(String es_title) {
        this.es_title = es_title;
    }

    public void setList(List<Product> list) {
        this.list = list;
    }

    /**
     * Returns this instance, not a copy, so changes made through the result alter this item.
     */
    @Override
    public ProductModulBean getModulBean() {
        return this;
    }

    @Override
    public int getViewType() {
        return 0;
    }
}
