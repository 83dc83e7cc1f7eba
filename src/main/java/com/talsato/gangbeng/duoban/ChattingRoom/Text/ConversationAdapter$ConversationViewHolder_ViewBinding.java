/*
 * Fills a conversation holder's view fields from a row view and clears them on unbind, after which
 * a further unbind throws.
 */
package com.talsato.gangbeng.duoban.ChattingRoom.Text;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;

public class ConversationAdapter$ConversationViewHolder_ViewBinding<T extends ConversationAdapter.ConversationViewHolder> implements Unbinder {
  protected T target;

  public ConversationAdapter$ConversationViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These four are looked up as optional, so each is left null when the row view lacks it; the
    // adapter checks avatarImg for null before using it.
    target.avatarImg = Utils.findOptionalViewAsType(source, R.id.avatar_img, "field 'avatarImg'", ShapeImageView.class);
    target.nicknameTv = Utils.findOptionalViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.timeTv = Utils.findOptionalViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.topLayout = Utils.findOptionalViewAsType(source, R.id.top_layout, "field 'topLayout'", LinearLayout.class);
    // The content frame and VIP image are required, so any layout bound to this holder must
    // contain both or construction fails.
    target.conversationContent = Utils.findRequiredViewAsType(source, R.id.conversation_content, "field 'conversationContent'", FrameLayout.class);
    target.vipImg = Utils.findRequiredViewAsType(source, R.id.vip_img, "field 'vipImg'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatarImg = null;
    target.nicknameTv = null;
    target.timeTv = null;
    target.topLayout = null;
    target.conversationContent = null;
    target.vipImg = null;

    this.target = null;
  }
}
