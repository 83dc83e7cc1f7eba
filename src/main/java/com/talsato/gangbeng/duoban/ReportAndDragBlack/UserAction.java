/*
 * Handles report and blacklist actions for one user. Report opens the user report screen with the
 * user's id and nickname. DragBlack confirms first and then blacklists the id through the
 * inherited helper. Other actions are ignored.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.support.v7.app.AppCompatActivity;

import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.javaBean.User;

//用户举报和拉黑
public class UserAction extends BlackListHelper {

    User user;


    public UserAction(AppCompatActivity activity, User user) {
        super(activity);

        this.user = user;

    }

    public void onAction(ActionType actionType) {
        switch (actionType) {
            case Report:
                ReportActivity.start(getActivity(), ReportActivity.ReportType.User, String.valueOf(user.getId()), user.getNickname());
                break;
            case DragBlack:
                DialogUtils.showConfirm(getActivity(), "是否确认拉黑该用户?", new DialogUtils.InputCallback() {
                    @Override
                    public void onInput(String value) {
                        // The id is turned into a string here just as for reports, so both paths
                        // send the same value. Only "1" from the dialog goes on.
                        if (value.equals("1")) {
                            addToBlacklist(String.valueOf(user.getId()));

                        }
                    }
                });
                break;
            default:
                break;
        }
    }

}
