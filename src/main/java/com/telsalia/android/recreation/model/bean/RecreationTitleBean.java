/*
 * Describes one channel tab: its type code, its id, its label and optional web-click data. All
 * fields are public and mutable. The constructor fills everything except tClickH5, which stays
 * null until settClickH5 is called.
 */
package com.telsalia.android.recreation.model.bean;

import com.telsalia.android.recreation.data.dto.MidChannel;

public class RecreationTitleBean {
    /**
     * Channel type codes for channelType run from 1 to 10 and are not declared in numeric order;
     * the H5 type is 5.
     */
    public static final int CHANNEL_TYPE_H5 = 5;
    public static final int CHANNEL_TYPE_RECOMMEND = 1;
    public static final int CHANNEL_TYPE_MOVIE = 2;
    public static final int CHANNEL_TYPE_SERIES = 3;
    public static final int CHANNEL_TYPE_SHORT_VIDEO = 4;
    public static final int CHANNEL_TYPE_XIMALAYA = 6;
    public static final int CHANNEL_TYPE_NEWS = 7;
    public static final int CHANNEL_TYPE_READER = 8;
    public static final int CHANNEL_TYPE_GAME = 9;
    public static final int CHANNEL_TYPE_FEEDS_VIDEO = 10;

    public int channelType;
    public int channelId;
    public String title;
    /**
     * Not set by the constructor, so callers reading it must handle null.
     */
    public MidChannel.TClickH5 tClickH5;

    /**
     * The argument order is type, id, title, so passing the two ints the other way round still
     * compiles and swaps them silently.
     */
    public RecreationTitleBean(int channelType, int channelId, String title) {
        this.channelType = channelType;
        this.title = title;
        this.channelId = channelId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getChannelType() {
        return channelType;
    }

    public String getTitle() {
        return title;
    }

    public MidChannel.TClickH5 gettClickH5() {
        return tClickH5;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void settClickH5(MidChannel.TClickH5 tClickH5) {
        this.tClickH5 = tClickH5;
    }
}
