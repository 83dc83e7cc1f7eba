/*
 * Single no-argument notification hook, invoked through onDone.
 */
package com.talsato.gangbeng.duoban.UI.retry;

public interface Callback {
    void onDone();
}
