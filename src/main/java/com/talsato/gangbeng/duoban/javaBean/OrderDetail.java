/*
 * Holds one order's values: a nested UserBean and WanbanBean, three double amounts, a count, int
 * status codes, identifiers and time strings. Every field is set independently through its setter,
 * and no method computes, checks or reconciles one value against another. The getters return the
 * stored UserBean and WanbanBean themselves, so edits through them change this OrderDetail.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class OrderDetail {

    /**
     * user and wanban stay null until set, so calling getUser().getNickname() on an unset instance
     * throws NullPointerException.
     */
    private UserBean user;
    private WanbanBean wanban;
    private String common;
    /**
     * goodsprice, price and one_price are doubles, so amounts are held in binary floating point;
     * 0.1 + 0.2 yields 0.30000000000000004, and exact sums need rounding or BigDecimal.
     */
    private double goodsprice;
    private double price;
    private double one_price;
    /**
     * num is stored apart from the prices; nothing here checks that price equals one_price times
     * num, so with one_price 2.5 and num 4 a price other than 10.0 is still accepted.
     */
    private int num;
    /**
     * status, order_record and user_type read 0 until set, so an unset value cannot be told apart
     * from a stored 0.
     */
    private int status;
    private String ordersn;
    private int order_record;
    /**
     * finishtime, createtime and returntime are Strings; no date parsing or ordering check happens
     * here.
     */
    private String finishtime;
    private String createtime;
    private String order_id;
    private String returntime;
    private int user_type;
    private String title;
    private String danwei;

    public String getCommon() {
        return common;
    }

    public void setCommon(String common) {
        this.common = common;
    }

    public UserBean getUser() {
        return user;
    }

    public WanbanBean getWanban() {
        return wanban;
    }

    public double getGoodsprice() {
        return goodsprice;
    }

    public double getPrice() {
        return price;
    }

    public double getOne_price() {
        return one_price;
    }

    public int getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public String getOrdersn() {
        return ordersn;
    }

    public int getOrder_record() {
        return order_record;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getReturntime() {
        return returntime;
    }

    public int getUser_type() {
        return user_type;
    }

    public String getTitle() {
        return title;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setWanban(WanbanBean wanban) {
        this.wanban = wanban;
    }

    public void setGoodsprice(double goodsprice) {
        this.goodsprice = goodsprice;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setOne_price(double one_price) {
        this.one_price = one_price;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrdersn(String ordersn) {
        this.ordersn = ordersn;
    }

    public void setOrder_record(int order_record) {
        this.order_record = order_record;
    }

    public void setFinishtime(String finishtime) {
        this.finishtime = finishtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setReturntime(String returntime) {
        this.returntime = returntime;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    /**
     * Static, so it can be built on its own as new OrderDetail.UserBean(); its user_id is an int,
     * while WanbanBean's wanban_id and ChatOrder's user_id are Strings, so comparing them needs a
     * conversion.
     */
    public static class UserBean {
        private String avatar;
        private String nickname;
        private int age;
        private int sex;
        private int user_id;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAge() {
            return age;
        }



        public int getSex() {
            return sex;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Static like UserBean; its int order_num is stored as given and is not derived from anything
     * in this class.
     */
    public static class WanbanBean {
        private String wanban_id;
        private String avatar;
        private String nickname;
        private int age;
        private int sex;
        private int order_num;
        /**
         * record is a float here, whereas Appraise keeps record as an int.
         */
        private float record;

        public String getWanban_id() {
            return wanban_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getAge() {
            return age;
        }

        public int getSex() {
            return sex;
        }

        public int getOrder_num() {
            return order_num;
        }

        public float getRecord() {
            return record;
        }

        public void setWanban_id(String wanban_id) {
            this.wanban_id = wanban_id;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setOrder_num(int order_num) {
            this.order_num = order_num;
        }

        public void setRecord(float record) {
            this.record = record;
        }
    }
}
