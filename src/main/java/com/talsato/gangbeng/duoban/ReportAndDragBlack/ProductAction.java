/*
 * Handles actions on a product card by acting on the product's owner. Report opens a user report
 * with the product's wanban id and nickname. DragBlack asks for confirmation and then blacklists
 * that id through the inherited helper. Other action types do nothing.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.support.v7.app.AppCompatActivity;

import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.javaBean.Product;

public class ProductAction extends BlackListHelper {

    Product product;


    public ProductAction(AppCompatActivity activity, Product product) {
        super(activity);

        this.product = product;

    }

    public void onAction(ActionType actionType) {
        switch (actionType) {
            case Report:
                ReportActivity.start(getActivity(), ReportActivity.ReportType.User, String.valueOf(product.getWanban_id()),product.getNickname());
                break;
            case DragBlack:
                DialogUtils.showConfirm(getActivity(), "是否确认拉黑该用户?", new DialogUtils.InputCallback() {
                    @Override
                    public void onInput(String value) {
                        // Only a dialog result of "1" adds the blacklist entry.
                        if (value.equals("1")) {

                            addToBlacklist(String.valueOf(product.getWanban_id()));

                        }
                    }
                });
                break;

            default:
                break;
        }

    }

}
