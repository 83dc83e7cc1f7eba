/*
 * Renders Product entries with the main_product_item layout on top of AutoLoadMoreAdapter. The
 * base class calls createItemViewHolder and bindViewHolder, which forward to the typed
 * createMainViewHolder and bindProduct so that subclasses can override those instead. bindProduct
 * fills price, nickname, a location line built from city and order count, introduction, three
 * remote images and the sex/age badge. The only constructor is protected, so instances can only be
 * made from subclasses or from within this package.
 */
package com.talsato.gangbeng.duoban.MainModel;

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
import com.talsato.gangbeng.duoban.LoadManager.AutoLoadMoreAdapter;
import com.talsato.gangbeng.duoban.UI.SexAgeView;
import com.talsato.gangbeng.duoban.UI.ShapeImageView;
import com.talsato.gangbeng.duoban.Utils.AppUtils;
import com.talsato.gangbeng.duoban.javaBean.Product;

public class MainQuickAdpater extends AutoLoadMoreAdapter {
    protected MainQuickAdpater() {
        super(null,null);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return createMainViewHolder(parent,viewType);
    }
    protected MainViewHolder createMainViewHolder(ViewGroup parent, int viewType){
        // Inflates with the context supplied by AutoLoadMoreAdapter's getContext, attaching
        // nothing, so the RecyclerView adds the row itself.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.main_product_item,parent,false);
        return new MainViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, int position, Object item) {
        // The base class hands the item over as Object; the cast to Product requires every item in
        // the base list to be a Product.
        bindProduct((MainViewHolder) holder,position,(Product) item);
    }
    protected void bindProduct(MainViewHolder holder,int position,Product item){
        // The text is ¥, then the price formatted by AppUtils.formatFloat, a slash and the unit
        // from getDanwei.
        holder.price.setText("¥"+ AppUtils.formatFloat(item.getPrice())+"/"+item.getDanwei());
        holder.name.setText(item.getNickname());
        StringBuilder addressBuider=new StringBuilder();
        // The city is skipped when it is null, empty or the literal text "null"; e.g. a missing
        // city with 5 orders gives 接单5次, while the city 上海 gives 上海/接单5次.
        if(item.getCity()!=null&&!item.getCity().isEmpty()&&!item.getCity().equals("null")){
            addressBuider.append(item.getCity()+"/");
        }
        addressBuider.append("接单"+item.getOrder_num()+"次");
        holder.location.setText(addressBuider.toString());
        holder.introduce.setText(item.getInfo());
        // The avatar, level and tag image paths are relative and are prefixed with the media host
        // before Glide loads them.
        Glide.with(getContext()).load("http://media.example/"+item.getAvatar()).into(holder.headIcon);
        Glide.with(getContext()).load("http://media.example/"+item.getLevel()).into(holder.grade);
        Glide.with(getContext()).load("http://media.example/"+item.getTag_img()).into(holder.skill);
        holder.sexAge.setAgeAndSex(item.getAge(),item.getSex());
    }
    /**
     * A non-static inner class, so each holder keeps a reference to the adapter that created it.
     */
    public class MainViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.headIcon)
        ShapeImageView headIcon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.location)
        TextView location;
        @BindView(R.id.sex_age)
        SexAgeView sexAge;
        @BindView(R.id.skill)
        ImageView skill;
        @BindView(R.id.grade)
        ImageView grade;
        @BindView(R.id.layout_center)
        LinearLayout layoutCenter;
        @BindView(R.id.introduce)
        TextView introduce;
        public MainViewHolder(View itemView) {
            super(itemView);
            // Fills the nine annotated fields from itemView through the generated
            // MainViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
}
