/*
 * Base for helpers that can blacklist a user: it keeps the host activity and offers
 * addToBlacklist, which sends the id to the server and shows a tip on success. ResultCallback is
 * the callback type DialogFactory hands on to DynamicAction.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.support.v7.app.AppCompatActivity;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;

import java.lang.ref.WeakReference;

public abstract class BlackListHelper {

    public interface ResultCallback {
        public void onResult(String username);
    }

    /**
     * Held weakly, so a pending request does not keep a closed activity alive; getActivity can
     * then return null.
     */
    WeakReference<AppCompatActivity> activityRef;

    public BlackListHelper(AppCompatActivity activity) {
        activityRef = new WeakReference<>(activity);
    }

    protected AppCompatActivity getActivity() {
        return activityRef.get();
    }

    protected void addToBlacklist(String black) {
        HttpRequest.create("appaddblacklist", getActivity())
                .addParam("black", new String[]{black})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DialogUtils.showTip(getActivity(), getActivity().getString(R.string.already_black));
                    }

                    // A failed request is ignored here: no tip or message is shown.
                    @Override
                    public void onError(String errorCode, String msg) {
                    }
                });
    }
}
