/*
 * Defines the four seat statuses: Empty, Fill, Ban and Close.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

public interface SeatStates{
    enum SeatStatus{
        Empty,Fill,Ban,Close
    }
}
