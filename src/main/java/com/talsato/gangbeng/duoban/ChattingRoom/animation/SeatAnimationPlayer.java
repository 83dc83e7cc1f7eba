/*
 * Maps a seat number to its SeatView and, when that view has an animation ImageView, passes it to
 * EmojiSeatAnimator. Seat 0 is the host seat; other seats come from the grid.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.animation;

import android.content.Context;
import android.widget.GridView;
import android.widget.ImageView;

import com.talsato.gangbeng.duoban.ChattingRoom.SeatView;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomSeatAnimation;

/**
 * 座位区的动画播放器，只负责播放，不负责管理动画。
 */
public class SeatAnimationPlayer {

    private EmojiSeatAnimator emojiAnimator;

    private SeatView hostSeat;
    /**
     * 注意：gridView.getChildAt()只针对当前屏幕上的item。
     */
    private GridView seatGrid;

    public SeatAnimationPlayer(Context context, SeatView hostSeat, GridView seatGrid) {
        this.emojiAnimator = new EmojiSeatAnimator(context);
        this.hostSeat = hostSeat;
        this.seatGrid = seatGrid;
    }

    /**
     * Seat n maps to grid child n-1, so seat 3 is child 2. Returns null when the grid has fewer
     * than n items or that child is not present.
     */
    private SeatView getSeatView(int seat) {
        return seat == 0 ? hostSeat : seatGrid.getCount() >= seat ? (SeatView) seatGrid.getChildAt(seat - 1) : null;
    }

    /**
     * Silently skips the animation when the seat view or its image is missing.
     */
    public void playSeatAnimation(ChatRoomSeatAnimation animation) {
        SeatView seatView = getSeatView(animation.getSeat());
        ImageView imageView = seatView == null ? null : seatView.getAnimationImage();
        if (imageView != null) {
            emojiAnimator.play(imageView, animation);
        }
    }


}
