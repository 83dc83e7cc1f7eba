/*
 * Holds the adverts for one banner row and also acts as its own HolderFactory, creating an
 * AdverViewHolder each time create is called, so an instance can be registered as the factory for
 * its class.
 */
package com.talsato.gangbeng.duoban.ModularityLayout.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.talsato.gangbeng.duoban.ModularityLayout.HolderFactory;
import com.talsato.gangbeng.duoban.ModularityLayout.LayoutItem;
import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;
import com.talsato.gangbeng.duoban.javaBean.Model.AdvertBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块的数据  封装层
 */
public class AdvertModul implements
        HolderFactory,
        LayoutItem<List<AdvertBean>> {

    /**
     * Replaced by the constructor's list, which is stored without copying.
     */
    List<AdvertBean> adverts = new ArrayList<AdvertBean>();
    public AdvertModul(List<AdvertBean> list){
        this.adverts = list;
    }

    @Override
    public ModularityViewHolder create(Context context, ViewGroup parent) {
        return new AdverViewHolder(context,parent);
    }

    public List<AdvertBean> getAdverts() {
        return adverts;
    }
}
