/*
 * Popup window whose inner BaseAdapter turns a list of ChatRoomMember entries into rows. Each row
 * shows a member's nickname and avatar, with the avatar loaded by Glide from the prefixed URL. The
 * adapter reads the window's members and context fields directly, so both must be set before any
 * list view asks it for rows.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;

import java.util.List;

public class TyrantPopupWindow extends PopupWindow {
    List<ChatRoomMember> members;
    Context context;


    public class TyrantAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. A new row is inflated, and its ViewHolder stored as the tag, only
            // when convertView is null; otherwise the tagged holder is reused and just refilled.
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_tyrant_list, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ChatRoomMember member = members.get(position);
            holder.rewardName.setText(member.getNickname());
            Glide
                    .with(context)
                    .load(StringUtils.addHttpPrefix(member.getAvatar()))
                    .into(holder.image);
            return convertView;
        }

        class ViewHolder {
            @BindView(R.id.image)
            ShapeImageView image;
            @BindView(R.id.reward_name)
            TextView rewardName;

            /**
             * Binds image and rewardName from the row view passed in, once for each inflated row.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


        }
    }
}
