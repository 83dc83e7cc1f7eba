package com.talsato.gangbeng.duoban.event;

/**
 * Posted when the number of people in the room changes.
 */
public class ChangeNumEvent {
}
