/*
 * Lists the chat rooms the user created and those they joined, in two lists under one
 * pull-to-refresh frame. Startup and each pull call retryLoad on both adapters, which have this
 * activity as their load listener; onRefresh runs one "appadminroom" request that fills both
 * lists. Tapping a room opens it directly if ChatRoomManager already holds a room with that id.
 * Otherwise "appisadmin" reports whether a password is needed, the user is asked for one if so,
 * and "appjoinroom" joins before the room opens. A toolbar item starts room creation.
 */
package com.talsato.gangbeng.duoban.MyFragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatListAdapter;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.ChattingRoom.CreateChatRoomActivity;
import com.talsato.gangbeng.duoban.LoadManager.LoadListener;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration2;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.DialogUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyChatRoomActivity extends ModelToolbarActivity implements
        LoadMoreAdapter.OnItemClickListener<ChatRoom>, LoadListener {

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @BindView(R.id.joined_recycler)
    RecyclerView joined_recycler;
    /**
     * These are two independent adapters, one per list, and both use this activity as their load
     * listener and click listener.
     */
    ChatListAdapter createdAdapter;
    ChatListAdapter joinedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_chat_room);
        ButterKnife.bind(this);

        initToolbar();
        setTitle("我的聊天室");

        createdAdapter = new ChatListAdapter(context);
        joinedAdapter = new ChatListAdapter(context);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the content is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull retries both lists, and a single onRefresh reloads both of them.
                createdAdapter.retryLoad();
                joinedAdapter.retryLoad();
            }
        });
        createdAdapter.setLoadMoreListener(this);
        joinedAdapter.setLoadMoreListener(this);
        recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        recycler.addItemDecoration(new SpaceItemDecoration2(context, 5));
        recycler.setAdapter(createdAdapter);
        joined_recycler.setLayoutManager(new LinearLayoutManagerWrapper(context));
        joined_recycler.addItemDecoration(new SpaceItemDecoration2(context, 5));
        joined_recycler.setAdapter(joinedAdapter);
        // Starts the first load when the screen is created, without any pull gesture.
        createdAdapter.retryLoad();
        joinedAdapter.retryLoad();
        createdAdapter.setItemClickListener(this);
        joinedAdapter.setItemClickListener(this);
    }

    private void loadRooms() {
        // The reply is a JSON object whose "create_list" and "join_list" values are read as
        // strings and parsed by Gson into room lists.
        HttpRequest.request("appadminroom", context).execute(new HttpRequest.RequestCallback2() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject json1 = new JSONObject(json);
                    // The anonymous TypeToken subclass keeps the List<ChatRoom> generic type so
                    // Gson knows the element class.
                    Type type = new TypeToken<List<ChatRoom>>() {
                    }.getType();
                    List<ChatRoom> created = GsonUtils.createGson().fromJson(json1.getString("create_list"), type);
                    // A null list leaves that adapter's current data untouched. Data is
                    // always set as page 1.
                    if (created != null) {
                        createdAdapter.setData(1, created);
                    }
                    // If "create_list" is missing, getString throws before this line, so the
                    // joined list is not updated either.
                    List<ChatRoom> joined = GsonUtils.createGson().fromJson(json1.getString("join_list"), type);
                    if (joined != null) {
                        joinedAdapter.setData(1, joined);
                    }
                    // The refresh indicator is stopped on success here, after a JSON error in the
                    // catch, and in onError. Every outcome therefore ends the pull.
                    ptrFrame.refreshComplete();
                } catch (JSONException e) {
                    Logger.logException(e);
                    ptrFrame.refreshComplete();
                }
            }

            @Override
            public void onError(String error) {
                // A refusal, a network error or an unreadable reply.
                ptrFrame.refreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(LoadMoreAdapter adapter, View itemView, final int pos, final ChatRoom data) {
        // Rooms are matched by id. No current room, or a different one, goes through the
        // enter-and-join requests.
        if (ChatRoomManager.getInstance().getChatRoom() != null
                && ChatRoomManager.getInstance().getChatRoom().getId().equals(data.getId())) {
            ChatRoomActivity.start(context, data);
        } else {
            enterRoom(data);
        }
    }

    /**
     * If need_password is 0, the room is joined with an empty password. Any other value prompts
     * for a number of up to 10 digits and joins with what is typed. A JSON error is only logged,
     * and onError is left to RequestCallback2's default.
     */
    private void enterRoom(final ChatRoom item) {
        //向服务器发送进入ID
        HttpRequest.request("appisadmin", context)
                .param("room_id", item.getId())
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getInt("need_password") == 0) {
                                //不用输入密码
                                joinRoom(item, "");
                            } else {
                                //需要输入密码
                                DialogUtils.showInput(MyChatRoomActivity.this.context, "输入房间密码(1-10位数字)", 10, InputType.TYPE_CLASS_NUMBER
                                        , new DialogUtils.InputCallback() {
                                            @Override
                                            public void onInput(String s) {
                                                joinRoom(item, s);
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                    }
                });
    }

    /**
     * The password always goes through AppUtils.md5, including the empty string used for rooms
     * without one. Success opens the room, and failure shows the error text as a toast.
     */
    public void joinRoom(final ChatRoom item, final String password) {
        HttpRequest.request("appjoinroom", context)
                .param("room_id", item.getId())
                .param("password", AppUtils.md5(password))
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String json) {
                        ChatRoomActivity.start(MyChatRoomActivity.this.context, item);
                    }

                    @Override
                    public void onError(String code, String error) {
                        Logger.showToast(MyChatRoomActivity.this.context, error);
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is matched in onOptionsItemSelected.
        menu.add(0, 1, 0, "创建房间").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            CreateChatRoomActivity.start(context, 1, "", null);
            return true;
        }
        // Other items, such as the up button, are left to the base toolbar activity.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        loadRooms();
    }

    @Override
    public void onLoadMore() {

    }
}
