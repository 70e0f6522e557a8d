/*
 * Base for the click listeners. It holds the channel id and type given at construction, which
 * subclasses use in their click reports.
 */
package com.telsalia.android.recreation.listener;

/**
 * 各种跳转事件代理类
 */
public abstract class ItemActionListener implements BaseItemActionListener {
    
    public int channelId;
    public int channelType;

    public ItemActionListener(int channelId, int channelType) {
        this.channelId = channelId;
        this.channelType = channelType;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }
}
