/*
 * Shows products in a paged list built on LoadMoreAdapter. It uses the same item layout and like
 * toggle as HotProductAdapter, but with half-width thumbnails and a visible owner avatar. The
 * createItemViewHolder and bindViewHolder overrides are the hooks for item rows, and
 * bindViewHolder casts each item to Product and hands it to bindProduct. As in HotProductAdapter,
 * the like row's click reads the Product's is_like flag to pick the like or cancel request. Only a
 * successful response changes the flag, the count and the icon.
 */
package com.talsato.gangbeng.duoban.MainModel.Five;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.LoadManager.LoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.UrlUtil;
import com.talsato.gangbeng.duoban.javaBean.Product;

import io.rong.imkit.utilities.RongUtils;

public class PruductAdapter extends LoadMoreAdapter {
    public PruductAdapter(Context context,RecyclerView recyclerView) {
        super(context,recyclerView);
    }

    /**
     * This is not an override; createItemViewHolder routes here. The view type is ignored, so
     * every item row uses item_hot_recommend.
     */
    protected ViewHolder inflateViewHolder(ViewGroup item_products, int i) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_recommend, item_products, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int i, Object o) {
        // Items arrive as Object. Precondition: every item row holds a Product, and its holder was
        // built by inflateViewHolder.
        bindProduct((ViewHolder)holder,i, (Product) o);
    }

    protected void bindProduct(final ViewHolder holder, int position, final Product product) {
        ViewGroup.LayoutParams layoutParams = holder.headIcon.getLayoutParams();
        int padding = holder.itemView.getPaddingTop();
        // The thumbnail side is the screen width minus three paddings, divided by 2 with integer
        // division, giving two cells per row. For example, a width of 1080 and a padding of 20
        // give (1080-60)/2 = 510 pixels.
        layoutParams.width = layoutParams.height = (RongUtils.screenWidth -padding*3)/2;
        holder.headIcon.setLayoutParams(layoutParams);
        // The avatar is set to VISIBLE on every bind, so the state of a recycled holder never
        // carries over.
        holder.avatar.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(UrlUtil.getFullUrl(product.getAvatar())).into(holder.avatar);
        Glide.with(getContext()).load(UrlUtil.getFullUrl(product.getThumb())).into(holder.headIcon);
        holder.name.setText(product.getNickname());
        // A null is_like shows the icon as not liked.
        if (product.getIs_like()==null || product.getIs_like().equals("0")){
            holder.isLike.setImageResource(R.drawable.like_home_normal);
        }else {
            holder.isLike.setImageResource(R.drawable.like_home_pressed);
        }
        holder.likeNum.setText(product.getLikenum());
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" or null sends a like; any other value sends a cancel. Local state changes
                // only in onSuccess.
                if (product.getIs_like()==null || product.getIs_like().equals("0")){
                    HttpRequest.create("appdarenlike", PruductAdapter.this.getContext())
                            .addParam("target_id",new String[]{product.getId()})
                            .execute(new HttpRequest.RequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    holder.isLike.setImageResource(R.drawable.like_home_pressed);
                                    // The count string is parsed, incremented and written back;
                                    // for example, "7" becomes "8", and a toast follows.
                                    product.setLikenum(""+ (Integer.valueOf(product.getLikenum()) + 1));
                                    holder.likeNum.setText(product.getLikenum());
                                    Logger.showToast(PruductAdapter.this.getContext(),"点赞成功");
                                    // is_like becomes "1" only after the views are updated, so the
                                    // next tap on this product sends the cancel request.
                                    product.setIs_like("1");
                                }
                            });
                }else {
                    HttpRequest.create("appdarenlikecancel", PruductAdapter.this.getContext())
                            .addParam("target_id",new String[]{product.getId()})
                            .execute(new HttpRequest.RequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    holder.isLike.setImageResource(R.drawable.like_home_normal);
                                    // The decrement mirrors the like path, turning "8" back into
                                    // "7". is_like then returns to "0", so the next tap sends a
                                    // like.
                                    product.setLikenum(""+ (Integer.valueOf(product.getLikenum()) - 1));
                                    holder.likeNum.setText(product.getLikenum());
                                    product.setIs_like("0");
                                }
                            });
                }
            }
        });
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Unlike HotProductAdapter's holder, this is an inner class, so each holder keeps a reference
     * to its adapter. The fields are package-private so PruductAdapter$ViewHolder_ViewBinding can
     * assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.is_like)
        ImageView isLike;
        @BindView(R.id.like_num)
        TextView likeNum;
        @BindView(R.id.ll_like)
        LinearLayout llLike;
        @BindView(R.id.avatar)
        ShapeImageView avatar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
