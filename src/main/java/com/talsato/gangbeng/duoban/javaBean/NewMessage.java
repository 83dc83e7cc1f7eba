/*
 * Read-only message summary: the int no_read count and a nested MsgInfoBean whose only field is
 * avatar; msg_info stays null if unfilled.
 */
package com.talsato.gangbeng.duoban.javaBean;

public class NewMessage {
    private MsgInfoBean msg_info;
    private int no_read;

    public MsgInfoBean getMsg_info() {
        return msg_info;
    }

    public int getNo_read() {
        return no_read;
    }

    public static class MsgInfoBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }
    }
}
