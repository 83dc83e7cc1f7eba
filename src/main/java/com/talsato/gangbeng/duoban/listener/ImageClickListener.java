package com.talsato.gangbeng.duoban.listener;

/**
 * Click on an image or an item of a list, with its position and data. Users implement the one
 * their view calls.
 */
public abstract class ImageClickListener<T> {

    public void onImageClick(int position, T data) {
    }

    public void onItemClick(int position, T data) {
    }
}
