// Stand-in for RongCloud common (not served): writes a nullable Double to a Parcel and reads it back.
package io.rong.common;

import android.os.Parcel;

public class ParcelUtils {
    private static final int EXIST = 1;
    private static final int NOT_EXIST = 0;

    public static void writeToParcel(Parcel out, Double value) {
        if (value != null) {
            out.writeInt(EXIST);
            out.writeDouble(value);
        } else {
            out.writeInt(NOT_EXIST);
        }
    }

    public static Double readDoubleFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readDouble() : null;
    }
}
