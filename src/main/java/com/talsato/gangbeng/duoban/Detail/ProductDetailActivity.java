/*
 * Shows one product's detail page. onCreate reads the product id from the launching intent, binds
 * the views, then sends two independent requests: one for the product detail and one for the first
 * page of appraises. The detail response is parsed into product. fillProductDetail pushes it into
 * the views, and the click, follow and report handlers read it afterwards. Appraises are paged:
 * the adapter's load-more callback and every scroll of the outer NestedScrollView call
 * loadAppraises, which is guarded by shared loading and end-of-data flags. Follow state lives in
 * product.is_follow and changes only after the server confirms.
 */
package com.talsato.gangbeng.duoban.Detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRatingBar;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.http.HttpClient;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Cart.OrderActivity;
import com.talsato.gangbeng.duoban.Chat.RongConnector;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ActionType;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.DialogFactory;
import com.talsato.gangbeng.duoban.ReportAndDragBlack.ReportDialog;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.UI.VoicePlayer;
import com.talsato.gangbeng.duoban.UI.retry.Callback;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.CacheManager;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.LinearLayoutManagerWrapper;
import com.talsato.gangbeng.duoban.javaBean.Appraise;
import com.talsato.gangbeng.duoban.javaBean.Product;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends ModelToolbarActivity {
    @BindView(R.id.product_info)
    AppCompatTextView productInfo;
    @BindView(R.id.voice)
    VoicePlayer voice;
    @BindView(R.id.headIcon)
    ShapeImageView headIcon;
    @BindView(R.id.sex_age)
    SexAgeView sexAge;
    @BindView(R.id.score)
    AppCompatTextView score;
    @BindView(R.id.ratingbar)
    AppCompatRatingBar ratingbar;
    @BindView(R.id.order_num)
    TextView orderNum;
    @BindView(R.id.user_info)
    RelativeLayout userInfo;
    @BindView(R.id.big_pic)
    ImageView bigPic;
    @BindView(R.id.skill)
    TextView skill;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.s_score)
    AppCompatTextView sScore;
    @BindView(R.id.s_ratingbar)
    AppCompatRatingBar sRatingbar;
    @BindView(R.id.all_appraise)
    TextView allAppraise;
    @BindView(R.id.appraise_list)
    RecyclerView appraiseRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.right_lay)
    RelativeLayout rightLay;
    @BindView(R.id.attention)
    ImageButton attention;
    @BindView(R.id.chat)
    ImageButton chat;
    @BindView(R.id.to_order)
    Button toOrder;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_id)
    TextView userId;

    /**
     * Passed to appraiseAdapter in initViews; loadAppraises appends each received page to this
     * list.
     */
    List<Appraise> appraises = new ArrayList<>();
    /**
     * Null until the detail request succeeds, and set only in that success callback; the click,
     * follow and report handlers all read it.
     */
    Product product;
    /**
     * Created in onCreate before the detail request is sent, because fillProductDetail reads it
     * when the response arrives.
     */
    CacheManager audioCache;
    String productId;
    AppraiseAdapter appraiseAdapter;

    /**
     * Next page to request. It starts at 1 and goes up by one after each successful parse,
     * including an empty final page.
     */
    int pageIndex = 1;
    /**
     * True while a request is in flight, so scroll events that arrive meanwhile don't send
     * duplicate requests for the same page.
     */
    boolean loadingAppraises = false;
    /**
     * Set once a page comes back empty; after that, loadAppraises does nothing for the rest of
     * this activity's life.
     */
    boolean noMoreAppraises = false;
    ReportDialog reportDialog;

    /**
     * 加载评价
     */
    private void loadAppraises(int currPage) {
        // Both flags must be clear. For example, while page 2 is loading, further scroll-triggered
        // calls return at once, and after an empty page no call sends anything.
        if (!loadingAppraises && !noMoreAppraises) {
            loadingAppraises = true;
            HttpRequest.create("appcommon")
                    .addParam("id", productId)
                    .addIntParam("page", currPage)
                    .execute(new HttpRequest.RequestCallback2() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Type type = new TypeToken<List<Appraise>>() {
                                }.getType();
                                List<Appraise> data = new Gson().fromJson(jsonObject.getString("list"), type);
                                // Advanced before appending so the next load-more asks for the
                                // following page; for example, page 1 returns 10 items and
                                // pageIndex becomes 2.
                                ++pageIndex;
                                appraises.addAll(data);
                                // Holds the list size after appending, not the page number that
                                // was passed in.
                                int currPage = appraises.size();
                                appraiseAdapter.notifyItemsAdded(currPage, data.size());
                                // An empty page ends paging: the adapter is told loading is
                                // finished, and noMoreAppraises blocks later calls. A non-empty
                                // page puts the adapter back to idle for the next load-more.
                                if (data.size() == 0) { //后台没有更多评论
                                    noMoreAppraises = true;
                                    appraiseAdapter.setLoadingFinished();
                                } else {
                                    appraiseAdapter.setLoadingIdle();
                                }
                            } catch (JSONException e) {
                                Logger.logException(e);
                            }
                        }

                        @Override
                        public void onComplete(String e) {
                            super.onComplete(e);
                            // Clears the in-flight flag once the request completes, so the next
                            // scroll or load-more can request the following page.
                            loadingAppraises = false;
                        }

                    });
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        {
            productInfo.setSupportBackgroundTintList(getResources().getColorStateList(R.color.colorPrimaryShallow));
            score.setSupportBackgroundTintList(getResources().getColorStateList(R.color.orange_back));
            sScore.setSupportBackgroundTintList(getResources().getColorStateList(R.color.orange_back));
        }                           //设置tint

        {
            // The adapter is built here, before onCreate calls loadAppraises, because the appraise
            // success callback writes through appraiseAdapter.
            appraiseAdapter = new AppraiseAdapter(context, appraises, appraiseRecyclerView);
            rightLay.setVisibility(View.VISIBLE);
            // When the adapter asks for more, this requests the page that pageIndex points to;
            // loadAppraises ignores the call if a load is running or paging has ended.
            appraiseAdapter.setLoadMoreListener(new Callback() {
                @Override
                public void onDone() {
                    Logger.debug("OnLoadMoreListener");
                    loadAppraises(pageIndex);
                }
            }); //加载更多
            appraiseRecyclerView.setLayoutManager(new LinearLayoutManagerWrapper(context));
            appraiseRecyclerView.setAdapter(appraiseAdapter);
            // The recycler sits inside a NestedScrollView, so every outer scroll asks the adapter
            // whether to load more; loadAppraises then filters out repeats.
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    appraiseAdapter.loadMoreIfNeeded();
                }
            });
        }                           //recycleView

    }

    /**
     * 载入产品详细信息
     */
    private void loadProductDetail() {
        // On error the server message is shown as a toast. On success the list field is parsed
        // into product, and the views are filled from it.
        HttpRequest.createWithContext("appgoodsdetail", context)
                .addParam("id", productId)
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onError(String code, String msg) {
                        super.onError(code, msg);
                        Logger.showToast(context, msg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            product = new Gson().fromJson(jsonObject.getString("list"), Product.class);
                            fillProductDetail();
                            // Runs only after product is set; onClick acts only while isHidden()
                            // returns true.
                            setHidden();
                        } catch (JSONException e) {
                            Logger.logException(e);
                        }
                    }
                });
    }

    /**
     * 加载详细信息
     */
    private void fillProductDetail() {
        // The response can arrive after the user has left, so filling the views of a finishing
        // activity is skipped.
        if (!isFinishing()) {
            sexAge.setAgeAndSex(product.getAge(), product.getSex());       //性别年龄
            Glide.with(this).load("http://app.example/" + product.getAvatar()).into(headIcon);        //头像
            userName.setText(product.getNickname());
            userId.setText("ID: " + product.getWanban_id());
            // The record is shown with two decimals, so 4.5 becomes "4.50"; the same value drives
            // both rating bars.
            score.setText(String.format("%.2f", product.getRecord()));
            sScore.setText(String.format("%.2f", product.getRecord()));
            ratingbar.setRating(product.getRecord());
            sRatingbar.setRating(product.getRecord());
            orderNum.setText(product.getOrder_num() + "单");
            Glide.with(this).load("http://app.example/" + product.getThumb()).into(bigPic);           //图片
            skill.setText(product.getTitle());
            price.setText(AppUtils.formatFloat(product.getPrice()) + "元/" + product.getDanwei());
            productInfo.setText(product.getInfo());
            allAppraise.setText(String.format(getString(R.string.all_appraise), product.getCommon_num()));
            setTitle(product.getNickname());
            // An empty audio path means there is no recording, so the player is left as laid out;
            // otherwise it is made visible and given a cached file URI.
            if (!"".equals(product.getAudio())) {
                voice.setVisibility(View.VISIBLE);
                // The cache is keyed by the audio path. On a miss, the file is downloaded, its
                // bytes are saved under that key, and the player gets the new cached URI. On a
                // hit, the cached URI is used with no request.
                if (audioCache.getCacheUri(product.getAudio()) == null)
                    try {
                        HttpClient.getInstance().get("http://app.example/" + product.getAudio(), new com.squareup.okhttp.Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Logger.logException(e);
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                audioCache.saveBytes(product.getAudio(), response.body().bytes());
                                voice.setUri(audioCache.getCacheUri(product.getAudio()));
                            }
                        });
                    } catch (IOException e) {
                        Logger.logException(e);
                    }
                else voice.setUri(audioCache.getCacheUri(product.getAudio()));
            }   //设置录音播放按钮 获取资源文件
            // is_follow 0 shows the not-followed icon; any other value shows the followed icon.
            if (product.getIs_follow() == 0) {
                attention.setImageResource(R.drawable.un_attention_icon);

            } else attention.setImageResource(R.drawable.attention_icon);       //判断是否被关注
        }
    }

    /**
     * Sends a follow request for the product's owner. The icon and product.is_follow change only
     * on success, so onClick's next tap sends a cancel instead.
     */
    public void follow() {

        HttpRequest.createWithContext("appfollow", context)
                .addParam("follower", product.getWanban_id())
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String response) {
                        attention.setImageResource(R.drawable.attention_icon);
                        product.setIs_follow(1);
                    }
                });

    }

    @OnClick({R.id.attention, R.id.user_info, R.id.chat, R.id.to_order})
    public void onClick(View view) {
        // Every case reads product, which exists only after the detail request has succeeded.
        if (isHidden())
            switch (view.getId()) {
                case R.id.attention:
                    // The current user id is compared with the owner's id; in the attention, chat
                    // and order cases, acting on yourself is refused with a toast.
                    if (AppUtils.getUserId(context).equals(product.getWanban_id())) {
                        Logger.showToast(context, "不能关注自己");
                    } else {
                        if (product.getIs_follow() == 0) {
                            follow();     //关注

                        } else {
                            cancelFollow();         //取消关注
                        }    // 判断是否已经关注 没有关注 关注
                    }       //不能关注自己
                    break;
                case R.id.user_info:
                    UserDetailActivity.start(context, product.getWanban_id());
                    break;
                case R.id.chat:
                    if (AppUtils.getUserId(context).equals(product.getWanban_id())) {
                        Logger.showToast(context, "不能与自己聊天");
                    } else {
                        RongConnector.startChat(context, String.valueOf(product.getWanban_id()), product.getNickname());
                    }
                    break;
                case R.id.to_order:
                    if (AppUtils.getUserId(context).equals(product.getWanban_id())) {
                        Logger.showToast(context, "不能对自己下单");
                    } else {
                        // Passes productId rather than the parsed product, and finishes this page
                        // so that going back skips it.
                        startActivity(new Intent(this, OrderActivity.class).putExtra("productID", productId));      //去下单
                        finish();
                    }
                    break;
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // Binding must come after setContentView, because views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // The key matches the one written by start(); if the extra is missing, getStringExtra
        // returns null and that id is sent with both requests.
        productId = getIntent().getStringExtra("id");           //获取商品id
        onToolbarInit();                                               //制作toolbar
        audioCache = new CacheManager(context);                        //文件缓存
        initBase();
        initViews();                                                   //初始化view
        loadProductDetail();                                           //加载产品信息
        // Sent alongside the detail request; neither callback depends on the other.
        loadAppraises(pageIndex);                                      //加载评论
        {
            reportDialog = new ReportDialog(context);
            // The dialog for a selected option is built from product at selection time, so it uses
            // whatever product has been loaded by then.
            reportDialog.setListener(new ReportDialog.OptionListener() {
                @Override
                public void onOptionSelected(ActionType action) {
                    DialogFactory.getProductDialog(ProductDetailActivity.this, product).onAction(action);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 1 is the single item added in onPrepareOptionsMenu; it offers Report, DragBlack and
        // Cancel.
        if (item.getItemId() == 1) {
            reportDialog.showOptions(this, ActionType.Report, ActionType.DragBlack, ActionType.Cancel);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Cleared first because this runs before each showing of the menu; without the clear, the
        // item would be added again every time.
        menu.clear();
        MenuItem item = menu.add(Menu.NONE, 1, 0, "");
        item.setIcon(R.drawable.more_top_icon);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Mirror of follow: only a successful cancel resets the icon and sets is_follow back to 0.
     */
    public void cancelFollow() {
        HttpRequest.createWithContext("appcancelfollow", context)
                .addParam("follower", product.getWanban_id())
                .execute(new HttpRequest.RequestCallback2() {
                    @Override
                    public void onSuccess(String data) {
                        attention.setImageResource(R.drawable.un_attention_icon);
                        product.setIs_follow(0);
                    }
                });
    }

    /**
     * Launch helper; the id is stored under "id", the key that onCreate reads.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }
}
