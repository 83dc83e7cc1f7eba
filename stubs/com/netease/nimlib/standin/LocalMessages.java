// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): an image attachment is
// fetched from its URL on the app's server unless it is a file on this device already (its thumbnail is the file
// itself); the message's new state goes to the status observers on the main looper. Any other attachment cannot
// be fetched here.
package com.netease.nimlib.standin;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalMessages implements MsgService, MsgServiceObserve {
    private static final int RES_ENONEXIST = 404;

    private final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();

    @Override
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        if (register) {
            if (!statusObservers.contains(observer)) {
                statusObservers.add(observer);
            }
        } else {
            statusObservers.remove(observer);
        }
    }

    @Override
    public AbortableFuture<Void> downloadAttachment(final IMMessage msg, boolean thumb) {
        final LocalFuture<Void> future = new LocalFuture<>();
        new Thread("nim-download") {
            @Override
            public void run() {
                boolean local = fetch(msg);
                if (msg instanceof LocalChatRoomMessage) {
                    ((LocalChatRoomMessage) msg).setAttachStatus(local ? AttachStatusEnum.transferred : AttachStatusEnum.fail);
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for (Observer<IMMessage> observer : statusObservers) {
                            observer.onEvent(msg);
                        }
                    }
                });
                if (local) {
                    future.succeed(null);
                } else {
                    future.fail(RES_ENONEXIST);
                }
            }
        }.start();
        return future;
    }

    /** Puts an image on this device (from its URL unless it is a file here already); false if it can't be had. */
    private static boolean fetch(IMMessage msg) {
        if (!(msg.getAttachment() instanceof ImageAttachment)) {
            return false;
        }
        ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
        if (attachment.getPath() == null || !new File(attachment.getPath()).isFile()) {
            if (attachment.getUrl() == null) {
                return false;
            }
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(attachment.getUrl()).build()).execute();
                if (!response.isSuccessful()) {
                    return false;
                }
                File file = File.createTempFile("nim", ".img");
                Files.write(file.toPath(), response.body().bytes());
                attachment.setPath(file.getPath());
            } catch (IOException e) {
                return false;
            }
        }
        attachment.setThumbPath(attachment.getPath());
        return true;
    }
}
