package com.telsalia.ilife.common.hybrid.event;

import android.os.Bundle;

/**
 * 该类是将每次抛出的事件统一封装起来
 */
public class EventModel {
    /**
     * event 该事件的类型
     */
    public String event;
    /**
     * param 该事件携带的数据
     */
    public Bundle param;

    /**
     * 构造函数，直接初始化
     *
     * @param event 传用于初始化 {@link #event}
     * @param param 传用于初始化 {@link #param}
     */
    public EventModel(String event, Bundle param) {
        // Holds the Bundle as given, so later changes to it are seen by whoever dispatches this
        // model.
        this.event = event;
        this.param = param;
    }

    /**
     * @return {@link #event}
     */
    public String getEvent() {
        return event;
    }

    /**
     * @return {@link #param}
     */
    public Bundle getParam() {
        return param;
    }
}
