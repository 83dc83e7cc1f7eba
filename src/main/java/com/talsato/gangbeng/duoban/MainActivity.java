package com.talsato.gangbeng.duoban;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseFragmentActivity;
import com.gangbeng.ksbk.baseprojectlib.utils.PrefsUtils;
import com.talsato.gangbeng.duoban.Chat.RongConnector;
import com.talsato.gangbeng.duoban.ChattingRoom.ChatRoomManager;
import com.talsato.gangbeng.duoban.MainModel.DynamicFragment;
import com.talsato.gangbeng.duoban.MainModel.NewMainFragment;
import com.talsato.gangbeng.duoban.MainModel.OnFragmentInteractionListener;
import com.talsato.gangbeng.duoban.MainModel.TribalFragment;
import com.talsato.gangbeng.duoban.MsgFragment.MsgFragment;
import com.talsato.gangbeng.duoban.MyFragment.MyFragment;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imlib.model.Conversation;

/**
 * The main screen: a tab bar over the home page, the rooms, the dynamics, the messages and the my-centre tabs; the
 * badge counts the unread messages. It connects the private chat with the login's token.
 */
public class MainActivity extends BaseFragmentActivity implements OnFragmentInteractionListener {
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_room, R.id.main_tab_dynamic, R.id.main_tab_my,
            R.id.main_tab_msg};
    private static MainActivity current;
    private static int messageCount, unreadCount;

    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentIndex = -1;
    private RadioGroup tabBar;
    private TextView badge;
    private static final IUnReadMessageObserver unreadObserver = new IUnReadMessageObserver() {
        @Override
        public void onCountChanged(int count) {
            if (current != null) MsgFragment.loadUnread(current);
        }
    };

    public static void updateMessageBadge(Context context, int count) {
        messageCount = count;
        showBadge();
    }

    public static void updateUnreadBadge(Context context, int count) {
        unreadCount = count;
        showBadge();
    }

    private static void showBadge() {
        final MainActivity activity = current;
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int total = messageCount + unreadCount;
                activity.badge.setText(String.valueOf(total));
                activity.badge.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        current = this;
        badge = (TextView) findViewById(R.id.main_badge);
        tabBar = (RadioGroup) findViewById(R.id.main_tabs);
        tabBar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++)
                    if (TAB_IDS[i] == checkedId) onIndexChanged(i);
            }
        });
        switchTab(0);
        showBadge();
        ChatRoomManager.getOrCreate(this);   // the pushes' receiver updates my role in a room through it
        RongConnector.connect(this, PrefsUtils.getInstance(this).getPrefs().getString("im_token", null), null);
        RongIM.getInstance().addUnReadMessageCountChangedObserver(unreadObserver, Conversation.ConversationType.PRIVATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsgFragment.loadUnread(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // "page" comes from an empty order list: go browsing on the home page
        if ("page".equals(intent.getAction())) switchTab(0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the dynamics tab opens the publish screen (request 11) through this activity: hand its answer to the tab
        if (requestCode == 11 && fragments[2] != null) fragments[2].onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (current != this) return;
        current = null;
        RongIM.getInstance().removeUnReadMessageCountChangedObserver(unreadObserver);
    }

    @Override
    public void switchTab(int index) {
        ((RadioButton) findViewById(TAB_IDS[index])).setChecked(true);
        onIndexChanged(index);
    }

    @Override
    public void sendGift(int index) {
        switchTab(index);
    }

    @Override
    public void onIndexChanged(int newIndex) {
        if (newIndex == currentIndex) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) transaction.hide(fragments[currentIndex]);
        if (fragments[newIndex] == null) {
            fragments[newIndex] = createFragment(newIndex);
            transaction.add(R.id.main_content, fragments[newIndex]);
        } else {
            transaction.show(fragments[newIndex]);
        }
        transaction.commitAllowingStateLoss();
        currentIndex = newIndex;
    }

    private Fragment createFragment(int index) {
        switch (index) {
            case 0:
                return new NewMainFragment();
            case 1:
                return new TribalFragment();
            case 2:
                return new DynamicFragment();
            case 4:
                return new MsgFragment();
            default:
                return new MyFragment();
        }
    }
}
