/*
 * Serializable filter group: a key, a display name and its option list, sorts. Each SortsBean is
 * an id and title pair set only through its constructor. Both classes implement Serializable, as
 * Java serialization of a condition together with its SortsBean entries needs.
 */
package com.talsato.gangbeng.duoban.javaBean;

import java.io.Serializable;
import java.util.List;

public class FilterCondition implements Serializable {
    private String key;
    private String name;
    private List<SortsBean> sorts;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public List<SortsBean> getSorts() {
        return sorts;
    }

    public static class SortsBean implements Serializable {
        private String id;
        private String title;

        public SortsBean(String id, String title) {
            this.id = id;
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
