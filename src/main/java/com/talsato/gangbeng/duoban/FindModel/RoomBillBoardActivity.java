/*
 * Shows the chat-room contribution ranking screen: it sets up the toolbar, then hosts a
 * ContributionFragment whose arguments say whether a room was given.
 */
package com.talsato.gangbeng.duoban.FindModel;

import android.os.Bundle;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.ModelToolbarActivity;

public class RoomBillBoardActivity extends ModelToolbarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_billboard);
        initToolbar();
        setNavigationIcon(R.drawable.arrow_left);
        setTitle("聊天室贡献榜");

        String roomId = getIntent().getStringExtra("roomId");
        ContributionFragment contributionFragment = new ContributionFragment();
        Bundle bundle = new Bundle();
        // A roomId extra selects type 1; without one the fragment gets type 2 and an empty roomId,
        // so it never receives a null string.
        if (roomId != null) bundle.putInt("type", 1);
        else bundle.putInt("type", 2);
        bundle.putString("roomId", roomId == null ? "" : roomId);
        contributionFragment.setArguments(bundle);
        // A recreated activity keeps the board the fragment manager restored.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.activity_room_billboard, contributionFragment).commit();
    }
}
