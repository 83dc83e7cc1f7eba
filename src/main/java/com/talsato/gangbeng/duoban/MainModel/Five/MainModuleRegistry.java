/*
 * Maps each home-screen module class to a factory for its view holder. The constructor registers
 * four pairs: AdvertModul, ChatRoomModul, SortModul and ProductModulBean. Each factory builds a
 * new holder from the context and parent it is given. MainFragment passes an instance to
 * ModularityAdapter, which uses these pairs to build the holder for each item in its module list.
 */
package com.talsato.gangbeng.duoban.MainModel.Five;

import android.content.Context;
import android.view.ViewGroup;

import com.talsato.gangbeng.duoban.ModularityLayout.HolderFactory;
import com.talsato.gangbeng.duoban.ModularityLayout.ViewTypeRegistry;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.AdvertModul;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.AdverViewHolder;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.ChatRoomModul;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.ChatRoomViewHolder;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.ProductViewHolder;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.SortModul;
import com.talsato.gangbeng.duoban.ModularityLayout.holder.SortViewHolder;
import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;
import com.talsato.gangbeng.duoban.javaBean.Main.ProductModulBean;

public class MainModuleRegistry extends ViewTypeRegistry {
    public MainModuleRegistry(){
        // Each call to create returns a fresh holder; the factories cache nothing and keep no
        // state between calls.
        register(AdvertModul.class, new HolderFactory() {
            @Override
            public ModularityViewHolder create(Context context, ViewGroup parent) {
                return new AdverViewHolder(context,parent);
            }
        });
        register(ChatRoomModul.class, new HolderFactory() {
            @Override
            public ModularityViewHolder create(Context context, ViewGroup parent) {
                return new ChatRoomViewHolder(context ,parent);
            }
        });
        register(SortModul.class, new HolderFactory() {
            @Override
            public ModularityViewHolder create(Context context, ViewGroup parent) {
                return new SortViewHolder(context, parent);
            }
        });
        register(ProductModulBean.class, new HolderFactory() {
            @Override
            public ModularityViewHolder create(Context context, ViewGroup parent) {
                return new ProductViewHolder(context,parent);
            }
        });
    }
}
