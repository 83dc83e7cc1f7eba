/*
 * Adapts a shared list of Contact entries to rows of the user_item layout for a RecyclerView. Each
 * bind loads the avatar with Glide, fills sex and age, a VIP icon and text, and sets a click that
 * opens the user's details when type is 0 or starts a RongIM chat otherwise. Rows change only when
 * the owner edits the list and notifies the adapter.
 */
package com.talsato.gangbeng.duoban.Chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Detail.UserDetailActivity;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.VipGradeHelper;
import com.talsato.gangbeng.duoban.javaBean.Contact;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * The list is stored, not copied, so the owning activity's changes show after it notifies the
     * adapter.
     */
    List<Contact> contacts;
    /**
     * 1--联系客服
     */
    int type=0;

    public ContactsAdapter(Context context, List<Contact> contacts,int type) {
        this.context = context;
        this.contacts = contacts;
        this.type=type;
    }

    @ Override
    public int getItemCount() {
        return contacts.size();
    }

    @ Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Every row uses the same layout; viewType is ignored.
     */
    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.user_item, parent, false);
        return new ViewHolder(inflate);
    }

    @ Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final Contact contact = contacts.get(position);
        ViewHolder holder = (ViewHolder) holder1;
        Glide
                .with(context)
                .load("http://img.example/" + contact.getAvatar())
                .into(holder.headIcon);
        holder.sexAge.setAgeAndSex(contact.getAge(), contact.getSex());
        // Made visible on every bind so a recycled row always shows sex and age.
        holder.sexAge.setVisibility(View.VISIBLE);
        // The icon resource depends on both the contact's level and its VIP flag.
        holder.vipLevel.setImageResource(VipGradeHelper.getVipIconRes(contact.getLevel(), contact.getIs_vip()));
        holder.userName.setText(contact.getNickname());
        // The view bound as userId displays the contact's sign value.
        holder.userId.setText(contact.getSign());
        // A new listener is set on each bind, replacing the one from the row's previous position,
        // and captures the contact for this position.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type==0){
                    UserDetailActivity.start(context, contact.getFollow());
                }else{
                    // The follow id doubles as the chat target id, converted to a string, with the
                    // nickname as the chat title.
                    RongConnector.startChat(context, String.valueOf(contact.getFollow()), contact.getNickname());
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @ BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @ BindView(R.id.user_name)
        TextView userName;
        @ BindView(R.id.user_id)
        TextView userId;
        @ BindView(R.id.sex_age)
        SexAgeView sexAge;
        @ BindView(R.id.vip_level)
        ImageView vipLevel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // user_item has an attention view that this list hides in every row; the layout must
            // contain that id or this call fails.
            View view = itemView.findViewById(R.id.attention);
            view.setVisibility(View.GONE);
        }
    }
}
