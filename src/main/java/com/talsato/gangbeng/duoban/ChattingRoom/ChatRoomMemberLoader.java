/*
 * Keeps a cached list of chat room members that refills itself from the chat room service once it
 * gets short. A reload clears the list and queries online regular members. If that first page
 * holds fewer than pageSize members, it chains a guest query. The loading flag spans the whole
 * chain, and the listener is told once the chain settles. Single-account fetches and removals work
 * on the same list, which getMembers hands out directly.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomMemberLoader {

    public interface MemberLoadListener {
        void onMembersChanged();
    }

    private MemberLoadListener listener;

    /**
     * A list shorter than refillThreshold is discarded and refetched. pageSize is the count asked
     * for in each query and also the bar below which guests are added.
     */
    private final int refillThreshold = 15;
    private final int pageSize = 30;

    private String roomId;
    private List<ChatRoomMember> members = new ArrayList<>();
    /**
     * Set when a reload starts and cleared only in the final callback of the online/guest chain.
     * While it is set, no second reload or single-member fetch begins.
     */
    private boolean loading = false;

    public ChatRoomMemberLoader(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Clearing before the fetch makes the new pages replace the short list rather than append to
     * it.
     */
    private void reloadIfNeeded() {
        if (!loading && members.size() < refillThreshold) {
            members.clear();
            loading = true;
            fetchOnlineMembers();
        }
    }

    /**
     * Appends whatever the server returns for the account and notifies. On a non-200 code the list
     * and listener are left untouched.
     */
    private void fetchMemberById(String account) {
        List<String> accounts = new ArrayList<>();
        accounts.add(account);

        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembersByIds(roomId, accounts)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (code == 200) {
                            members.addAll(result);
                            if(listener != null) {
                                listener.onMembersChanged();
                            }
                        }
                    }
                });
    }

    private void fetchOnlineMembers() {
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(roomId, MemberQueryType.ONLINE_NORMAL, 0L, pageSize)
                .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                        if (code == 200) {
                            members.addAll(result);
                            // Example: 20 online members is under 30, so up to 30 guests are
                            // fetched and the list can reach 50. With 30 online members, no guest
                            // query runs.
                            if(members.size() < pageSize) {
                                NIMClient.getService(ChatRoomService.class)
                                        .fetchRoomMembers(roomId, MemberQueryType.GUEST, 0L, pageSize)
                                        .setCallback(new RequestCallbackWrapper<List<ChatRoomMember>>() {
                                            @Override
                                            public void onResult(int code, List<ChatRoomMember> result, Throwable exception) {
                                                // Loading ends and the listener fires whether or not
                                                // the guest query succeeded, so the online members
                                                // already added are still shown.
                                                loading = false;
                                                if (code == 200) {
                                                    members.addAll(result);
                                                }
                                                if(listener != null) {
                                                    listener.onMembersChanged();
                                                }
                                            }
                                        });
                            }
                            else {
                                loading = false;
                                if (listener != null) {
                                    listener.onMembersChanged();
                                }
                            }
                        } else {
                            // If the online query fails, the list stays empty from the earlier
                            // clear, and no notification is sent.
                            loading = false;
                        }
                    }
                });
    }

    public void refresh() {
       reloadIfNeeded();
    }

    public void setListener(MemberLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Only fetches while the list is short and no reload is in flight; otherwise the account is
     * ignored.
     */
    public void addMemberById(String account) {
        if (!loading && members.size() < refillThreshold) {
            fetchMemberById(account);
        }
    }

    /**
     * Returns the live list, which the callbacks above mutate in place.
     */
    public List<ChatRoomMember> getMembers() {
        return members;
    }

    /**
     * Removes the first member whose account matches. A removal that drops the count below
     * refillThreshold triggers a full reload.
     */
    public void removeMember(String account) {
        int index = -1;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAccount().equals(account)) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            members.remove(index);
            reloadIfNeeded();
        }
    }
}
