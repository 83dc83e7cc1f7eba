/*
 * Shows products in a recycler list as square thumbnail cells with a nickname and a like toggle.
 * The constructor reads the display width once, and bindItem uses it to size each thumbnail, loads
 * the image through Glide and wires the like row to a network request. The Product object bound to
 * a cell is the shared state: the click handler reads its is_like flag to choose between the like
 * and cancel requests. Only a successful response updates the flag, the count and the icon, so the
 * next tap takes the other branch.
 */
package com.talsato.gangbeng.duoban.MainModel.Five;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.gangbeng.daren.R;
import com.gangbeng.ksbk.baseprojectlib.Base.BaseRecyclerAdapter;
import com.gangbeng.ksbk.baseprojectlib.utils.Logger;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.HttpRequest;
import com.talsato.gangbeng.duoban.Utils.UrlUtil;
import com.talsato.gangbeng.duoban.javaBean.Product;

public class HotProductAdapter extends BaseRecyclerAdapter<Product,HotProductAdapter.ViewHolder> {
    /**
     * Width of the default display in pixels. It is set only in the constructor, so a later size
     * change is not picked up here.
     */
    int screenWidth;
    public HotProductAdapter(Context context) {
        super(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
    }
    @Override
    protected void bindItem(final ViewHolder holder, int position, final Product product) {
        ViewGroup.LayoutParams layoutParams = holder.headIcon.getLayoutParams();
        int padding = holder.itemView.getPaddingTop();

        // The cell side is the width minus three paddings, divided by 2.5, so about two and a half
        // cells fit across. For example, a width of 1080 and a top padding of 20 give
        // (1080-60)/2.5 = 408 pixels for both width and height. The item's top padding is used as
        // the gap size.
        layoutParams.width = layoutParams.height = (int)((screenWidth-padding*3)/2.5);
        holder.headIcon.setLayoutParams(layoutParams);

        Glide.with(getContext()).load(UrlUtil.getFullUrl(product.getThumb())).into(holder.headIcon);
        // The avatar view is hidden in this list; PruductAdapter shows it on the same layout.
        holder.avatar.setVisibility(View.GONE);
        holder.name.setText(product.getNickname());
        // A null is_like is shown as not liked, so a recycled cell never keeps the previous image.
        if (product.getIs_like()==null || product.getIs_like().equals("0")){
            holder.isLike.setImageResource(R.drawable.like_home_normal);
        }else {
            holder.isLike.setImageResource(R.drawable.like_home_pressed);
        }
        holder.likeNum.setText(product.getLikenum());
        holder.llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "0" or null means not liked, so the tap sends a like. Any other value sends a cancel.
                if (product.getIs_like()==null || product.getIs_like().equals("0")){
                    HttpRequest.create("appdarenlike", HotProductAdapter.this.getContext())
                            .addParam("target_id",new String[]{product.getId()})
                            .execute(new HttpRequest.RequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    holder.isLike.setImageResource(R.drawable.like_home_pressed);
                                    // The count is kept as a string, so it is parsed, incremented
                                    // and written back. For example, "12" becomes "13", and the
                                    // new text goes straight into the holder's count view.
                                    product.setLikenum(""+ (Integer.valueOf(product.getLikenum()) + 1));
                                    holder.likeNum.setText(product.getLikenum());
                                    Logger.showToast(HotProductAdapter.this.getContext(),"点赞成功");
                                    // Setting is_like to "1" after the UI update makes the next
                                    // tap on this product send the cancel request.
                                    product.setIs_like("1");
                                }
                            });
                }else {
                    HttpRequest.create("appdarenlikecancel", HotProductAdapter.this.getContext())
                            .addParam("target_id",new String[]{product.getId()})
                            .execute(new HttpRequest.RequestCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    holder.isLike.setImageResource(R.drawable.like_home_normal);
                                    // This mirrors the like path: for example, "13" becomes "12".
                                    // is_like then goes back to "0", so the next tap sends a like.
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup item_products, int i) {
        // The item is inflated with attachToRoot false; the RecyclerView adds it to the parent
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_hot_recommend, item_products, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the six views of item_hot_recommend. The fields are package-private because
     * HotProductAdapter$ViewHolder_ViewBinding assigns them directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{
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
