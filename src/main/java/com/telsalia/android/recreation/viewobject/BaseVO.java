/*
 * Base view object with four int tags exposed by getters and setters, implementing both
 * BaseViewObject and BaseDomainObject so one instance serves as either; the VO classes here extend
 * it.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.data.domain.BaseDomainObject;
import com.telsalia.android.recreation.data.domain.BaseViewObject;

public class BaseVO implements BaseViewObject, BaseDomainObject {

    /**
     * All four ints read 0 until their setter runs, so an unset tag cannot be told apart from one
     * set to 0.
     */
    public int type;

    public int layoutType;

    public int channelType;

    public int channelId;

    public int getType() {
        return type;
    }

    /**
     * 返回布局Type
     * @return
     */
    public int getLayoutType() {
        return layoutType;
    }


    public int getChannelType() {
        return channelType;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }
}
