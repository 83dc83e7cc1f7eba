/*
 * Static shortcuts that build one action object per kind of item (user, chat room, product,
 * dynamic post) and pass the host activity along; every call returns a new instance. Only the
 * dynamic-post variant also takes a ResultCallback.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.support.v7.app.AppCompatActivity;

import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;
import com.talsato.gangbeng.duoban.javaBean.Product;
import com.talsato.gangbeng.duoban.javaBean.User;

public class DialogFactory {
    public static UserAction getUserDialog(AppCompatActivity context, User user) {
        return new UserAction(context, user);
    }


    public static ChatRoomReportAction getChatRoomDialog(AppCompatActivity context, ChatRoom room) {
        return new ChatRoomReportAction(context, room);
    }

    public static ProductAction getProductDialog(AppCompatActivity context, Product product) {
        return new ProductAction(context, product);
    }

    public static DynamicAction getDynamicDialog(AppCompatActivity context, Dynamic dynamic, BlackListHelper.ResultCallback callback) {
        return new DynamicAction(context, dynamic, callback);
    }
}
