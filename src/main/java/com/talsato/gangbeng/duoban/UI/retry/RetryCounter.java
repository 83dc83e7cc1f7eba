/*
 * Gates work with two flags: tryAcquire succeeds only when neither busy nor cancelled is set and
 * then marks busy, release clears busy, and cancel blocks acquisition until reset. The count
 * starts at limit, rises only through increment and returns to limit on reset.
 */
package com.talsato.gangbeng.duoban.UI.retry;

public class RetryCounter {

    private boolean busy=false;
    private boolean cancelled=false;

    private int limit=1;
    private int count;

    public RetryCounter(int limit) {
        this.limit = limit;
        count = limit;
    }


    public boolean tryAcquire() {

        if (isAvailable()) {
            busy = true;
            return true;
        }
        return false;
    }

    public void release() {
        busy = false;
    }


    public void cancel() {
        cancelled = true;
        busy = false;
    }


    public boolean isAvailable() {

        return !cancelled && !busy;
    }


    public void reset() {
        cancelled = false;
        busy = false;
        count = limit;
    }


    public int getCount() {
        return count;
    }

    public void increment() {
        count++;
    }
}
