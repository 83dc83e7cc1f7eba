/*
 * Declares three int-taking callbacks: an index change, a tab switch and a gift send.
 */
package com.talsato.gangbeng.duoban.MainModel;

/**
 * className:OnFragmentInteractionListener
 */

public interface OnFragmentInteractionListener {
    void onIndexChanged(int newIndex);

    void switchTab(int index);

    void sendGift(int index);
}
