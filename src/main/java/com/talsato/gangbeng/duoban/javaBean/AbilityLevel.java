/*
 * Read-only pair of a numeric id and a title for an ability level.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class AbilityLevel {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
