/*
 * Shows a spinner with text while work runs, then swaps to a success icon and dismisses itself
 * after a delay. showLoading shows the dialog and cancels any pending auto-dismiss. The
 * showSuccess variants reuse the shown views and post message 1 to handler, which dismisses only
 * while the owning activity is still alive.
 */
package com.talsato.gangbeng.duoban.UI;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

public class ProgressDialog extends Dialog {

    ProgressBar progressBar;
    TextView progressText;
    ImageView resultImage;
    /**
     * Created with no looper during construction, so it uses the constructing thread's looper and
     * the dismiss runs there.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            //得到当前活动的Activity
            Activity currentActivity = getOwnerActivity();
            // The stored context is checked because getContext() on a themed Dialog returns a
            // wrapper, not the activity. With neither an owner activity nor an activity context,
            // the dialog is never dismissed here.
            if (context instanceof Activity) {
                currentActivity = (Activity) context;
            }
            if (currentActivity != null && (!currentActivity.isFinishing()) && context != null) {
                //说明这个Activity还没销毁

                Logger.log("dissmissHandler");
                ProgressDialog.this.dismiss();

            }
            return true;
        }
    });
    Context context;

    public ProgressDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
    }

    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(int text) {
        showLoading(context.getString(text));
    }

    public void showSuccess(int text) {
        showSuccess(context.getString(text));
    }

    public void showLoading(String text) {
        // Removing message 1 stops a success shown just before from closing this new loading
        // state.
        handler.removeMessages(1);
        // show() comes before the view calls because onCreate, which finds the views, runs on the
        // first show.
        show();
        progressText.setText(text == null ? "   请等待..." : text);
        progressBar.setVisibility(View.VISIBLE);
        resultImage.setVisibility(View.GONE);
    }

    public void showSuccessLong(int text) {
        showSuccessLong(context.getString(text));
    }

    public void showSuccess(String text) {
        // Does not call show(), so the dialog must already have been shown or progressBar is still
        // null. It closes after 1000 ms; the long variant closes after 1500 ms.
        progressBar.setVisibility(View.GONE);
        resultImage.setImageResource(R.drawable.progress_ok);
        resultImage.setVisibility(View.VISIBLE);
        progressText.setText(text);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    public void showSuccessLong(String text) {
        progressBar.setVisibility(View.GONE);
        resultImage.setImageResource(R.drawable.progress_ok);
        resultImage.setVisibility(View.VISIBLE);
        progressText.setText(text);
        handler.sendEmptyMessageDelayed(1, 1500);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.progress_dialog, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        progressText = (TextView) view.findViewById(R.id.progress_text);
        resultImage = (ImageView) view.findViewById(R.id.progress_result);


    }
}
