/*
 * Feeds a list of members to an AdapterView as SeatViews, one per position, reusing recycled
 * views.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

import java.util.List;

public class SeatAdapter extends BaseAdapter{
    Context context;
    List<ChatRoomMember> members;

    public SeatAdapter(Context context,List<ChatRoomMember> members){
        this.context = context;
        this.members = members;
    }


    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeatView seatView = null;
        // A recycled view is cast straight to SeatView, so convertView must come from this
        // adapter; only new views get centred gravity.
        if (convertView != null)
            seatView = (SeatView)convertView;
        else {
            seatView = new SeatView(context);
            seatView.setGravity(Gravity.CENTER);
        }

        // Volume is reset to 0 before the member is set, so a recycled view does not keep the
        // previous member's level.
        seatView.setVolumeLevel(0);
        seatView.setMember(members.get(position));
        seatView.setVolumeLevel(0);
        seatView.setMember(members.get(position));
        return seatView;
    }
}
