/*
 * Handles actions on one dynamic post. Report opens the report screen with the post's record id
 * and the author's nickname. Delete asks for confirmation and then sends a delete request for that
 * record. A successful delete is passed to the optional listener as the string "delete", so the
 * caller can refresh. Report gives no callback, and other action types are ignored.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.support.v7.app.AppCompatActivity;

import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;

public class DynamicAction extends BlackListHelper {

    Dynamic dynamic;
    BlackListHelper.ResultCallback listener;

    public DynamicAction(AppCompatActivity activity, Dynamic dynamic,  BlackListHelper.ResultCallback listener) {
        super(activity);


        this.dynamic = dynamic ;

        this.listener = listener ;

    }


    /**
     * Only a success callback is supplied, so a failed request never reaches the listener.
     */
    private void deleteDynamic(String recordId) {
        HttpRequest.create("appdeldynamic", getActivity())
                .addParam("record_id", new String[]{recordId})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        if (listener != null) {
                            listener.onResult("delete");
                        }

                    }
                });
    }



    public void onAction(ActionType actionType) {
        switch (actionType) {
            case Report:
                ReportActivity.start(getActivity(), ReportActivity.ReportType.Dynamic, dynamic.getRecord_id() , dynamic.getNickname());

                break;
            case Delete:
                DialogUtils.showConfirm(getActivity(), "是否删除此动态?", new DialogUtils.InputCallback() {
                    @Override
                    public void onInput(String value) {
                        // Only a dialog result of "1" goes on to the request; any other value
                        // leaves the post untouched.
                        if (value.equals("1")) {
                            deleteDynamic(dynamic.getRecord_id());
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

}
