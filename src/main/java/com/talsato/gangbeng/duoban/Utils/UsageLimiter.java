package com.talsato.gangbeng.duoban.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Counts consume calls and tells the listener once when limit is reached. With countRepeats off,
 * a key counts only the first time it is consumed.
 */
public class UsageLimiter {
    private final int limit;
    private final boolean countRepeats;
    private final Set<String> keys = new HashSet<>();
    private int count;
    private LimitListener limitListener;

    public UsageLimiter(int limit, boolean countRepeats) {
        this.limit = limit;
        this.countRepeats = countRepeats;
    }

    public void setLimitListener(LimitListener limitListener) {
        this.limitListener = limitListener;
    }

    public void consume(String key) {
        if (!keys.add(key) && !countRepeats) return;
        count++;
        if (count == limit && limitListener != null) {
            limitListener.onLimitReached();
        }
    }

    public interface LimitListener {
        void onLimitReached();
    }
}
