/*
 * Pairs LayoutItem classes with HolderFactory objects and numbers them by registration order. That
 * number serves as a RecyclerView view type and is later turned back into a new holder. register
 * must be called for every item class before the adapter shows it.
 */
package com.talsato.gangbeng.duoban.ModularityLayout;

import android.content.Context;
import android.view.ViewGroup;

import com.talsato.gangbeng.duoban.ModularityLayout.viewholder.ModularityViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 定义一个 注册器 专门处理viewholder
 */
public class ViewTypeRegistry {

    private HashMap<Class<? extends LayoutItem>, HolderFactory> holderFactories = new HashMap<>();
    /**
     * A class's position here is its view type; entries are never removed.
     */
    private List<Class<? extends LayoutItem>> itemTypes = new ArrayList<>();
    /**
     * 查找对应 class 的下标
     */
    public int getTypeIndex(Class<? extends LayoutItem> dataClass) {
        int index = itemTypes.indexOf(dataClass);
        if (index == -1) {
            /**
             * 设定index为0，异常对象只创建，不抛出
             */
            new Throwable("未注册的数据类型");
            index = 0;
        }
        return index;
    }
    /**
     * 根据下标 让HolderFactory 去create出对应的 ViewHolder
     */
    public ModularityViewHolder createViewHolder(int index, Context context, ViewGroup parent) {
        if (index < 0 || index >= itemTypes.size()) {
            /**
             * 异常对象只创建，不抛出
             */
            new Throwable("不支持的布局类型");
        }
        Class<? extends LayoutItem> itemClass = itemTypes.get(index);
        return holderFactories.get(itemClass).create(context, parent);
    }

    public void register(Class<? extends LayoutItem> itemClass, HolderFactory holderFactory) {
        // Registering a class twice replaces its factory and appends a second entry, but
        // getTypeIndex returns the first index, so both indexes reach the new factory.
        holderFactories.put(itemClass, holderFactory);
        itemTypes.add(itemClass);
    }
}
