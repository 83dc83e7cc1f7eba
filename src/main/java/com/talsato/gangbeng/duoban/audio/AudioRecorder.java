/*
 * Captures microphone audio. start builds and starts an AudioRecord, then a dedicated thread reads
 * into one reused buffer and passes a trimmed copy of each read to the listener until recording is
 * cleared. stop clears the flag, waits for that thread, then stops and releases the AudioRecord.
 * Setup and read failures end recording and post a message to the main looper.
 */
package com.talsato.gangbeng.duoban.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

/**
 * Records 8 kHz, 16-bit, mono PCM from the microphone on its own thread and hands each buffer read
 * to the listener on that thread. Errors reach the listener on the main thread.
 */
public class AudioRecorder {
    public static final int SAMPLE_RATE = 8000;

    public interface RecorderListener {
        void onAudioData(byte[] buffer);

        void onRecorderError(String message);
    }

    /**
     * volatile because the recorder thread reads these while other threads set them.
     */
    private volatile RecorderListener listener;
    private volatile boolean recording;
    private AudioRecord audioRecord;
    private Thread thread;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void setListener(RecorderListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (recording) {
            return;
        }
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSize <= 0) {
            // Fallback of 1600 bytes: 8000 samples per second at 2 bytes each is 16000 bytes per
            // second, and a tenth of that is 100 ms of audio.
            bufferSize = SAMPLE_RATE * 2 / 10;
        }
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // Turning a bad state into an exception routes it through the catch below, which
            // releases the record and reports the message.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            audioRecord.startRecording();
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                throw new IllegalStateException("AudioRecord not recording");
            }
        } catch (RuntimeException e) {
            releaseRecord();
            postError(e.getMessage());
            return;
        }
        recording = true;
        // The thread keeps its own reference, so releaseRecord clearing the field does not affect
        // the running loop.
        final AudioRecord record = audioRecord;
        final byte[] buffer = new byte[bufferSize];
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read < 0) {
                        // A negative read is an error code. The loop ends here, but the
                        // AudioRecord is released only when stop is called.
                        recording = false;
                        postError("AudioRecord read error " + read);
                        break;
                    }
                    RecorderListener l = listener;
                    if (read > 0 && l != null) {
                        // Copied because the next read reuses the buffer.
                        l.onAudioData(Arrays.copyOf(buffer, read));
                    }
                }
            }
        }, "AudioRecorder");
        thread.start();
    }

    /**
     * Stops recording and returns once the last buffer has been handed to the listener.
     */
    public void stop() {
        recording = false;
        if (thread != null) {
            // Skips the join when stop runs on the recorder thread itself, such as from
            // onAudioData, where joining would never return.
            if (thread != Thread.currentThread()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            thread = null;
        }
        releaseRecord();
    }

    private void releaseRecord() {
        if (audioRecord != null) {
            try {
                // Stops only when recording, since start may have failed before startRecording.
                if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                    audioRecord.stop();
                }
            } catch (IllegalStateException e) {
                // not started
            }
            audioRecord.release();
            audioRecord = null;
        }
    }

    private void postError(final String message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                RecorderListener l = listener;
                if (l != null) {
                    l.onRecorderError(message);
                }
            }
        });
    }
}
