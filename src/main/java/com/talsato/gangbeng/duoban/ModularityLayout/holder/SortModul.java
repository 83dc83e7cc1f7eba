/*
 * Wraps the category list for one sort row read by SortViewHolder.bind; the initial empty list is
 * replaced by the constructor's argument.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import com.talsato.gangbeng.duoban.ModularityLayout.LayoutItem;
import com.talsato.gangbeng.duoban.javaBean.Sort;

import java.util.ArrayList;
import java.util.List;

public class SortModul implements LayoutItem<List<Sort>> {

    List<Sort> sorts = new ArrayList<>();

    public SortModul(List<Sort> sorts) {
        this.sorts = sorts;
    }

    public List<Sort> getSorts() {
        return sorts;
    }
}
