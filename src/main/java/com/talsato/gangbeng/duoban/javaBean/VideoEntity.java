/*
 * Immutable record built only through its five-argument constructor, taking name, path, size,
 * uri_thumb and duration in that order. size and duration are both long, so passing them swapped
 * still compiles; nothing in the class checks the values.
 */
package com.talsato.gangbeng.duoban.javaBean;

/**
 * A video found on the device; size in bytes, duration in milliseconds.
 */
public class VideoEntity {
    private String name;
    private String path;
    private long size;
    private String uri_thumb;
    private long duration;

    public VideoEntity(String name, String path, long size, String uri_thumb, long duration) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.uri_thumb = uri_thumb;
        this.duration = duration;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public String getUri_thumb() {
        return uri_thumb;
    }

    public long getDuration() {
        return duration;
    }
}
