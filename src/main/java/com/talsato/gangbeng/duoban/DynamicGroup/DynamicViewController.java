/*
 * Fills one post's row in the feed: the author header, text, counters and a media area holding
 * either a video player or an image grid. The media stays locked until the viewer has paid. bind()
 * works out the shared paid flag, builds the media view and then creates the PayDialog. That
 * dialog's callback pushes each new paid state into the player, the adapter and the reward icon.
 * Image-grid clicks, MyVideoPlayer and the reward button all open that same dialog through this
 * controller, so bind() must run before any media tap. Follow, like and reward taps go through one
 * shared listener that changes the post object and the view before sending the request.
 */
package com.talsato.gangbeng.duoban.DynamicGroup;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.danikula.videocache.HttpProxyCacheServer;
import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.MyApplication;
import com.talsato.gangbeng.duoban.Pay.PayDialog;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.SpaceItemDecoration;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.VipGradeHelper;
import com.talsato.gangbeng.duoban.listener.ImageClickListener;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.javaBean.Dynamic;

import java.util.List;

/**
 * 控制布局加载和点击事件的
 */

public class DynamicViewController {

    @BindView(R.id.item_head)
    ShapeImageView itemHead;
    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.item_sexage)
    SexAgeView itemSexage;
    @BindView(R.id.item_time)
    TextView itemTime;
    @BindView(R.id.item_content)
    TextView itemContent;
    @BindView(R.id.item_attention)
    TextView itemAttention;
    @BindView(R.id.dynamic_evaluate)
    TextView dynamicEvaluate;
    @BindView(R.id.dynamic_like)
    TextView dynamicLike;
    @BindView(R.id.dynamic_reward)
    TextView dynamicReward;
    @BindView(R.id.bottom_line)
    View bottomLine;
    @BindView(R.id.vip_level)
    ImageView vipLevel;
    @BindView(R.id.img_player)
    RelativeLayout img_player;
    Context context;

    /**
     * The post from the last bind(); the click listener, follow(), like(), addTip() and the pay
     * callback all read or change this object.
     */
    Dynamic dynamic;
    ImgAdapter adapter;
    HttpProxyCacheServer proxy;
    /**
     * Created anew on every bind(); opened by locked image taps, by MyVideoPlayer through this
     * field, and by the reward button.
     */
    PayDialog pay;

    /**
     * Whether the media is unlocked for the current viewer; recomputed on every bind() and reset
     * by the pay callback, which copies it into the player and the adapter.
     */
    private boolean paid = false;//支付
    /**
     * Assigned only when a video post is bound.
     */
    MyVideoPlayer videoPlayer;

    /**
     * Looks up the annotated views inside item once; their contents are filled later by bind().
     */
    public DynamicViewController(View item, int type) {
        ButterKnife.bind(this, item);

    }

    /**
     * Lays the post's thumbnail URLs out in a three-column grid and hands the adapter the current
     * paid flag. Taps on locked cells come back to the listener below, which shows a toast and
     * opens the pay dialog.
     */
    private void setupRecycler(Context context, Dynamic entity, RecyclerView recycler) {

        List<String> urlList = entity.getThumb();//所有图片的url
        GridLayoutManager mgr = new GridLayoutManager(context, 3);
        recycler.setLayoutManager(mgr);
        recycler.addItemDecoration(new SpaceItemDecoration(context, R.color.transparent, 5, 5));
        adapter = new ImgAdapter(urlList, context, entity);
        adapter.setPaid(paid);
        recycler.setAdapter(adapter);
        adapter.setListener(new ImageClickListener() {

            @Override
            public void onImageClick(int index, Object object) {
                Logger.log("main", "进行收费处理");
                Toast toast = Toast.makeText(context, "需要打赏支付费用哟~", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

                // The context passed to bind() must be an Activity, or this cast throws
                // ClassCastException.
                pay.showIn((Activity) context);
            }
        });
    }

    /**
     * Builds the dialog from the post's price and record id. Its callback gets an int flag: 1
     * marks the post paid, and any other value resets it to unpaid.
     */
    private void setupPayment(Dynamic entity) {
        pay = new PayDialog(context, entity.getPrice(), dynamic.getRecord_id(), true);
        pay.setCallback(new ValueCallback() {
            @Override
            public void onResult(Object value) {
                // The callback value must be an Integer; the cast unboxes it and throws on null.
                int flag = (int) value;
                switch (flag) {
                    case 1:
                        paid = true;
                        if (videoPlayer != null)
                            videoPlayer.setPay(paid);
                        if (adapter != null) {
                            adapter.setPaid(paid);
                            adapter.notifyDataSetChanged();
                        }
                        // Marks the post as tipped and switches the reward icon to the paid one,
                        // the same icon bind() shows when paid is true.
                        dynamic.setIs_tips(1);
                        dynamicReward.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_money_icon, 0, 0, 0);
                        break;
                    default:
                        paid = false;
                        if (videoPlayer != null)
                            videoPlayer.setPay(paid);
                        if (adapter != null) {
                            adapter.setPaid(paid);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
            }
        });
    }

    /**  动态布局的加载
     */
    public void bind(Context context, Dynamic entity) {
        this.dynamic = entity;
        this.context = context;

        // Works out paid: the author always sees the media; for anyone else, is_paid 0 locks it
        // and any other value unlocks it, so is_paid 2 on another user's post counts as paid.
        if (AppUtils.getUserId(context).equals(entity.getMember_id())) {
            paid = true;
        } else if (entity.getIs_paid() == 0) {
            paid = false;
        } else {
            paid = true;
        }

        // Clears the previous media so a reused row never holds both a player and a grid.
        img_player.removeAllViews();
        if (entity.getType() == 2) {//视频
            // With attachToRoot true, inflate adds the layout to img_player and returns
            // img_player, so the findViewById below searches inside it.
            View view = LayoutInflater.from(context).inflate(R.layout.item_player, img_player, true);
            proxy = MyApplication.getProxy(context);
            // Routes the video URL through the local caching proxy so playback can be served from
            // the cache.
            String cacheUrl = proxy.getProxyUrl("http://media.example/" + entity.getVedio_url());
            videoPlayer = (MyVideoPlayer) view.findViewById(R.id.player);
            videoPlayer.setPay(paid);
            videoPlayer.setController(this);

            videoPlayer.setUp(cacheUrl, 0, new Object[]{""});
            videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Uses the first thumbnail as the video cover, so a video post needs at least one
            // thumb entry.
            Glide.with(context).load("http://media.example/" + entity.getThumb().get(0)).into(videoPlayer.thumbImageView);

        } else { //图片
            View view = LayoutInflater.from(context).inflate(R.layout.item_recycler, img_player, true);
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
            setupRecycler(context, entity, recycler);
        }

        // Runs after the media setup, and the callback checks the player and adapter for null, so
        // it copes with whichever one this post lacks.
        setupPayment(entity);

        Glide.with(context).load("http://media.example/" + entity.getAvatar()).into(itemHead);
        itemName.setText(entity.getNickname());
        itemSexage.setAgeAndSex(entity.getAge(), entity.getSex());

        String time = AppUtils.formatRelativeTime(entity.getPost_time());
        // Adds the city and a separator only when a city is present: city C gives "C | " followed
        // by the relative time.
        String city = entity.getCity().isEmpty() ? "" : (entity.getCity() + " | ");
        itemTime.setText(city + time);//位置 + 时间

        itemContent.setText(entity.getContent());

        // A zero count shows a label in place of the number; likenum 3 shows "3", and 0 shows the
        // like label.
        dynamicLike.setText(entity.getLikenum() == 0 ? "点赞" : "" + entity.getLikenum());
        dynamicReward.setText(entity.getTips() == 0 ? "打赏" : "" + entity.getTips());


        if (dynamicEvaluate != null) {//这里有可能是null
            // The comment count comes as a string, so it is compared to "0" as text.
            dynamicEvaluate.setText(entity.getCommon().equals("0") ? "评论" : entity.getCommon());
        }
        //选择性显示一些东西
        if (entity.getContent().isEmpty()) {
            bottomLine.setVisibility(View.GONE);
            itemContent.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
            itemContent.setVisibility(View.VISIBLE);
        }

        // The follow button is hidden and its listener removed for posts already followed and for
        // the viewer's own posts.
        if (entity.getIs_follow() == 1 || entity.getMember_id().equals(AppUtils.getUserId(context))) {//已关注或自己
            itemAttention.setVisibility(View.INVISIBLE);
            itemAttention.setOnClickListener(null);
        } else {
            itemAttention.setVisibility(View.VISIBLE);
            itemAttention.setOnClickListener(clickListener);
        }

        if (entity.getIs_like() == 0) {//未点赞
            dynamicLike.setEnabled(true);
        } else {//已经点赞了
            dynamicLike.setEnabled(false);
        }
        // The listener is attached even while the view is disabled; a disabled view does not fire
        // click callbacks.
        dynamicLike.setOnClickListener(clickListener);

        // The reward icon mirrors the paid flag and is switched again by the pay callback after a
        // payment.
        if (paid) {
            dynamicReward.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_money_icon, 0, 0, 0);
        } else {
            dynamicReward.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dynamic_money_n_icon, 0, 0, 0);
        }
        dynamicReward.setOnClickListener(clickListener);
        vipLevel.setImageResource(VipGradeHelper.getVipIconRes(dynamic.getLevel(), dynamic.getIs_vip()));

    }

    /**
     * Picks the action by view id. Follow and like change the local post and the view before the
     * request is sent.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_attention:
                    itemAttention.setVisibility(View.INVISIBLE);//关注后隐藏
                    itemAttention.setOnClickListener(null);//关注后去除监听

                    dynamic.setIs_follow(1);
                    follow();
                    break;
                case R.id.dynamic_like:
                    dynamicLike.setEnabled(false);

                    // Raises the local like count at once, so 4 shows as "5" before the server
                    // answers.
                    dynamic.setLikenum(dynamic.getLikenum() + 1);//点赞后该动态的点赞数+1
                    dynamicLike.setText(dynamic.getLikenum() + "");
                    like();
                    break;

                case R.id.dynamic_reward:
                    // Authors cannot tip their own post, and viewers who already paid are stopped
                    // as well, so the dialog opens only for an unpaid viewer.
                    if (dynamic.getMember_id().equals(String.valueOf(AppUtils.getUserId(context)))) {
                        Logger.showToast(context, "自己不能自己打赏哟～");
                        return;
                    }
                    if (paid) {//支付过就别支付啦~
                        Logger.showToast(context, "已支付，无需再支付~");
                        return;
                    }
                    pay.showIn((Activity) context);
                    break;
            }
        }
    };

    /**
     * Adds one to the local tip count and shows the new number, so 4 becomes "5".
     */
    public void addTip() {
        dynamic.setTips(dynamic.getTips() + 1);
        dynamicReward.setText(dynamic.getTips() + "");
    }

    //关注
    public void follow() {
        // Sends the author's id as the follower parameter; on success it marks the post followed
        // again and shows a toast.
        HttpRequest.create("appfollow", context)
                .addParam("follower", new String[]{dynamic.getMember_id()})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        dynamic.setIs_follow(1);
                        Logger.showToast(context, R.string.attention_success);
                    }
                });
    }

    //点赞
    public void like() {
        // Sends the post's record id; on success it marks the post liked and shows a toast.
        HttpRequest.create("apprecordlike", context)
                .addParam("record_id", new String[]{dynamic.getRecord_id()})
                .send(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String result) {
                        dynamic.setIs_like(1);
                        Logger.showToast(context, R.string.like_success);
                    }
                });
    }
}
