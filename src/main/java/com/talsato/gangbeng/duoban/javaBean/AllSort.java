/*
 * Read-only group with a title and thumb, holding its Sort entries in category, which stays null
 * if unfilled.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.util.List;

public class AllSort {
    private String title;
    private String thumb;
    private List<Sort> category;

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public List<Sort> getCategory() {
        return category;
    }
}
