/*
 * Single-method callback that receives one value of type T.
 */
package com.talsato.gangbeng.duoban.callback;

public interface ResultCallback<T> {
    void onResult(T value);
}
