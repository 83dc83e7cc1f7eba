/*
 * Records a voice clip to a WAV file while the user holds a button, lets them play it back, and
 * returns its path through RecordCallback. The dialog has two layouts: record mode, where
 * touch-down starts AudioRecorder feeding AudioFileWriter and touch-up or the 16-second timer
 * stops it, and play mode, where a MediaPlayer prepared from recordPath plays the file. Setting
 * recordPath before the first show opens the dialog in play mode. The MediaPlayer is released on
 * each dismiss and rebuilt on the next show, with playerReleased tracking which state it is in.
 */
package com.talsato.gangbeng.duoban.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.FileNameUtils;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.audio.AudioFileWriter;
import com.talsato.gangbeng.duoban.audio.AudioRecorder;
import com.talsato.gangbeng.duoban.Utils.CacheManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 录音Dialog;
 */
public class AudioRecordDialog extends Dialog implements AudioRecorder.RecorderListener {
    @BindView(R.id.cancel)
    ImageView cancel;
    @BindView(R.id.hold_record)
    AppCompatButton holdRecord;
    @BindView(R.id.record_layout)
    RelativeLayout recordLayout;
    @BindView(R.id.play_start)
    AppCompatImageButton playStart;
    @BindView(R.id.reset_record)
    AppCompatButton resetRecord;
    @BindView(R.id.finish_record)
    AppCompatButton finishRecord;
    @BindView(R.id.play_layout)
    RelativeLayout playLayout;
    @BindView(R.id.time_text)
    TextView timeText;

    /**
     * Optional; every use checks it for null.
     */
    RecordCallback callback;
    /*录音保存路径，如果有录音，不为空*/
    String recordPath = null;
    /*录音是否有效*/
    boolean recordEnabled = true;
    /*录音时长*/
    int recordSeconds = 0;//秒

    /**
     * onRecordFinished receives null after a recorder error; onDuration receives the MediaPlayer
     * duration in milliseconds.
     */
    public interface RecordCallback {
        void onRecordFinished(String recordPath);

        void onError(String msg);

        void onDuration(int duration);
    }

    public AudioRecordDialog(Context context) {
        super(context, R.style.AudioDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_record_dialog);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        // Must run before any recording, because startRecording asks storageHelper for the voice
        // directory.
        initStorage();

        // These objects are created before setPlayMode(false) below, which calls
        // mediaPlayer.stop().
        recorder = new AudioRecorder();
        fileWriter = new AudioFileWriter();
        mediaPlayer = new MediaPlayer();

        // 如果有录音路径就是播放录音；
        if (recordPath == null) {
            setPlayMode(false);
        } else {
            setPlayMode(true);
        }

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The flag is reset before preparePlayback, because preparePlayback only stores
                // the path and returns while playerReleased is true.
                if (playerReleased) {
                    mediaPlayer = new MediaPlayer();
                    playerReleased = false;
                }
                if (recordPath != null) {
                    preparePlayback(recordPath);
                }
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismiss; the pending tick is removed so playbackHandler does not
                // call into the released player. A recording in progress is not stopped here.
                mediaPlayer.stop();
                playbackHandler.removeMessages(1);
                mediaPlayer.release();
                playerReleased = true;
            }
        });

        holdRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN resets the counter, shows 00:00 and arms the first tick; UP stops recording
                // and cancels the tick. Other actions are consumed without effect, since true is
                // always returned.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Logger.debug("startRecord");
                        startRecording();
                        recordSeconds = 0;
                        showTime(recordSeconds*1000);
                        holdRecord.setText("");
                        // The first tick comes after 1005 ms; later ticks re-arm every 1000 ms.
                        timerHandler.sendEmptyMessageDelayed(1,1005);
                        break;
                    case MotionEvent.ACTION_UP:
                        Logger.debug("endRecord");
                        stopRecording();
                        holdRecord.setText(R.string.hold_down_record);
                        timerHandler.removeMessages(1);
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Each tick adds one second and re-arms; the 16th tick, about 16 s after the press, shows
     * 00:16 and stops recording just as ACTION_UP does.
     */
    Handler timerHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recordSeconds++;
                    Logger.debug("recordLength" + recordSeconds);
                    showTime(recordSeconds*1000);
                    if (recordSeconds >= 16) {
                        Logger.debug("endRecord");
                        stopRecording();
                        holdRecord.setText(R.string.hold_down_record);
                        timerHandler.removeMessages(1);
                    } else {
                        timerHandler.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * While playing, shows the position and re-arms every second; the chain ends when a tick finds
     * the player stopped, for example after completion.
     */
    Handler playbackHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (mediaPlayer.isPlaying()) {
                showTime(mediaPlayer.getCurrentPosition());
                Logger.debug("handleMessage" + mediaPlayer.getCurrentPosition());
                playbackHandler.sendEmptyMessageDelayed(1, 1000);
            }
            return true;
        }
    });

    /**
     * Formats the value as milliseconds in GMT, so the local offset does not shift it: 75000 shows
     * "01:15". mm is minute-of-hour, so 3600000 shows "00:00".
     */
    private void showTime(long time) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("mm:ss");
        mSimpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        timeText.setText(mSimpleDateFormat.format(time));
    }

    /**
     * 切换播放模式；
     */
    private void setPlayMode(boolean play) {
        // Going back to record mode resets the counter display and stops the player; recordPath is
        // kept.
        if (play) {
            recordLayout.setVisibility(View.GONE);
            playLayout.setVisibility(View.VISIBLE);
        } else {
            playLayout.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            recordSeconds = 0;
            showTime(recordSeconds*1000);
            mediaPlayer.stop();
        }
    }

    /**
     * =======================================录音部分=========================================
     */
    private CacheManager storageHelper;

    private void initStorage() {
        storageHelper = new CacheManager(getContext());
    }

    private AudioFileWriter fileWriter;
    private AudioRecorder recorder;

    /**
     * The file goes in the voice directory with a generated name and a .wav suffix; recordEnabled
     * is true only if opening the writer and starting the recorder throw no IOException.
     */
    public void startRecording() {
        try {
            String dir = storageHelper.getVoiceDir().getPath();
            // The voice dir path and the generated name are joined with a path separator.
            String name = dir + File.separator + FileNameUtils.generateName() + ".wav";

            fileWriter.open(name, 8000, 16, 1);
            recorder.setListener(this);
            recorder.start();
            recordEnabled = true;
        } catch (IOException e) {
            recordEnabled = false;
            Logger.error(e);
        }
    }

    public void setCallback(RecordCallback callback) {
        this.callback = callback;
    }

    /**
     * recordEnabled is cleared before stopRecording, so the failed file is not prepared for
     * playback; the callback then gets a message and a null path.
     */
    @Override
    public void onRecorderError(String message) {
        recordEnabled = false;
        stopRecording();
        if (callback != null) {
            callback.onError("请在应用信息->权限中获取录音权限");
            callback.onRecordFinished(null);
        }
    }

    /**
     * Called once per captured buffer while recording, and the whole buffer is appended to the
     * open file.
     */
    @Override
    public void onAudioData(byte[] buffer) {
        fileWriter.write(buffer, 0, buffer.length);
    }

    /**
     * If recordEnabled is still true, the written file is prepared for playback, which also sets
     * recordPath, and the dialog switches to play mode. An IOException from release is logged and
     * the dialog stays in record mode.
     */
    public void stopRecording() {
        recorder.stop();
        try {
            Logger.debug("endRecord" + fileWriter.getSize());
            fileWriter.release();
            recorder.setListener(null);
            if (recordEnabled) {
                preparePlayback(fileWriter.getPath());
                setPlayMode(true);
            }
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * =======================================播放部分=========================================
     */
    MediaPlayer mediaPlayer;
    /**
     * True between a dismiss and the next show; while true, preparePlayback only records the path.
     */
    private boolean playerReleased = false;

    /**
     * The path is stored even while the player is released, so onShow can prepare it later. The
     * play click handler is removed first, and only the prepared listener sets it again for a
     * positive duration. An IOException is logged and leaves play without a handler.
     */
    public void preparePlayback(String recordPath) {
        this.recordPath = recordPath;
        // After dismiss the player is released; the next show makes a new one and prepares this path.
        if (playerReleased) {
            return;
        }
        try {
            playStart.setOnClickListener(null);
            mediaPlayer.reset();
            File file = new File(recordPath);
            FileInputStream fis = new FileInputStream(file);
            try {
                mediaPlayer.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The duration in milliseconds goes to the callback even when it is not
                    // positive; play is enabled only for a positive one.
                    int duration = mediaPlayer.getDuration();
                    if(callback!=null){
                        callback.onDuration(duration);
                    }
                    if (duration > 0) {
                        showTime(duration);
                        playStart.setOnClickListener(playClickListener);
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Puts the full length back on the display in place of the last ticked
                    // position.
                    int duration = mediaPlayer.getDuration();
                    Logger.debug("onCompletion" + duration);
                    if (duration > 0) {
                        showTime(duration);
                    }
                }
            });
        } catch (IOException e) {
            Logger.error(e);
        }
    }

    /**
     * =======================================点击事件=========================================
     */

    View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Starts only when not already playing, and sends an immediate tick so the position
            // display begins at once.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                playbackHandler.sendEmptyMessage(1);
            }
        }
    };

    /**
     * Call before the first show to open in play mode; the path is also prepared again on every
     * show.
     */
    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    /**
     * Cancel and finish both report the current recordPath, including one kept after a reset, and
     * then dismiss, which releases the player. Reset only switches back to record mode.
     */
    @OnClick({R.id.cancel, R.id.reset_record, R.id.finish_record})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                if (callback != null) {
                    callback.onRecordFinished(recordPath);
                }
                dismiss();
                break;
            case R.id.reset_record:
                setPlayMode(false);
                break;
            case R.id.finish_record:
                if (callback != null) {
                    callback.onRecordFinished(recordPath);
                }
                dismiss();
                break;
        }
    }
}
