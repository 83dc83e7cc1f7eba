/*
 * Builds a titled dialog with optional positive and negative buttons and either a message or a
 * custom content view. Builder setters only store values and return the builder for chaining.
 * create inflates the dialog layout, fills it from those values and returns a new CustomDialog
 * that touches outside cannot cancel.
 */
package com.talsato.gangbeng.duoban.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gangbeng.daren.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {

        private Context context;
        private String title;//标题
        private String message;//信息
        private String positiveText;//确认
        private String negativeText;//取消
        private View contentView;//中间内容view
        private DialogInterface.OnClickListener positiveListener, negativeListener;//确认 取消监听
        /**
         * Applied after the button wiring, so it hides the negative button even when negative text
         * was set.
         */
        boolean hideNegativeButton = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 隐藏取消按钮
         */
        public Builder hideNegativeButton() {
            hideNegativeButton = true;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder setTitle(String title) {

            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);
            View layout = inflater.inflate(R.layout.dialog_normal_layout, null);
            // The layout is inflated with no parent, then added with full width and wrapped
            // height.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);

            // A button gets text and a click handler only when its text was set; otherwise it
            // keeps what the layout gives it.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton)).setText(positiveText);
                ((Button) layout.findViewById(R.id.positiveButton)).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // The listener is optional and runs before the dismiss, receiving
                                // this dialog and BUTTON_POSITIVE. The dialog closes either way.
                                if (positiveListener != null)
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                dialog.dismiss();
                            }
                        });
            }
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton)).setText(negativeText);
                ((Button) layout.findViewById(R.id.negativeButton)).setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Same as the positive button, with BUTTON_NEGATIVE.
                                if (negativeListener != null)
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                dialog.dismiss();
                            }
                        });
            }
            if (hideNegativeButton)
                layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
            // A message takes precedence over a content view; the content view replaces every
            // child of the body only when no message is set. addView throws if that view already
            // has a parent, as it would after an earlier create with the same view.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(contentView);

            }
            // Installs the filled layout as the dialog's content before it is returned.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
