/*
 * Pairs a name with a list of strings; getSub returns the stored list itself, so edits to it
 * change this object.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.util.List;

public class Citys {
    private String name;
    private List<String> sub;

    public void setName(String name) {
        this.name = name;
    }

    public void setSub(List<String> sub) {
        this.sub = sub;
    }

    public String getName() {
        return name;
    }

    public List<String> getSub() {
        return sub;
    }
}
