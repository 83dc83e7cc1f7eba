/*
 * Dialog that announces a membership upgrade from an UpdateMessage. It shows a fixed title and the
 * member's avatar, level and nickname, and its button opens VipActivity and then closes the
 * dialog.
 */
package com.talsato.gangbeng.duoban.UI.ChatRoom;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.MyFragment.VipActivity;
import com.talsato.gangbeng.duoban.Utils.StringUtils;
import com.talsato.gangbeng.duoban.javaBean.UpdateMessage;

public class UpdateDialog extends Dialog {
    @BindView(R.id.title)
    TextView titleTv;
    @BindView(R.id.head_image)
    ShapeImageView headImage;
    @BindView(R.id.vip_current)
    TextView vipCurrent;
    @BindView(R.id.vip_nick)
    TextView vipNick;
    @BindView(R.id.check_detail)
    Button checkDetail;
    /**
     * Must be non-null by the time onCreate() runs, since populateViews() reads the avatar, level
     * and nickname from it.
     */
    UpdateMessage message;

    protected UpdateDialog(Context context, UpdateMessage message) {
        super(context);
        this.message = message;
    }

    /**
     * populateViews runs here, with the message given to the constructor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // The dialog is both the binding target and the view source, so the ids are looked up in
        // the content view set just above.
        ButterKnife.bind(this,this);
        populateViews();
    }

    private void populateViews() {
        titleTv.setText("您的会员升级了");
        Glide.with(getContext()).load(StringUtils.addHttpPrefix(message.getAvatar())).into(headImage);
        // The level is appended to a fixed prefix, so level 3 shows "NO3".
        vipCurrent.setText("NO" + message.getLevel());
        vipNick.setText(message.getNickname());

        checkDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), VipActivity.class));
                dismiss();
            }
        });
    }

}
