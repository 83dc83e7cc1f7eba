/*
 * Two row kinds; their ordinals, System 0 and Person 1, are adapter view types.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

public enum  MessageViewType {
    System, Person
}
