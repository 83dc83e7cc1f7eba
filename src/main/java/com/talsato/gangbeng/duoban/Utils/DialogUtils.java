/*
 * Static helpers that build dialogs with CustomDialogBuilder around an inflated layout and hand
 * the user's answer to an InputCallback: a date picker returning a padded date string, a
 * one-button tip, a length-limited text input and a confirm prompt. Cancel buttons only dismiss,
 * so callbacks fire solely from the positive button.
 */
package com.talsato.gangbeng.duoban.Utils;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.dialog.CustomDialogBuilder;

public class DialogUtils {



    //时间选择dialog
    public static void showDatePicker(final Context context,
                                      final InputCallback callback) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setTitle(context.getString(R.string.register_dialogHint));

        View contentView = View.inflate(context,
                R.layout.dialog_time_select, null);
        builder.setContentView(contentView);

        final DatePicker datePicker = (DatePicker) contentView.findViewById(R.id.selectTime);
        builder.setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String year = datePicker.getYear()+"";
                // DatePicker months are zero-based, hence the +1; month and day are zero-padded to
                // two digits, so month index 2 and day 5 become "-03-05".
                int mouth = datePicker.getMonth()+1;
                String mouthStr = mouth <10?"0"+mouth:mouth+"";
                int day = datePicker.getDayOfMonth();
                String dayStr = day <10?"0"+day:day+"";

                callback.onInput(year+"-"+mouthStr+"-"+dayStr);
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    //提示dialog
    public static void showTip(final Context context, String msg) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);

        View contentView = View.inflate(context,
                R.layout.dialog_show_tip, null);
        builder.setContentView(contentView);

        TextView showTipTv = (TextView) contentView.findViewById(R.id.dialog_showTipTv);
        showTipTv.setText(msg);
        // A null listener lets the sure button just close the dialog; the negative button is
        // hidden so only one choice shows.
        builder.setPositiveButton(context.getString(R.string.sure), null);
        builder.hideNegativeButton();
        builder.create().show();
    }

    //选择后点击确定
    public interface InputCallback{
        /**
         * Receives the dialog result: the date string, the trimmed text, or "1" from showConfirm.
         */
        void onInput(String content);
    }

    /**
     * maxLen caps the typed length through a LengthFilter and inputType sets the keyboard, such as
     * a number class; the trimmed text, possibly empty, goes to the callback.
     */
    public static void showInput(final Context context, String hiniMsg, int maxLen,
                                 int inputType, final InputCallback callback){
        CustomDialogBuilder builder = new CustomDialogBuilder(context);

        View contentView = View.inflate(context, R.layout.dialog_edittext_select, null);
        builder.setContentView(contentView);

        final EditText editText = (EditText) contentView.findViewById(R.id.dialog_editText);
        editText.setHint(hiniMsg);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        editText.setInputType(inputType);


        builder.setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = editText.getText().toString().trim();
                callback.onInput(input+"");
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    public static void showConfirm(final Context context, String msg, final InputCallback callback){
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setTitle("提示");

        View contentView = View.inflate(context, R.layout.dialog_show_tip, null);
        builder.setContentView(contentView);

        TextView contentTv = (TextView)contentView.findViewById(R.id.dialog_showTipTv);
        contentTv.setText(msg);

        builder.setPositiveButton(context.getString(R.string.sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The fixed value "1" only signals that the user confirmed; cancelling never calls
                // back.
                callback.onInput("1");
            }
        });

        builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
