/*
 * Writes PCM audio as a WAV file. open truncates the file and writes a 44-byte header with a data
 * size of zero. Each write appends after the data and then patches the RIFF and data sizes at
 * offsets 4 and 40. release closes the file, and dataSize counts the bytes written since open.
 */
package com.talsato.gangbeng.duoban.audio;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes PCM data to a WAV file. The header's sizes are brought up to date after every write, so
 * the file is a complete WAV file at any time.
 */
public class AudioFileWriter {
    private static final String TAG = "AudioFileWriter";
    private static final int HEADER_SIZE = 44;

    private RandomAccessFile file;
    private String path;
    private int dataSize;

    public void open(String path, int sampleRate, int bitsPerSample, int channels) throws IOException {
        // Closes any file still open from earlier use before the writer is reused.
        close();
        File f = new File(path);
        File dir = f.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        this.path = path;
        this.dataSize = 0;
        file = new RandomAccessFile(f, "rw");
        // Truncates an existing file so no old bytes remain past the new header.
        file.setLength(0);
        // For 8 kHz mono 16-bit: byteRate is 8000 * 1 * 16 / 8 = 16000 bytes per second, and
        // blockAlign is 1 * 16 / 8 = 2 bytes per frame.
        int byteRate = sampleRate * channels * bitsPerSample / 8;
        int blockAlign = channels * bitsPerSample / 8;
        byte[] header = new byte[HEADER_SIZE];
        putString(header, 0, "RIFF");
        // The RIFF size is the file size minus its first 8 bytes, so 36 while there is no data.
        putInt(header, 4, HEADER_SIZE - 8);
        putString(header, 8, "WAVE");
        putString(header, 12, "fmt ");
        putInt(header, 16, 16);
        putShort(header, 20, 1);
        putShort(header, 22, channels);
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        putShort(header, 32, blockAlign);
        putShort(header, 34, bitsPerSample);
        putString(header, 36, "data");
        putInt(header, 40, 0);
        file.write(header);
    }

    public void write(byte[] buffer, int offset, int length) {
        if (file == null) {
            return;
        }
        try {
            // The seek is needed because the previous call left the pointer at 44, just after the
            // data size field.
            file.seek(HEADER_SIZE + dataSize);
            file.write(buffer, offset, length);
            dataSize += length;
            byte[] size = new byte[4];
            // After 320 data bytes, the RIFF size becomes 36 + 320 = 356 and the data size becomes
            // 320.
            putInt(size, 0, HEADER_SIZE - 8 + dataSize);
            file.seek(4);
            file.write(size);
            putInt(size, 0, dataSize);
            file.seek(40);
            file.write(size);
        } catch (IOException e) {
            Log.e(TAG, "write failed", e);
        }
    }

    /**
     * Size of the file in bytes, header included.
     */
    public long getSize() throws IOException {
        return file == null ? 0 : file.length();
    }

    public String getPath() {
        return path;
    }

    /**
     * Closes the file once recording is finished. The writer can be opened again afterwards.
     */
    public void release() throws IOException {
        close();
    }

    private void close() throws IOException {
        if (file != null) {
            file.close();
            file = null;
        }
    }

    private static void putString(byte[] b, int at, String s) {
        for (int i = 0; i < 4; i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV stores its numbers.
     */
    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }

    private static void putShort(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
    }
}
