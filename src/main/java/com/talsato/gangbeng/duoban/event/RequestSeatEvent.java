/*
 * Immutable event carrying one seat string, as given to the constructor.
 */
package com.talsato.gangbeng.duoban.event;

public class RequestSeatEvent {
    private String seat;

    public RequestSeatEvent(String seat) {
        this.seat = seat;
    }

    public String getSeat() {
        return seat;
    }
}
