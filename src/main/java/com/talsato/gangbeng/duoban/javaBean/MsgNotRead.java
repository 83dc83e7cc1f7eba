/*
 * Holds four pairs of values, each a String count and a LastBean with createtime and content, for
 * the system, order, notice and newfriend groups. Counts stay Strings, so nothing here parses them
 * or checks that a count agrees with its LastBean.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class MsgNotRead {

    /**
     * Each LastBean field is null until set; because the getters return the stored object, the
     * same LastBean assigned to two fields is shared, and a change through one shows through both.
     */
    private LastBean last_system;
    private LastBean last_order;
    private String system_num;
    private String order_num;
    private String notice_num;
    private LastBean last_newfriend;
    private LastBean last_notice;
    private String newfriend_num;

    public LastBean getLast_system() {
        return last_system;
    }

    public LastBean getLast_order() {
        return last_order;
    }

    public String getSystem_num() {
        return system_num;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getNotice_num() {
        return notice_num;
    }

    public LastBean getLast_newfriend() {
        return last_newfriend;
    }

    public LastBean getLast_notice() {
        return last_notice;
    }

    public String getNewfriend_num() {
        return newfriend_num;
    }

    public void setLast_system(LastBean last_system) {
        this.last_system = last_system;
    }

    public void setLast_order(LastBean last_order) {
        this.last_order = last_order;
    }

    public void setSystem_num(String system_num) {
        this.system_num = system_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setNotice_num(String notice_num) {
        this.notice_num = notice_num;
    }

    public void setLast_newfriend(LastBean last_newfriend) {
        this.last_newfriend = last_newfriend;
    }

    public void setLast_notice(LastBean last_notice) {
        this.last_notice = last_notice;
    }

    public void setNewfriend_num(String newfriend_num) {
        this.newfriend_num = newfriend_num;
    }

    /**
     * Static, so a LastBean is created without a MsgNotRead instance, as new
     * MsgNotRead.LastBean(); one type serves all four last_ fields.
     */
    public static class LastBean {
        private String createtime;
        private String content;

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
