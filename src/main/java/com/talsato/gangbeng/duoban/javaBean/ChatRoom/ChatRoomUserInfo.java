/*
 * Carries a chat room user's id, name, avatar, level, sex, age, VIP flag and user type. Gson fills
 * instances from JSON, and they travel between Android components as a Parcelable. Gson maps the
 * keys "level" and "is_vip" onto vip and isVip; every other field uses its own name. The Parcel
 * constructor and writeToParcel depend on one fixed field order, so they must change together.
 */
package com.talsato.gangbeng.duoban.javaBean.ChatRoom;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Parcels vip, sex, age, isVip, userType, avatar, userId and user_name in that order.
 */
public class ChatRoomUserInfo implements Parcelable {
    String userId;
    String user_name;
    /**
     * JSON "level" is stored here. ChatRoomSeatAnimation compares this value with 3 to choose the
     * nickname colour.
     */
    @SerializedName(value = "level")
    int vip = 0;
    int sex = 0;
    int age = 0;

    /**
     * Separate from vip: this holds the JSON is_vip flag, while vip holds the level.
     */
    @SerializedName(value = "is_vip")
    int isVip = 0;
    int userType = 0;
    String avatar;

    /**
     * Needed for instances built through setters or by Gson. The numeric fields then start at 0
     * and the strings at null.
     */
    public ChatRoomUserInfo() {

    }

    /**
     * Mirrors writeToParcel: five ints first, then avatar, userId and user_name. Reordering only
     * one side corrupts every field that follows.
     */
    protected ChatRoomUserInfo(Parcel in) {
        vip = in.readInt();
        sex = in.readInt();
        age = in.readInt();
        isVip = in.readInt();
        userType = in.readInt();
        avatar = in.readString();
        userId = in.readString();
        user_name = in.readString();
    }

    public static final Creator<ChatRoomUserInfo> CREATOR = new Creator<ChatRoomUserInfo>() {
        @Override
        public ChatRoomUserInfo createFromParcel(Parcel in) {
            return new ChatRoomUserInfo(in);
        }

        @Override
        public ChatRoomUserInfo[] newArray(int size) {
            return new ChatRoomUserInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(vip);
        dest.writeInt(sex);
        dest.writeInt(age);
        dest.writeInt(isVip);
        dest.writeInt(userType);
        dest.writeString(avatar);
        dest.writeString(userId);
        dest.writeString(user_name);
    }

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getSex() {
        return sex;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUser_name() {
        return user_name;
    }

    public int getVip() {
        return vip;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }
}
