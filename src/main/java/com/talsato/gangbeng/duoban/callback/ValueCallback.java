package com.talsato.gangbeng.duoban.callback;

/**
 * Hands back one value. Callers implement either onValue or onResult; onValue passes its value on
 * to onResult, so a value given through either reaches the one implemented.
 */
public abstract class ValueCallback<T> {

    public void onValue(T value) {
        onResult(value);
    }

    public void onResult(T value) {
    }
}
