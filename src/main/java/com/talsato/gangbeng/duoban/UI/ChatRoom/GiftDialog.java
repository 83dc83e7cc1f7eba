/*
 * Bottom-docked dialog for giving a gift to a member returned by getSeatMembers. It offers a paged
 * horizontal grid of gifts, eight per page, a member name that toggles a dropdown member list, a
 * send button and a recharge button. onCreate runs on the first show and binds views and builds
 * the grid and list. show then stores the gift list, applies an optional initial member and
 * stretches the window to screen width. Tapping a gift records its id and redraws the highlight,
 * while picking a member sets selectedMember. The send button needs both before passing them to
 * ChatRoomController with the current room id.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.ChattingRoom.Gift.TyrantAdapter;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.ChattingRoom.menu.ChatRoomController;
import com.talsato.gangbeng.duoban.MyFragment.AccountRechargeActivity;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.ChatRoomMember;
import com.talsato.gangbeng.duoban.javaBean.Gift;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog extends Dialog {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.reward_name)
    TextView rewardName;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.reward_bt)
    Button rewardBt;
    @BindView(R.id.content_view)
    LinearLayout contentView;
    @BindView(R.id.bg_tran)
    View bgTran;
    @BindView(R.id.recharge_bt)
    TextView rechargeBt;
    /**
     * Each screen is rows cells wide and columns cells tall, so a page holds 8 gifts.
     */
    int rows = 4, columns = 2;
    List<Gift> gifts = new ArrayList<>();
    int screenWidth;
    int touchSlop;
    /**
     * Both stay null until the user picks a gift or a member, and the send button refuses to send
     * while either is null. show never clears them.
     */
    String selectedGiftId = null;
    ChatRoomMember selectedMember = null;
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Logger.debug("onScrollStateChanged   :   " + newState);
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                int currentPage = currentPage();
                // Snaps the offset to the chosen page's left edge, page * screenWidth. Unlike the
                // emoji panel, no indicator is updated.
                recycler.smoothScrollBy(currentPage * screenWidth - recyclerView.computeHorizontalScrollOffset(), 0);
            }
        }
    };
    TyrantAdapter listAdapter;

    public GiftDialog(Context context) {
        super(context, R.style.loading_dialog);
    }


    private void setupListView() {
        // The adapter starts with the seat members known at creation. refreshMembers later
        // replaces them with a fresh copy.
        listAdapter = new TyrantAdapter(ChatRoomManager.getInstance().getSeatMembers(), getContext());
        listview.setAdapter(listAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the member from the adapter's current list, so the position matches
                // whatever refreshMembers last installed.
                setRewardMember(listAdapter.getMembers().get(position));
                listview.setVisibility(View.GONE);
            }
        });
        View.OnClickListener clkListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the backdrop first closes an open member list, and only dismisses the
                // dialog when the list is already hidden.
                if (listview.getVisibility() != View.VISIBLE) {
                    dismiss();
                } else {
                    listview.setVisibility(View.GONE);
                }
            }
        };
        findViewById(R.id.bg_tran).setOnClickListener(clkListener);
    }

    private void setRewardMember(ChatRoomMember member) {
        selectedMember = member;
        rewardName.setText(member.getNickname());
    }


    private void sendGift(ChatRoomMember selectedMember, String selectedGiftId) {

        // Uses the id of the room ChatRoomManager currently holds. The dialog stays open after
        // sending.
        ChatRoomController.sendGift(getContext(), selectedMember, selectedGiftId, ChatRoomManager.getInstance().getChatRoom().getId());
    }

    PagerAdapter adapter;

    /**
     * Both branches pass no initial member, so a member chosen in an earlier showing stays
     * selected.
     */
    public void show(Activity activity, List<Gift> gifts) {
        if (selectedMember == null)
            show(activity, gifts, null);
        else {
            show(activity, gifts, null);
        }
    }

    public void show(Activity activity, List<Gift> gifts, ChatRoomMember initRewardMember) {
        // super.show() must come first. On the first call it runs onCreate, which creates adapter
        // and binds rewardName, and both are used below.
        super.show();
        // The list is kept by reference and getItemCount reads its size, so it must not be null.
        this.gifts = gifts;
        if (initRewardMember != null)
            setRewardMember(initRewardMember);
        adapter.notifyDataSetChanged();
        Display d = activity.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // Widens the window to the full display width and docks it at the bottom of the screen.
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);     //设置生效
        this.getWindow().setGravity(Gravity.BOTTOM);//靠底部显示
    }

    // 根据当前首个位置所在页的中间位置计算要停靠的页
    private int currentPage() {
        // Uses the same snap rule as the emoji panel, with a page of 8: page p is chosen once the
        // last visible position reaches 8p + 4. For example, last 11 gives 15/8 - 1 = 0 and last
        // 12 gives 16/8 - 1 = 1.
        int startIndex = ((GridLayoutManager) recycler.getLayoutManager()).findLastVisibleItemPosition();
        int middleIndex = startIndex + rows * columns / 2;
        int goalPageIndex = (middleIndex / (rows * columns));
        if (goalPageIndex <= 0) {
            return 0;
        } else
            return goalPageIndex - 1;
    }

    private void refreshMembers() {
        // Copies the seat members into a new list, so the adapter does not share the manager's
        // list. This runs on every name tap, whether the dropdown is being opened or closed.
        List<ChatRoomMember> memberList = new ArrayList<ChatRoomMember>();
        memberList.addAll(ChatRoomManager.getInstance().getSeatMembers());
        listAdapter.setMembers(memberList);
        listAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.reward_bt, R.id.reward_name, R.id.recharge_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reward_bt:/** 赠送按钮*/
                // The member is checked before the gift, so with neither chosen only the member
                // prompt appears.
                if (selectedMember == null) {
                    Logger.showToast(getContext(), getContext().getString(R.string.please_choose_reward_people));
                    return;
                }
                if (selectedGiftId == null) {
                    Logger.showToast(getContext(), getContext().getString(R.string.please_choose_gift));
                    return;
                }
                sendGift(selectedMember, selectedGiftId);
                break;
            case R.id.reward_name:/** 赠送人名字点击*/
                refreshMembers();
                if (listview.getVisibility() != View.VISIBLE)
                    listview.setVisibility(View.VISIBLE);
                else
                    listview.setVisibility(View.GONE);
                break;
            case R.id.recharge_bt:/** 充值按钮*/
                // Starts the recharge screen from the dialog's context and leaves the dialog open.
                getContext().startActivity(new Intent(getContext(), AccountRechargeActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chatroom_gift);
        // Views must be bound before the grid and list are set up. setupListView runs last because
        // it needs listview.
        ButterKnife.bind(this);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), columns, GridLayoutManager.HORIZONTAL, false));
        recycler.addItemDecoration(new SpaceItemDecoration(getContext(), R.color.transparent, 20, 0));
        adapter = new PagerAdapter();
        recycler.setAdapter(adapter);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // screenWidth is set here, before the first layout pass creates cells sized from it.
        screenWidth = outMetrics.widthPixels;
        recycler.addOnScrollListener(scrollListener);
        setupListView();
    }

    class PagerAdapter extends RecyclerView.Adapter<PagerAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            // Rounds up to whole pages of 8 with no minimum, so an empty list shows nothing and 9
            // gifts give 16 cells.
            return ((gifts.size() + rows * columns - 1) / (rows * columns)) * (rows * columns);
        }

        /**
         * Reorders grid positions, which run down each two-cell column, so the list reads across
         * each row of a page. For example, position 3 (column 1, lower row) gives index 1 + 1*4 =
         * 5.
         */
        private Gift getItemAt(int position) {
            int pageIndex = position / (rows * columns);
            int numberInPage = position % (rows * columns);
            //计算横向序号
            int horizontalIndex = numberInPage / columns;
            //计算纵向index
            int verticalIndex = position % columns;
            int trueIndex = pageIndex * (rows * columns) + horizontalIndex + verticalIndex * rows;
            if (trueIndex >= gifts.size())
                return null;
            return gifts.get(trueIndex);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        public ViewHolder inflateHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift, parent, false);
            // Puts four cells across the screen, for example 1080 / 4 = 270 pixels each.
            view.getLayoutParams().width = screenWidth / rows;
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(ViewHolder holder, int position) {
            final Gift gift = getItemAt(position);
            // Blank padding cells reset price, background, handler, name and image, because a
            // recycled holder may still carry an earlier gift or the selection background.
            if (gift == null) {
                holder.giftPrice.setText("");
                holder.itemView.setBackground(null);
                holder.itemView.setOnClickListener(null);
                holder.giftName.setText("");
                holder.giftImg.setImageDrawable(null);
            } else {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedGiftId = gift.getId();
                        // Redraws every cell so the previous selection loses its background and
                        // this one gains it.
                        adapter.notifyDataSetChanged();
                    }
                });
                // The comparison is called on the gift's id, so every gift id must be non-null,
                // while selectedGiftId may be null.
                if (gift.getId().equals(selectedGiftId)) {
                    holder.itemView.setBackgroundResource(R.drawable.item_gift_bg);
                } else
                    holder.itemView.setBackground(null);

                holder.giftName.setText(gift.getGiftName());
                holder.giftPrice.setText(gift.getPrice());
                Glide.with(getContext()).load(StringUtils.addHttpPrefix(gift.getThumb())).into(holder.giftImg);
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.gift_img)
            ImageView giftImg;
            @BindView(R.id.gift_name)
            TextView giftName;
            @BindView(R.id.gift_price)
            TextView giftPrice;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
