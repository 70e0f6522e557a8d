/*
 * Declares an attach hook for RecyclerView adapters that also receives the item's position.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.multitypeadapter.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义adapter接口，用于RecyclerView 在onViewAttachedToWindow() 的拓展
 */
public interface ICoustomAdapter {

    void onViewAttachedToWindow(RecyclerView.ViewHolder holder, int position);
}
