/*
 * Lists the members of one chat room. A tapped member either opens their profile (type 1) or is
 * returned with the seat extra as the activity result (type 2). loadMembers clears the shown data
 * and sends two member queries, one for guests and one for online normal members. addMembers turns
 * each reply into RoomMemberInfo entries and sorts them into hostMember and guestMembers. Only the
 * second reply of a round publishes the merged list and ends the pull-to-refresh.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoomUserInfo;
import com.talsato.gangbeng.duoban.javaBean.RoomMemberInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomOnlineListActivity extends ModelToolbarActivity {


    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    ChatRoomOnlineAdapter adapter;
    String roomId;

    /**
     * This is the adapter's backing list. It is cleared and refilled in place, never replaced,
     * because the adapter keeps this same reference.
     */
    List<RoomMemberInfo> onlineMembers = new ArrayList<>();
    /**
     * Stays false until the first of a round's two replies has been handled. The second reply then
     * sees true and publishes the result.
     */
    boolean firstLoadDone = false;
    /**
     * Counts refresh rounds. Replies from an older round are ignored.
     */
    int loadRound = 0;
    List<RoomMemberInfo> guestMembers = new ArrayList<>();
    RoomMemberInfo hostMember = null;
    String seat;
    /**
     * Either 1 (the default when the extra is missing) or 2. It decides list order, whether the
     * host is shown, and what a tap does.
     */
    int type;


    private void loadMembers() {
        onlineMembers.clear();
        guestMembers.clear();
        adapter.notifyDataSetChanged();
        hostMember = null;
        firstLoadDone = false;
        // The round number is taken before either request so both callbacks can compare against
        // it. A refresh started while an older one is pending bumps loadRound, so the older
        // replies return early and cannot add to the new lists.
        final int round = ++loadRound;
        // Each query passes 0L as its starting value and a limit of 100, so at most 100 members
        // come back per query.
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId
                , MemberQueryType.GUEST
                , 0L, 100)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (round != loadRound) {
                            return;
                        }
                        if (code == 200) {
                            addMembers(result);
                        } else {
                            Logger.e("onlineList  :" + code);
                            addMembers(new ArrayList<ChatRoomMember>());
                        }
                    }
                });
        //在线常规成员
        NIMClient.getService(ChatRoomService.class).fetchRoomMembers(roomId
                , MemberQueryType.ONLINE_NORMAL
                , 0L, 100)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (round != loadRound) {
                            return;
                        }
                        if (code == 200) {
                            addMembers(result);
                        } else {
                            Logger.e("onlineList  :" + code);
                            addMembers(new ArrayList<ChatRoomMember>());
                        }
                    }
                });
    }


    public void addMembers(List<ChatRoomMember> members) {
        Logger.debug("addData :" + members.size());
        for (ChatRoomMember m : members) {
            RoomMemberInfo item = new RoomMemberInfo();
            item.setNick(m.getNick());
            item.setAvatar(m.getAvatar());
            ChatRoomUserInfo userInfo = null;
            if (m.getExtension() != null) {
                // The extension map is written to JSON and read back as ChatRoomUserInfo, so only
                // keys matching that class's fields are picked up.
                String s = GsonUtils.getGson().toJson(m.getExtension());
                userInfo = GsonUtils.getGson().fromJson(s, ChatRoomUserInfo.class);
                // The extension's avatar is used only when the member's own avatar is empty.
                if (m.getAvatar().isEmpty() && userInfo.getAvatar() != null) {
                    item.setAvatar(userInfo.getAvatar());
                }
            }
            // A member without extension data counts as a plain listener (userType 0).
            if (userInfo == null) {
                userInfo = new ChatRoomUserInfo();
            }

            item.setUserInfo(userInfo);
            item.setUser_id(m.getAccount());

            // Example with type 1: the first reply holds A (userType 1) and B (userType 0), and
            // the second holds C (userType 2) and D (userType 1). guestMembers becomes [A, B],
            // then [D, A, B], and hostMember is C. The list therefore shows C, D, A, B.
            if (item.getUserInfo().getUserType() == 2) {
                hostMember = item;
            } else if (item.getUserInfo().getUserType() == 1 && type == 1) {
                guestMembers.add(0, item);
            } else {
                guestMembers.add(item);
            }
        }

        // 两次查询都返回后才刷新列表
        if (firstLoadDone) {
            ptrFrame.refreshComplete();
            // With type 2 the host is left out of the list entirely, so that member cannot be
            // tapped.
            if (hostMember != null && type == 1) {
                onlineMembers.add(hostMember);
            }
            onlineMembers.addAll(guestMembers);
            adapter.notifyDataSetChanged();
        } else {
            firstLoadDone = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_online_list);
        ButterKnife.bind(this);
        roomId = this.getIntent().getStringExtra("roomId");
        seat = this.getIntent().getStringExtra("seat");
        type = this.getIntent().getIntExtra("type", 1);
        setupToolbar();
        setTitle("成员列表");

        adapter = new ChatRoomOnlineAdapter(context, onlineMembers);
        //刷新数据
        ptrFrame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadMembers();
            }
        });
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 5));
        recycler.setAdapter(adapter);

        adapter.setItemClickListener(new ImageClickListener<RoomMemberInfo>() {
            @Override
            public void onItemClick(int current, RoomMemberInfo t) {
                if (type == 1) {
                    UserDetailActivity.start(context, t.getUser_id());
                } else if (type == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("info", t);
                    intent.putExtra("seat", seat);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        // The first load runs directly rather than through the pull handler, but its second reply
        // still calls refreshComplete.
        loadMembers();

    }
}
