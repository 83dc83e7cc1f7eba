// Stand-in for the NetEase NIM SDK (served, but it only talks to NetEase's cloud): an image attachment that is
// already a file on this device counts as downloaded (its thumbnail is the file itself); the message's new state
// goes to the status observers on the main looper. Any other attachment cannot be fetched here.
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

import java.io.File;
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
        LocalFuture<Void> future = new LocalFuture<>();
        boolean local = msg.getAttachment() instanceof ImageAttachment
                && ((ImageAttachment) msg.getAttachment()).getPath() != null
                && new File(((ImageAttachment) msg.getAttachment()).getPath()).isFile();
        if (local) {
            ImageAttachment attachment = (ImageAttachment) msg.getAttachment();
            attachment.setThumbPath(attachment.getPath());
        }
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
        return future;
    }
}
