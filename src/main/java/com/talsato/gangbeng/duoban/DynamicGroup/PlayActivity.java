/*
 * Full-screen player for the "path" extra. onCreate binds the player, prefixes the path with the
 * media host and clicks start so playback begins at once. Back first lets the player handle it,
 * for example leaving full screen, and pausing the activity releases every video.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseFragmentActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class PlayActivity extends BaseFragmentActivity {
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard play;

    private String path;

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has handled the press, and then the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.bind(this);
        path = getIntent().getStringExtra("path");//视频地址
        // The player URL is the media host plus the given path.
        play.setUp("http://media.example/" + path, 0, new Object[]{""});
        //Start Play
        play.startButton.performClick();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and frees playback whenever the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
