package com.talsato.gangbeng.duoban.UI;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;

/**
 * Play button for one audio file: a tap plays it from the start, a tap while playing stops it.
 */
public class VoicePlayer extends AppCompatTextView implements View.OnClickListener {
    private Uri uri;
    private MediaPlayer player;

    public VoicePlayer(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public VoicePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setUri(Uri uri) {
        stop();
        this.uri = uri;
    }

    @Override
    public void onClick(View v) {
        if (player != null) {
            stop();
        } else if (uri != null) {
            player = new MediaPlayer();
            try {
                player.setDataSource(getContext(), uri);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        stop();
                    }
                });
                player.prepare();
                player.start();
            } catch (IOException e) {
                stop();
            }
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
