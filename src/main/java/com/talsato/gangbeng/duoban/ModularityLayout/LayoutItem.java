package com.talsato.gangbeng.duoban.ModularityLayout;

/**
 * 专用接口
 * 标记一个javabean 可以作为item 和  HolderFactory搭配
 * 再将他们添加进adapter
 * 自动根据 LayoutItem类别 找到对应的HolderFactory
 */
/**
 * 自动根据 LayoutItem 找到 viewHolder 进行展示
 */
public interface LayoutItem<T> {
    default T getModulBean() {
        return null;
    }

    default int getViewType() {
        return 0;
    }
}
