// Stand-in for RongCloud IMLib 2.x (not served): the content of a message, encoded to bytes for sending.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    public abstract byte[] encode();
}
