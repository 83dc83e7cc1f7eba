/*
 * Passes queued items to an Android Handler from a background thread. enqueue adds items to an
 * unbounded queue, and each start() spawns a thread that takes one item and sends it to the
 * handler as a Message's obj. After a send the thread ends, so start() must be called again for
 * each later item.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.os.Handler;
import android.os.Message;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

import java.util.concurrent.LinkedBlockingQueue;

public class MessageDispatcher<T>{
    private Handler handler;
    private LinkedBlockingQueue queue;
    private Runnable dispatchTask = new Runnable() {
        @Override
        public void run() {
            dispatchNext();
        }
    };

    public MessageDispatcher(){
        queue = new LinkedBlockingQueue();
    }

    // Blocks until an item is queued, then hands it to the handler; without a handler it waits for the next item
    private void dispatchNext(){
        try {
            Object data = queue.take();
            if (data != null && handler != null) {
                Message msg = new Message();
                msg.obj = data;
                handler.sendMessage(msg);
            } else
                start();
        } catch (InterruptedException|NullPointerException e) {
            Logger.log(e);
            // After logging, a fresh thread starts waiting so dispatching does not stop.
            start();
        }
    }

    public void start(){
        Thread thread = new Thread(dispatchTask);
        thread.start();
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public void enqueue(T data){
        queue.offer(data);
    }
}
