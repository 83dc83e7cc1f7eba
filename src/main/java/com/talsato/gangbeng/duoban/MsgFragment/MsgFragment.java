package com.talsato.gangbeng.duoban.MsgFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.google.gson.Gson;
import com.talsato.gangbeng.duoban.Chat.ContactsActivity;
import com.talsato.gangbeng.duoban.Chat.SystemChatActivity;
import com.talsato.gangbeng.duoban.MainActivity;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.MsgNotRead;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

/**
 * The message tab: announcements, system, friend and order messages with their latest item and unread count
 * (SystemChatActivity types 0-3), the contacts and customer service (ContactsActivity types 0 and 1), and the
 * private conversations.
 */
public class MsgFragment extends Fragment implements View.OnClickListener {
    private static final int[] ROWS = {R.id.msg_notice, R.id.msg_system, R.id.msg_friend, R.id.msg_order};
    private static final int[] LASTS = {R.id.msg_notice_last, R.id.msg_system_last, R.id.msg_friend_last, R.id.msg_order_last};
    private static final int[] NUMS = {R.id.msg_notice_num, R.id.msg_system_num, R.id.msg_friend_num, R.id.msg_order_num};
    private static MsgFragment shown;
    private View view;

    /**
     * Asks the server for the unread counts: the main screen's badge gets them plus the unread private messages,
     * the message tab (when it is there) each category's count and latest item.
     */
    public static void loadUnread(final Context context) {
        HttpRequest.create("appnoread", context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String data) {
                MsgNotRead result = new Gson().fromJson(data, MsgNotRead.class);
                String[] nums = {result.getNotice_num(), result.getSystem_num(), result.getNewfriend_num(), result.getOrder_num()};
                MsgNotRead.LastBean[] lasts = {result.getLast_notice(), result.getLast_system(), result.getLast_newfriend(), result.getLast_order()};
                int total = RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE);
                for (int i = 0; i < nums.length; i++) {
                    total += Integer.parseInt(nums[i]);
                    if (shown != null) shown.showCategory(i, lasts[i], Integer.parseInt(nums[i]));
                }
                MainActivity.updateUnreadBadge(context, total);
            }
        });
    }

    private void showCategory(int index, MsgNotRead.LastBean last, int num) {
        ((TextView) view.findViewById(LASTS[index])).setText(last == null ? "" : last.getContent() + "  " + last.getCreatetime());
        TextView count = (TextView) view.findViewById(NUMS[index]);
        count.setText(String.valueOf(num));
        count.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_msg, container, false);
        for (int id : ROWS) view.findViewById(id).setOnClickListener(this);
        view.findViewById(R.id.msg_contacts).setOnClickListener(this);
        view.findViewById(R.id.msg_service).setOnClickListener(this);
        if (getChildFragmentManager().findFragmentById(R.id.msg_conversations) == null)
            getChildFragmentManager().beginTransaction().add(R.id.msg_conversations, new ConversationListFragment()).commit();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        shown = this;
        loadUnread(getContext());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) loadUnread(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (shown == this) shown = null;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < ROWS.length; i++)
            if (v.getId() == ROWS[i]) SystemChatActivity.start(getContext(), i);
        if (v.getId() == R.id.msg_contacts || v.getId() == R.id.msg_service)
            startActivity(new Intent(getContext(), ContactsActivity.class).putExtra("type", v.getId() == R.id.msg_contacts ? 0 : 1));
    }
}
