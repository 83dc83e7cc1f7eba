/*
 * Custom RongIM message content that carries a single money amount for the red-packet messages
 * sent from the chat screen. It travels in two forms: a UTF-8 JSON object with a "money" key for
 * the network (encode and the byte-array constructor), and a parcel holding only the double
 * (writeToParcel and CREATOR). Any decode failure is logged and leaves money at 0.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import com.gangbeng.ksbk.baseprojectlib.utils.Logger;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value "RedPacketMsg" is the name under which this content type is registered and
 * recognized.
 */
@ MessageTag(value = "RedPacketMsg", flag = 3)
public class RedPacketMessageContent extends MessageContent {
    // Stays 0 when incoming bytes cannot be parsed or carry no "money" key.
    double money = 0;

    public RedPacketMessageContent(double money) {
        this.money = money;
    }

    // Rebuilds content from the bytes produced by encode; a JSON object without "money" is
    // accepted and keeps the default.
    public RedPacketMessageContent(byte[] data) {
        try {
            String jsonStr = new String(data, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.has("money"))
                this.money = jsonObject.getDouble("money");
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        } catch (JSONException e) {
            Logger.logException(e);
        }
    }

    @ Override
    public int describeContents() {
        return 0;
    }

    @ Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the amount is written, and createFromParcel reads exactly one double back, so both
        // sides must change together.
        ParcelUtils.writeToParcel(dest, money);
    }

    public static final Parcelable.Creator<RedPacketMessageContent> CREATOR = new Parcelable.Creator<RedPacketMessageContent>() {

        @ Override
        public RedPacketMessageContent createFromParcel(Parcel source) {
            double money = ParcelUtils.readDoubleFromParcel(source);
            return new RedPacketMessageContent(money);
        }

        @ Override
        public RedPacketMessageContent[] newArray(int size) {
            return new RedPacketMessageContent[size];
        }

    };

    @ Override
    public byte[] encode() {
        JSONObject jsonObject = new JSONObject();
        // Stays null if building or encoding the JSON fails, so such a failure returns null
        // instead of bytes; an amount of 5.5 gives the bytes of {"money":5.5}.
        byte[] data = null;
        try {
            jsonObject.put("money", money);
            data = jsonObject.toString().getBytes("UTF-8");
        } catch (JSONException e) {
            Logger.logException(e);
        } catch (UnsupportedEncodingException e) {
            Logger.logException(e);
        }
        return data;
    }

}
