/*
 * Groups a GoodsBean, an OrderBean and an int user_type into one object, with the two nested
 * static classes holding the goods and order values. The getters return the stored nested objects
 * themselves, so changes made through a returned GoodsBean or OrderBean are seen by this
 * ChatOrder. Nothing links the two parts: OrderBean's main_goods and GoodsBean's goods_id are set
 * independently.
 */
package com.talsato.gangbeng.duoban.javaBean;

//订单历史记录
public class ChatOrder {

    /**
     * goods and order stay null until their setters run, so callers reading fields through
     * getGoods() or getOrder() must expect null on an unset instance.
     */
    private GoodsBean goods;
    private OrderBean order;
    private int user_type;

    public GoodsBean getGoods() {
        return goods;
    }

    public OrderBean getOrder() {
        return order;
    }

    public int getUser_type() {
        return user_type;
    }

    public void setGoods(GoodsBean goods) {
        this.goods = goods;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    /**
     * Being static, GoodsBean can be created without a ChatOrder instance, as new
     * ChatOrder.GoodsBean().
     */
    public static class GoodsBean {
        /**
         * price is a String here, unlike the double prices in OrderDetail, so no numeric handling
         * occurs.
         */
        private String price;
        private String goods_id;
        private String danwei;
        private String title;
        private String avatar;

        public String getPrice() {
            return price;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getDanwei() {
            return danwei;
        }

        public String getTitle() {
            return title;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setDanwei(String danwei) {
            this.danwei = danwei;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class OrderBean {
        private String paylog_id;
        private String seller_id;
        private String main_goods;
        /**
         * order_status reads 0 until set; every other OrderBean field is a String and reads null.
         */
        private int order_status;
        private String user_id;
        private String order_id;

        public String getPaylog_id() {
            return paylog_id;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getMain_goods() {
            return main_goods;
        }

        public int getOrder_status() {
            return order_status;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setPaylog_id(String paylog_id) {
            this.paylog_id = paylog_id;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public void setMain_goods(String main_goods) {
            this.main_goods = main_goods;
        }

        public void setOrder_status(int order_status) {
            this.order_status = order_status;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}
