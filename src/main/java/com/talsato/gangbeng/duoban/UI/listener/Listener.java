/*
 * Two-method callback for a confirm-or-cancel choice; implementers receive no arguments.
 */
package com.talsato.gangbeng.duoban.UI.listener;

public interface Listener {
    void onConfirm();
    void onCancel();
}
