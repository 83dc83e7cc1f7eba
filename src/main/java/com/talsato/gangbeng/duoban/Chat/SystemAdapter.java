package com.talsato.gangbeng.duoban.Chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gangbeng.daren.R;
import com.talsato.gangbeng.duoban.Base.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.javaBean.Notify;

import java.util.List;

/**
 * Renders notification rows in a load-more list. A viewType fixed for the whole adapter chooses
 * the row icon and whether a link button may appear. Each bind fills the time, title and content.
 * For viewType 0 with a non-empty url, a button is shown that opens the url in WebActivity.
 */
public class SystemAdapter extends LoadMoreAdapter<Notify> {

    /**
     * Set once per adapter. The values 0 and 1 pick the row icon in ViewHolder, and only 0 can
     * show the link button; other values keep the layout's own icon.
     */
    final  int viewType ;
    public SystemAdapter(Context context, List<Notify> dataSource, RecyclerView recyclerView, int viewType) {
        super(context, dataSource, recyclerView);
        this.viewType = viewType;
    }

    @Override
    protected RecyclerView.ViewHolder createContentViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(getContext2()).inflate(R.layout.system_item, viewGroup, false);
        return new ViewHolder(itemView,viewType) ;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, final int position, final Notify item) {

        ViewHolder holder = (ViewHolder) viewHolder ;
        holder.creatTime.setText(getItem(position).getCreatetime());
        holder.textTitle.setText(getItem(position).getTitle());
        holder.textContent.setText(getItem(position).getContent());
        // Both branches set visibility, so a recycled row never keeps a button shown for an
        // earlier item. An empty url hides it.
        if (viewType==0&&!getItem(position).getUrl().equals("")){
            holder.immCheck.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.immCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is fetched again by its bound position when the click happens.
                    WebActivity.start(getContext2(),getItem(position).getUrl(),getItem(position).getTitle());
                }
            });

        }else {
            holder.immCheck.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        }



    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.creat_time)
        TextView creatTime;
        @BindView(R.id.text_title)
        TextView textTitle;
        @BindView(R.id.text_content)
        TextView textContent;
        @BindView(R.id.imm_check)
        TextView immCheck;
        @BindView(R.id.line)
        View line;


        public ViewHolder(View itemView,int viewType) {
            super(itemView);
            // Binding must come before the icon is set, since headIcon is null until
            // ButterKnife.bind runs.
            ButterKnife.bind(this, itemView);
            if (viewType==0){
                headIcon.setImageResource(io.rong.imkit.R.drawable.chat_announcement);
            }else if (viewType==1){
                headIcon.setImageResource(io.rong.imkit.R.drawable.chat_sys_notify);
            }
        }
    }
}
