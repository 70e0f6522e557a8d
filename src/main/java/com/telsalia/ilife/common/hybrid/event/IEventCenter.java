package com.telsalia.ilife.common.hybrid.event;

import android.content.Context;

/**
 * <p>
 * 该接口是事件分发模块的入口
 * 两端的事件分发统一角色均为EventCenter
 */
public interface IEventCenter {
    /**
     * Event 该接口定义事件分发的类型
     * 暂定 事件格式为：页面-事件
     * 如: PAGE_SHOW - "页面显示"
     */
    interface Event {
        /**
         * PAGE_SHOW Web页面显示
         */
        String PAGE_SHOW = "show";

        /**
         * PAGE_HIDE Web页面隐藏
         */
        String PAGE_HIDE = "hide";

        /**
         * PAGE_READY Web页面可请求数据
         */
        String PAGE_READY = "onPageReady";

        /**
         * PAGE_NET_READY Web页面建立用户网络后
         */
        String PAGE_NET_READY = "onNetReady";

    }

    /**
     * EventKey 该接口中定义事件传递的key参数
     */
    interface Key {
        /**
         * 该key为界面Tab的标识符，具体左右两个Tab的唯一Id
         */
        String KEY_VIEW_ID = "viewId";
    }

    //暂定统一使用LocalBroadcastManager，方便native统一监听事件
    String ACTION_HYBRID_EVENT_BUS = "action_hybrid_event_bus";
    /**
     * A broadcast with ACTION_HYBRID_EVENT_BUS needs the event name as a String extra under this
     * key, or it is ignored. Any payload goes as a nested Bundle under KEY_HYBRID_EVENT_PARAM.
     */
    String KEY_HYBRID_EVENT_NAME = "hybrid_event_name";
    /**
     * A value under this key that is not a Bundle is read as null.
     */
    String KEY_HYBRID_EVENT_PARAM = "hybrid_event_param";

    /**
     * 注册监听一个事件
     *
     * @param event 需要监听的事件的类型
     */
    void listen(String event);

    /**
     * 反注册一个事件不再被监听
     *
     * @param event 需要反监听的事件的类型
     */
    void cancelListen(String event);

    /**
     * 所属界面生命周期中的onDestroy方法所对应的生命周期方法
     *
     * @param context 所属Activity据类
     */
    void onDestroy(Context context);

    /**
     * 所属界面生命周期中的onCreate方法所对应的生命周期方法
     *
     * @param context 所属Activity据类
     */
    void onInit(Context context);

    /**
     * 所属界面生命周期中的onPause方法所对应的生命周期方法
     */
    void onPause();

    /**
     * 所属界面生命周期中的onResume方法所对应的生命周期方法
     */
    void onResume();
}
