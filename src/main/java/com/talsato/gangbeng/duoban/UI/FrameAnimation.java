package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Plays a list of drawable frames once, gapTime ms apart, and reports start and end.
 */
public class FrameAnimation extends AppCompatImageView {
    private int[] frameIds = new int[0];
    private int gapTime = 50;
    private int frameIndex;
    private OnFrameFinishedListener listener;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (frameIndex < frameIds.length) {
                setImageResource(frameIds[frameIndex++]);
                postDelayed(this, gapTime);
            } else {
                setImageDrawable(null);
                if (listener != null) listener.onFrameFinished();
            }
        }
    };

    public FrameAnimation(Context context) {
        super(context);
    }

    public FrameAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapResoursID(int[] frameIds) {
        this.frameIds = frameIds;
    }

    public void setGapTime(int gapTime) {
        this.gapTime = gapTime;
    }

    public void setOnFrameFinisedListener(OnFrameFinishedListener listener) {
        this.listener = listener;
    }

    /**
     * Starts from the first frame; a run still going is cut short.
     */
    public void start() {
        removeCallbacks(nextFrame);
        frameIndex = 0;
        if (listener != null) listener.onFrameStart();
        nextFrame.run();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }

    public interface OnFrameFinishedListener {
        void onFrameStart();

        void onFrameFinished();
    }
}
