/*
 * Runs a RongIM conversation screen with one peer, whose id, title and conversation type come from
 * the launching intent's data URI. On create it caches the peer's nickname and avatar in RongIM,
 * registers the red-packet message type and its provider, and listens for reward, to-order and
 * pay_result broadcasts. A reward broadcast opens RewardDialog, and the chosen amount opens a
 * PayDialog kept in pendingPayment; a successful pay_result then sends a red-packet message with
 * that amount and clears the field. The to-order branch reads chatOrder, which onResume reloads
 * from the server for every type except customer service.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;
import com.talsato.gangbeng.duoban.Cart.OrderActivity;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.Pay.PayDialog;
import com.talsato.gangbeng.duoban.UI.RewardDialog;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.Utils.GsonUtils;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.callback.ValueCallback;
import com.talsato.gangbeng.duoban.javaBean.ChatOrder;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivity extends ModelToolbarActivity {
    /**
     * Peer id from the URI's "targetId" query parameter; used for the user-info and order-status
     * requests, the payment, the sent red packet and the user-detail menu item.
     */
    String targetId;
    /**
     * Written asynchronously by loadOrderStatus, which replaces the whole object on each response;
     * read only by the to-order branch of chatReceiver.
     */
    ChatOrder chatOrder;
    RewardDialog rewardDialog;
    /**
     * Holds the PayDialog from the moment an amount is chosen until a successful pay_result is
     * handled; a failed result leaves it set, a successful one clears it so a repeated success
     * broadcast sends nothing.
     */
    PayDialog pendingPayment;
    /**
     * Last path segment of the data URI, compared with the lowercase name of the CUSTOMER_SERVICE
     * conversation type.
     */
    String conversationType;

    @ Override
    public void onBackPressed() {
        // The conversation fragment gets the back press first; the activity finishes only when the
        // fragment returns false, meaning it did not consume it.
        ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
        if (!fragment.onBackPressed())
            finish();
    }

    private void loadUserInfo(final String userId) {
        // Sends the peer id as "other" and expects a "list" object holding "nickname" and an
        // "avatar" path relative to the image host.
        HttpRequest.create("appgetname", context)
            .addParams("other", new String[]{userId})
            .send(new HttpRequest.RequestCallback2() {
                @Override
                public void onResponse(String json) {
                    try {
                        JSONObject obj=new JSONObject(json);
                        JSONObject list=obj.getJSONObject("list");
                        String nickname=list.getString("nickname");
                        String avatar="http://img.example/"+list.getString("avatar");
                        UserInfo ui=new UserInfo(userId,nickname, Uri.parse(avatar));
                        // Putting the user into RongIM's cache lets the conversation show this
                        // nickname and avatar for userId; a parse failure is only logged and the
                        // cache is left as it was.
                        RongIM.getInstance().refreshUserInfoCache(ui);
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
            });
    }
    
    // Loads the order status of this conversation, used when the to-order broadcast arrives
    private void loadOrderStatus() {
        HttpRequest.create("appmsgorderstatus", context)
            .addParams("other", new String[]{targetId})
            .send(new HttpRequest.RequestCallback2() {
                @Override
                public void onResponse(String json) {
                    // The whole response is mapped onto ChatOrder with the project's Gson setup,
                    // replacing any earlier value.
                    chatOrder=GsonUtils.createGson().fromJson(json,ChatOrder.class);
                }
            });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        initToolbar();
        // The intent must carry a data URI: for one ending in "/private?targetId=42&title=Bob" the
        // peer id is "42", the title "Bob" and the type "private".
        targetId = getIntent().getData().getQueryParameter("targetId");
        String title = getIntent().getData().getQueryParameter("title");
        conversationType=getIntent().getData().getLastPathSegment();
        setTitle(title);
        loadUserInfo(targetId);
        rewardDialog = new RewardDialog(context);
        rewardDialog.setRewardListener(new ValueCallback<Float>() {
            @Override
            public void onValue(Float value) {
                // Each chosen reward builds a new PayDialog, replacing any earlier pending one, so
                // only the latest amount is sent on success.
                pendingPayment=new PayDialog(context,value,targetId);
                pendingPayment.setCallback(new ValueCallback<Integer>() {});   // the result comes as pay_result
                pendingPayment.showIn(ChatActivity.this);
            }
        });
        // Provider and content class are registered before any red-packet message can be shown, so
        // RongIM can decode and render the "RedPacketMsg" type.
        RongIM.getInstance().registerMessageTemplate(new RedPacketMessageProvider());
        RongIM.getInstance().registerMessageType(RedPacketMessageContent.class);
        // One filter covers all three actions that chatReceiver tells apart by action string.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.gangbeng.darenbroad_award");
        intentFilter.addAction("com.gangbeng.darenbroad_to_order");
        intentFilter.addAction("pay_result");
        AppUtils.registerAppReceiver(this, chatReceiver, intentFilter);
    }

    @ Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made at the end of onCreate.
        unregisterReceiver(chatReceiver);
    }

    @ Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @ Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Id 1 is the user icon added in onPrepareOptionsMenu; it opens the peer's detail
            // screen.
            case 1:
                UserDetailActivity.start(context,targetId);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @ Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Clearing first keeps repeated prepare calls from stacking icons.
        menu.clear();
        // Customer service conversations get no user icon, so item 1 can be chosen only in other
        // conversation types.
        if(!Conversation.ConversationType.CUSTOMER_SERVICE.getName().toLowerCase().equals(conversationType)) {
            MenuItem item = menu.add(0, 1, 0, "");
            item.setIcon(R.drawable.user_icon);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }
    
    // No code sends the reward and to-order broadcasts: the conversation's extension module offers only the
    // image plugin, and no reward or order plugin is written anywhere.
    BroadcastReceiver chatReceiver=new BroadcastReceiver() {
        @ Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("com.gangbeng.darenbroad_award")){
                rewardDialog.showAtBottom(ChatActivity.this);
            }else if(intent.getAction().equals("com.gangbeng.darenbroad_to_order")){
                // The goods id is preferred over the order's main goods; with neither present a
                // toast is shown and OrderActivity is not opened. Example: goods null and an order
                // whose main goods is "17" gives productID "17".
                String id=null;
                if(chatOrder.getGoods()!=null)
                    id=chatOrder.getGoods().getGoods_id();
                else if(chatOrder.getOrder()!=null)
                    id=chatOrder.getOrder().getMain_goods();
                else{
                    Logger.toast(context, "对方暂不接单");
                    return;
                }
                startActivity(new Intent(context,OrderActivity.class).putExtra("productID",id));
            }else if(intent.getAction().equals("pay_result")){
                // A broadcast without a "result" extra counts as a failure.
                boolean result=intent.getBooleanExtra("result",false);
                Logger.d("PAY_RESULT  "+result);
                if(result){
                    if(pendingPayment!=null){
                        // Two decimals are kept, so an amount of 5.5 gives "[红包]打赏5.50元", which is
                        // passed to sendMessage together with the red-packet content.
                        String tip = String.format("[红包]打赏%.2f元", pendingPayment.getMoney());
                        RedPacketMessageContent redPacketMessageContent=new RedPacketMessageContent((double) pendingPayment.getMoney());
                        RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, targetId,
                                redPacketMessageContent, tip, "", null);
                        pendingPayment=null;
                    }
                }else{
                    // On failure the broadcast's "info" extra is shown as the toast text.
                    Logger.toast(context,intent.getStringExtra("info"));
                }
            }
        }
    };

    @ Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes chatOrder after returning from other screens;
        // customer service conversations skip the request.
        String type=getIntent().getData().getLastPathSegment();
        if(!Conversation.ConversationType.CUSTOMER_SERVICE.getName().toLowerCase().equals(type))
            loadOrderStatus();
    }
}
