// Stand-in for RongCloud Push 2.x (not served): a pushed message, carried in a broadcast under the extra
// "message".
package io.rong.push.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds only four strings, while the SDK's class also carries the conversation type, sender id and
 * push id, among others.
 */
public class PushNotificationMessage implements Parcelable {
    private final String targetId;
    private final String targetUserName;
    private final String pushTitle;
    private final String pushContent;

    public PushNotificationMessage(String targetId, String targetUserName, String pushTitle, String pushContent) {
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.pushTitle = pushTitle;
        this.pushContent = pushContent;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public String getPushContent() {
        return pushContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(targetUserName);
        dest.writeString(pushTitle);
        dest.writeString(pushContent);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel source) {
            return new PushNotificationMessage(source.readString(), source.readString(), source.readString(),
                    source.readString());
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
