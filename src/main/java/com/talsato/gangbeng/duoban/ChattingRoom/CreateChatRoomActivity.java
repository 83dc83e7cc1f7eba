/*
 * Screen for creating a chat room or editing an existing one, chosen by the "type" extra. A grid
 * of tags is loaded from the server, and one must be picked along with a non-empty name before
 * submitting. In create mode the server returns ids, from which a ChatRoom is built locally; an
 * audio/video room is then created before the room screen opens. In edit mode the room's current
 * tag is fetched alongside the tag list and preselected, and a successful change closes the
 * screen. selectedIndex and tags are shared by the grid adapter, the click handler and both
 * network callbacks.
 */
package com.talsato.gangbeng.duoban.ChattingRoom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;
import com.talsato.gangbeng.duoban.javaBean.RoomTag;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateChatRoomActivity extends ModelToolbarActivity {
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.item_choose)
    GridView  itemChoose;
    @BindView(R.id.submit)
    Button submit;
    RoomTagAdapter adapter;
    List<RoomTag> tags =new ArrayList<>();
    /**
     * Position into tags; -1 means no tag is chosen yet, which blocks submission.
     */
    int           selectedIndex = -1;
    /**
     * 1 means create; any other value takes the edit path.
     */
    int actionType = 1;
    String roomId;
    /**
     * Set by loadRoomInfo in edit mode. When the tag list arrives, loadTags preselects the
     * tag whose title equals this value.
     */
    String currentTagTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat_room);
        ButterKnife.bind(this);

        initToolbar();
        actionType = getIntent().getIntExtra("type",1);
        String defName = getIntent().getStringExtra("defValue");
        roomId = getIntent().getStringExtra("roomId");

        if (actionType == 1) {
            setTitle("创建房间");
            submit.setText("创建聊天室");
        }
        else {
            setTitle("修改房间");
            submit.setText("确认修改");
            // The room info and tag list requests run at the same time. Whichever response
            // arrives second preselects the existing tag.
            loadRoomInfo(roomId);
        }

        nameEdit.setText(defName);

        // Starts empty so the grid has something to read before loadTags replaces the list.
        tags = new ArrayList<>();
        initTagGrid();
        loadTags();
    }

    public static void start(Context context, int type, String defValue, String roomId) {
        Intent starter = new Intent(context, CreateChatRoomActivity.class);
        starter.putExtra("type", type);
        starter.putExtra("defValue", defValue);
        starter.putExtra("roomId", roomId);
        context.startActivity(starter);
    }

    /**
     * The audio/video room is named after the server-issued room id. The room screen opens only on
     * success; onFailed shows a message and onException only logs.
     */
    private void createAvRoom(final ChatRoom chatRoom) {
        AVChatManager.getInstance().createRoom(chatRoom.getId(), "", new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                onChannelCreated(avChatChannelInfo);
            }

            @Override
            public void onFailed(int i) {
                Logger.toast(context,"创建房间错误:  " + i);
            }

            @Override
            public void onException(Throwable throwable) {
                Logger.log("创建房间错误:  " + throwable.getMessage());
            }

            private void onChannelCreated(AVChatChannelInfo avChatChannelInfo) {
                ChatRoomActivity.start(context,chatRoom);
            }
        });
    }

    private void createChatRoom(final String name, final RoomTag tag) {
        // The server answers with room_id and text_room, which go into the locally built ChatRoom.
        // A JSON parse failure is only logged, so no AV room is created.
        HttpRequest.create("appcreateroom", context).addParam("name", new String[]{name})
                   .addParam("tag", new String[]{tag.getId()})
                   .execute(new HttpRequest.RequestCallback() {
                       @Override
                       public void onFailure(String code, String errorMsg) {
                           Logger.toast(context,errorMsg);
                       }

                       @Override
                       public void onSuccess(String content) {
                           try {
                               JSONObject object = new JSONObject(content);
                               String room_id = object.getString("room_id");
                               String text_room = object.getString("text_room");
                               ChatRoom room = new ChatRoom();
                               room.setRoom_name(name);
                               room.setTag(tag.getTitle());
                               room.setId(room_id);
                               room.setText_room(text_room);
                               // The creator's avatar comes from the stored "share_headImg"
                               // preference, with an empty string when absent, and the online
                               // count starts at 1 for the creator.
                               room.setAvatar(PrefsUtils.getInstance(context).getPreferences().getString("share_headImg", ""));
                               room.setOl_number(1);
                               createAvRoom(room);
                           } catch (JSONException e) {
                               Logger.logError("json error:" + content);
                           }
                       }
                   });
    }

    private void updateChatRoom(final String name, final RoomTag tag, String room_id) {
        HttpRequest.create("appchangeroom", context).addParam("name", new String[]{name})
                   .addParam("tag", new String[]{tag.getId()})
                   .addParam("room_id", new String[]{room_id})
                   .execute(new HttpRequest.RequestCallback() {
                       // Only onSuccess is overridden here. On success the user is told and the
                       // activity finishes, returning to the previous screen.
                       @Override
                       public void onSuccess(String content) {
                          Logger.toast(context,"修改成功");
                          finish();
                       }
                   });
    }

    @OnClick(R.id.submit)
    public void onClick() {
        // Checks run in order, name first and then tag, and the first failure shows its message
        // and stops.
        String name = nameEdit.getText().toString();
        if (name.isEmpty()) {
            Logger.toast(context,"请填写标题");
            return;
        }
        if (selectedIndex == -1) {
            Logger.toast(context,"请选择标签");
            return;
        }
        // selectedIndex always refers to the current tags list, because it is set either by a grid
        // click or by preselectCurrentTag after tags is filled.
        RoomTag tag = tags.get(selectedIndex);
        if (actionType == 1) {
            createChatRoom(name, tag);
        }
        else {
            updateChatRoom(name, tag, roomId);
        }
    }

    private void loadRoomInfo(String room_id) {
        // Reads the room's current tag title from room.tag in the response.
        HttpRequest.create("approominfo")
                .addParam("room_id", new String[]{room_id})
                .execute(new HttpRequest.RequestCallback() {
                    @Override
                    public void onSuccess(String contet) {
                       try {
                           JSONObject object = new JSONObject(contet);
                           currentTagTitle = object.getJSONObject("room").getString("tag");
                           // Skips the preselect if a tag is already selected, so a choice the
                           // user made before this response arrived is kept.
                           if (selectedIndex == -1) {
                               preselectCurrentTag();
                           }
                       } catch (JSONException e) {
                           Logger.logException(e);
                       }
                    }
                });
    }

    private void initTagGrid() {

        adapter = new RoomTagAdapter();
        itemChoose.setAdapter(adapter);
        itemChoose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the clicked position and redraws, so getView moves the highlight to it.
                selectedIndex = i;
                adapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Selects the tag whose title is currentTagTitle. If several tags share the title, the last
     * match wins.
     */
    private void preselectCurrentTag() {
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).getTitle().equals(currentTagTitle)) {
                selectedIndex = i;
            }
        }
        // Redraws even when nothing matched; loadTags relies on this call to make the grid show
        // the newly loaded list.
        adapter.notifyDataSetChanged();
    }

    private void loadTags() {

        HttpRequest.create("approomtag").addParam("a", new String[]{"a"})
                   .execute(new HttpRequest.RequestCallback() {
                       @Override
                       public void onSuccess(String content) {
                           try {
                               JSONObject object = new JSONObject(content);
                               Type listType = new TypeToken<List<RoomTag>>(){}.getType();
                               // Replaces the list object itself. The adapter reads the field on
                               // every call, so it sees the new list after the redraw.
                               tags = GsonUtils.createGson().fromJson(object.getString("list"),listType);
                               preselectCurrentTag();
                           } catch (JSONException e) {
                               e.printStackTrace();
                           }
                       }
                   });

    }

    /**
     * Reads the outer tags and selectedIndex directly, so the grid reflects them after every
     * notifyDataSetChanged.
     */
    private class RoomTagAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            // A fresh TextView is built for every position and call, and the recycled view
            // argument is not used.
            TextView textView= new TextView(context);
            textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(7,7,7,7);
            // The selected tile gets a solid red background with white text; every other tile gets
            // an outlined background with gray text.
            if (selectedIndex == i) {
                textView.setBackgroundResource(R.drawable.bg_solid_rectangle_red);
                textView.setTextColor(context.getResources().getColor(R.color.white));
            }
            else {
                textView.setBackgroundResource(R.drawable.bg_strike_rectangle);
                textView.setTextColor(context.getResources().getColor(R.color.text_gray));
            }
            textView.setText(tags.get(i).getTitle());
            return textView;
        }
    }
}
