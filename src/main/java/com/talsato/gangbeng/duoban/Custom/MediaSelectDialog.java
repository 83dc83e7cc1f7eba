/*
 * A dialog that offers an image option, a video option and a cancel option. The two media options
 * report a type code to the registered listener and then close the dialog. Views are looked up and
 * wired in onCreate, which runs during the first show, so showFromBottom calls show before
 * resizing the window.
 */
package com.talsato.gangbeng.duoban.Custom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gangbeng.daren.R;

public class MediaSelectDialog extends Dialog implements View.OnClickListener {
    private TextView imgView;
    private TextView videoView;
    private TextView cancelView;
    private OnSelectListener listener;
    Activity activity;

    public MediaSelectDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Sizes the window to the full display width and one third of its height, anchored at the
     * bottom. Integer division truncates, so a 1921 px tall display gives 640 px.
     */
    public void showFromBottom(Activity activity) {
        super.show();
        this.activity = activity;
        Display display = activity.getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow()
                .getAttributes();
        lp.width = display.getWidth();
        lp.height = display.getHeight() / 3;
        getWindow().setAttributes(lp);

        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Register a listener before the image or video option can be tapped, because onClick calls it
     * directly.
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Ids that match no case are ignored. The listener runs before dismiss, so it is called
        // while the dialog is still showing.
        switch (view.getId()) {
            case R.id.img:
                listener.onSelect(1);
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
            case R.id.vedio:
                listener.onSelect(2);
                dismiss();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        cancelView = (TextView) findViewById(R.id.cancel);
        imgView = (TextView) findViewById(R.id.img);
        videoView = (TextView) findViewById(R.id.vedio);
        videoView.setOnClickListener(this);
        imgView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }


    /**
     * Receives 1 for image and 2 for video; cancel reports nothing.
     */
    public interface OnSelectListener {
        void onSelect(int type);
    }
}
