/*
 * Shows a full-width sheet of option buttons anchored to the bottom of the screen, one per
 * ActionType, and reports the tapped one to an OptionListener. showOptions shows the dialog first
 * so its layout is inflated and bound, then builds the buttons, then stretches the window to the
 * display width. The listener has to be set before showOptions, because a button only gets a click
 * handler if a listener exists when it is built.
 */
package com.talsato.gangbeng.duoban.ReportAndDragBlack;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;

public class ReportDialog extends Dialog {
    @BindView(R.id.content_view)
    LinearLayout contentView;
    OptionListener listener;

    public ReportDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    private View createOptionView(final ActionType action) {
        TextView option = new TextView(getContext());
        // Cancel is drawn as a filled red button with white text; every other action gets an
        // outlined button with dark gray text.
        if (action.equals(ActionType.Cancel)) {
            option.setBackgroundResource(R.drawable.bg_solid_rectangle_red);
            option.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            option.setBackgroundResource(R.drawable.bg_strike_rectangle);
            option.setTextColor(getContext().getResources().getColor(R.color.text_gray_dark));
        }
        option.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        option.setText(action.getLabel());
        option.setGravity(Gravity.CENTER);
        // Padding and margins here are raw pixels, while the text size of 16 is in sp.
        option.setPadding(0, 30, 0, 30);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 35, 0, 0);
        option.setLayoutParams(params);
        if (listener != null) {
            option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ReportDialog.this.dismiss();
                    listener.onOptionSelected(action);
                }
            });
        }
        return option;
    }

    private void setOptions(ActionType... actions) {
        // Old buttons are removed first, so showing the dialog again with other options does not
        // keep the previous ones.
        contentView.removeAllViews();
        for (ActionType actionType : actions) {
            contentView.addView(createOptionView(actionType));
        }
    }

    public void showOptions(Activity context, ActionType... Options) {
        // show() must come first: on the first call it runs onCreate, which sets the layout and
        // binds the contentView that setOptions fills.
        super.show();
        setOptions(Options);
        Display display = context.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = display.getWidth();
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_dialog);
        ButterKnife.bind(this);

    }

    public interface OptionListener {
        void onOptionSelected(ActionType actionType);

    }

}
