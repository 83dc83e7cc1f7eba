/*
 * Shows another user's profile page for the user id passed in the "id" extra. onCreate binds the
 * views and requests the profile from the "appdareninfo" endpoint. The success callback parses the
 * "list" object into the shared user field and then fills the chat room list, the recent-dynamic
 * grid, the info and skill grids and the follow button. The click handler, the report menu and the
 * follow calls all read that user field, so they depend on the profile having loaded first. Follow
 * and unfollow requests change the button and the user's is_follow flag only when they succeed.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.listener.ItemClickListener;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Chat.RongConnector;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomActivity;
import com.talsato.gangbeng.duoban.DynamicGroup.DynamicActivity;
import com.talsato.gangbeng.duoban.MainModel.HotChatRoomAdapter;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ActionType;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.DialogFactory;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ReportDialog;
import com.talsato.gangbeng.duoban.UI.MyGridView;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.Utils.BitmapUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoom.ChatRoom;
import com.talsato.gangbeng.duoban.javaBean.DynamicBean;
import com.talsato.gangbeng.duoban.javaBean.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailActivity extends ModelToolbarActivity {
    @BindView(R.id.headIcon)
    ShapeImageView headIcon;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.user_info)
    TextView userInfo;
    @BindView(R.id.attention)
    TextView      attention;
    @BindView(R.id.item_sexage)
    SexAgeView    itemSexage;
    @BindView(R.id.recycler)
    RecyclerView  recycler;
    @BindView(R.id.recent_layout)
    LinearLayout recent_layout;
    @BindView(R.id.all_chatroom_layout)
    LinearLayout all_chatroom_layout;
    /**
     * Id of the profile to show, read from the "id" extra and sent as the wanban_id request
     * parameter.
     */
    String              targetUserId;
    /**
     * Profile set by the success callback of requestUserInfo; it is null before that reply arrives
     * and stays null when the reply has no "list".
     */
    User                user;
    /**
     * Created only when the profile has a non-empty chat room list, and the item-click listener is
     * attached only if it exists.
     */
    HotChatRoomAdapter chatRoomAdapter;
    @BindView(R.id.recycler_dynamic)
    RecyclerView         recycler_dynamic;
    /**
     * Glide request manager tied to this activity, used for both avatar loads in showUserInfo.
     */
    RequestManager requestManager;
    /**
     * Options sheet for reporting and blocking, opened from the toolbar menu item with id 1.
     */
    ReportDialog reportDialog;



    /**
     * Starts this screen for the given user id, which onCreate reads back from the same "id"
     * extra.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, UserDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Shared handler for the follow button, the chat button and the recent-dynamic link; a click
     * does nothing unless isHidden() returns true.
     */
    @OnClick({R.id.attention, R.id.chat, R.id.tv_recent_dynamic})
    public void onClick(View view) {
        if (isHidden()) {
            switch (view.getId()) {
                case R.id.attention:
                    // An is_follow value of 0 means not followed, so the click follows; any other
                    // value unfollows.
                    if (user.getIs_follow() == 0) {
                        follow();
                    } else {
                        cancelFollow();
                    }
                    break;
                case R.id.chat:
                    if (user != null) {
                        // Starting a chat with oneself is refused with a toast instead of opening
                        // a conversation.
                        if (isOwnProfile()) {
                            Logger.showToast(this, "不能对自己操作呦！");
                        } else {
                            RongConnector.startChat(context, user.getId(), user.getNickname());
                        }
                    }
                    break;
                case R.id.tv_recent_dynamic:
                    // Opens the full dynamic list of the user shown on this page.
                    DynamicActivity.start(this, user.getId());
                    break;
            }
        }
    }





    /**
     * Order matters here: setContentView must run before ButterKnife.bind so that the bound ids
     * exist, and requestManager must be set before requestUserInfo, whose reply is drawn by
     * showUserInfo.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);
        targetUserId = getIntent().getStringExtra("id");
        requestManager = Glide.with(this);
        initWindow();
        onToolbarInit();
        // 填充用户信息
        requestUserInfo();
        setupRecyclers();
        // The report dialog's choice is passed to the user dialog from DialogFactory, and it is
        // ignored while the profile has not loaded.
        reportDialog = new ReportDialog(context);
        reportDialog.setListener(new ReportDialog.OptionListener() {
            @Override
            public void onOptionSelected(ActionType actionType) {
                if (user != null)
                    DialogFactory.getUserDialog(UserDetailActivity.this, user).onAction(actionType);
            }
        });
    }

    /**
     * A null dynamic list leaves the section as it is, and an empty one hides it. Otherwise the
     * grid gets a new adapter over that list; its layout manager comes from setupRecyclers.
     */
    private void showRecentDynamics(User user) {
        if (user.getDynamic_list() != null)
            if (user.getDynamic_list().size() == 0) {
                recent_layout.setVisibility(View.GONE);
            } else {
                recent_layout.setVisibility(View.VISIBLE);
                recycler_dynamic.setAdapter(new RecentDynamicAdapter(user.getDynamic_list(), context));
            }
    }

    /**
     * In the followed state the button shows "取消关注" with no icon; otherwise it shows "关注" with the
     * follow icon on the left.
     */
    private void updateFollowButton(boolean is_follow) {
        if (is_follow) {
            attention.setCompoundDrawables(null, null, null, null);
            attention.setText("取消关注");
        } else {
            attention.setText("关注");
            Drawable drawable = getResources().getDrawable(R.drawable.newly_follow_icon);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its minimum size first; without bounds the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            attention.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Fetches the profile for targetUserId and fills the whole page on success. A reply that is
     * not valid JSON is logged and leaves the page unfilled.
     */
    private void requestUserInfo() {
        HttpRequest.create("appdareninfo", context)
                .addParam("wanban_id", new String[]{targetUserId})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String info) {
                        Logger.debug("main", "我的玩伴信息=" + info);
                        try {
                            JSONObject object = new JSONObject(info);
                            user = GsonUtils.createGson().fromJson(object.optString("list"), User.class);
                            // A reply without "list" parses to null.
                            if (user == null) {
                                return;
                            }
                            List<ChatRoom> chatroom_list = user.getChatroom_list();
                            // As with the dynamics, a null chat room list leaves the section
                            // unchanged and an empty one hides it. Otherwise a vertical list with
                            // a gray SpaceItemDecoration is built over the rooms.
                            if (chatroom_list != null)
                                if (chatroom_list.size() == 0) {
                                    all_chatroom_layout.setVisibility(View.GONE);
                                } else {
                                    chatRoomAdapter = new HotChatRoomAdapter(context);
                                    recycler.setLayoutManager(new LinearLayoutManager(context));
                                    recycler.addItemDecoration(new SpaceItemDecoration(UserDetailActivity.this, R.color.line_gray, 1, 1));
                                    chatRoomAdapter.setData(chatroom_list);
                                    recycler.setAdapter(chatRoomAdapter);
                                }
                            if (chatRoomAdapter != null) {
                                // Tapping a chat room opens that room.
                                chatRoomAdapter.setOnItemClickListener(new ItemClickListener<ChatRoom>() {
                                    @Override
                                    public void onItemClick(RecyclerView.Adapter adapter, View view, int position, ChatRoom bean) {
                                        ChatRoomActivity.start(UserDetailActivity.this, bean);
                                    }
                                });
                            }
                            showRecentDynamics(user);
                            setHidden();
                            // The page is filled only after user is set, because showUserInfo and
                            // isOwnProfile both dereference it.
                            showUserInfo();
                            // The follow button is hidden on one's own profile; this repeats the
                            // check in setupRecyclers now that user is known.
                            attention.setVisibility(isOwnProfile() ? View.GONE : View.VISIBLE);
                        } catch (JSONException e) {
                            Logger.error(e);
                        }

                    }
                });
    }

    /**
     * Requires user to be set. The avatar is loaded twice with the media host prefix: once
     * straight into the head icon, and once as a center-cropped bitmap passed to
     * BitmapUtils.blurBitmap. The method then fills the name, id and signature, builds the info
     * grid, shows the skill grid when goods is non-null, and sets the follow button and the
     * sex/age badge.
     */
    private void showUserInfo() {
        requestManager
                .load("http://media.example/" + user.getAvatar())
                .into(headIcon);

        requestManager.load("http://media.example/" + user.getAvatar())
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                        BitmapUtils.blurBitmap(context, resource);
                    }
                });
        setToolbarTitle(user.getNickname());
        userName.setText(user.getNickname());
        userId.setText("ID:" + user.getId());
        userInfo.setText(user.getSign());
        List<InfoAdapter.InfoItem> infoItems = new ArrayList<>();
        // A sex value of 1 shows "男"; any other value shows "女".
        infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_sex), user.getSex() == 1 ? "男" : "女"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Age is the current calendar year minus birth_year, with month and day ignored: a birth
        // year 25 years before the current year shows "25岁" all year long. birth_year must be
        // numeric text for Integer.valueOf to parse it.
        infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_age), calendar.get(Calendar.YEAR) - Integer.valueOf(user.getBirth_year()) + "岁"));
        // The height, weight, job, school and hobby rows appear only when their text is non-empty.
        // Sex, age and zodiac rows are always added, so the grid holds between three and eight
        // entries.
        if (!StringUtils.isNullOrEmpty(user.getLongX()))
            infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_height), user.getLongX() + "cm"));
        if (!StringUtils.isNullOrEmpty(user.getWeight()))
            infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_weight), user.getWeight() + "kg"));
        // The zodiac sign is worked out from birth year, month and day joined with hyphens.
        infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_star), AppUtils.getZodiacSign(user.getBirth_year() + "-" + user.getBirth_month() + "-" + user.getBirth_day())));
        if (!StringUtils.isNullOrEmpty(user.getVocation()))
            infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_job), user.getVocation()));
        if (!StringUtils.isNullOrEmpty(user.getSchool()))
            infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_school), user.getSchool()));
        if (!StringUtils.isNullOrEmpty(user.getInterest()))
            infoItems.add(new InfoAdapter.InfoItem(getString(R.string.myInfo_hobby), user.getInterest()));
        InfoAdapter infoAdapter = new InfoAdapter();
        // This adapter takes its context and items through fields rather than a constructor, so
        // both are set before it is attached.
        infoAdapter.context = context;
        infoAdapter.items = infoItems;
        ((MyGridView) findViewById(R.id.info_list)).setAdapter(infoAdapter);
        if (user.getGoods() != null) {
            SkillAdapter skillAdapter = new SkillAdapter();
            skillAdapter.context = context;
            skillAdapter.skills = user.getGoods();
            ((MyGridView) findViewById(R.id.skill_list)).setAdapter(skillAdapter);
        }
        // Same rule as in onClick: 0 means not followed and any other value means followed.
        if (user.getIs_follow() == 0) {
            updateFollowButton(false);
        } else {
            updateFollowButton(true);
        }
        // The badge uses user.getAge() from the reply, not the year-based age computed above.
        itemSexage.setAgeAndSex(user.getAge(), user.getSex());
    }






    /**
     * Lays the recent-dynamic grid out in four columns with white spacing, so 9 dynamics fill
     * three rows of 4, 4 and 1. The follow button's visibility is set here only if user has
     * already loaded.
     */
    private void setupRecyclers() {
        if (user != null) {
            if (isOwnProfile()) {
                attention.setVisibility(View.GONE);
            } else {
                attention.setVisibility(View.VISIBLE);
            }
        }

        recycler_dynamic.addItemDecoration(new SpaceItemDecoration(context, R.color.white, 5, 5));
        recycler_dynamic.setLayoutManager(new GridLayoutManager(context, 4));
    }

    // 是否是当前登录用户自己的资料页
    public boolean isOwnProfile() {
        // Compares the logged-in user's id with the shown user's id, so user must be non-null when
        // this is called.
        return AppUtils.getUserId(this).equals(user.getId());
    }




    /**
     * Adapter for the recent-dynamic grid that shows one image cell per DynamicBean, using its
     * thumb. It keeps the given list itself, so the item count follows that list.
     */
    class RecentDynamicAdapter extends RecyclerView.Adapter<RecentDynamicAdapter.ViewHolder> {

        private List<DynamicBean> dynamicList;
        private Context           context;

        public RecentDynamicAdapter(List<DynamicBean> dynamicBeanList, Context context) {
            this.dynamicList = dynamicBeanList;
            this.context = context;
        }

        @Override
        public RecentDynamicAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view itself; the parent is
            // still passed so that the layout params in simple_imageview2 apply.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.simple_imageview2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecentDynamicAdapter.ViewHolder holder, int position) {
            // Each cell loads the thumbnail path behind the same media host prefix used for the
            // avatars.
            Glide.with(context).load("http://media.example/" + dynamicList.get(position).getThumb()).into(holder.imageView);
        }

        @Override
        public int getItemCount() {
            return dynamicList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.iv2)
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);
                // This fills imageView through the ViewHolder binding class.
                ButterKnife.bind(this, itemView);
            }


        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Item id 1 is the only menu item, added in onPrepareOptionsMenu; it opens the report
        // dialog with report, block and cancel options, and the call still falls through to the
        // superclass.
        switch (item.getItemId()) {
            case 1:// 投诉和拉黑
                reportDialog.showOptions(this, ActionType.Report, ActionType.DragBlack,ActionType.Cancel);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared on each prepare, so the item is never added twice.
        menu.clear();
        MenuItem item = menu.add(0, 1, 0, "");
        item.setIcon(R.drawable.more_top_icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    //关注
    public void follow() {
        // Only onSuccess is handled, so on failure the button and is_follow keep their old values.
        // The next click on the button reads that flag to choose between follow and unfollow.
        HttpRequest.create("appfollow", context)
                .addParam("follower", new String[]{user.getId()})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String s) {
                        updateFollowButton(true);
                        user.setIs_follow(1);
                    }
                });
    }

    //取消关注
    public void cancelFollow() {
        // Mirror of follow: the state flips back to not followed only on success.
        HttpRequest.create("appcancelfollow", context)
                .addParam("follower", new String[]{user.getId()})
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String s) {
                        updateFollowButton(false);
                        user.setIs_follow(0);
                    }
                });
    }


}
