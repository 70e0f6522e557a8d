package com.telsalia.ilife.common.constant;

/**
 * 主页相关的常量申明
 */
public interface MainPageConstant {
    /**
     * 广播：WIFI通道即将到达的行程
     */
    String ACTION_WIFI_HOME_TRAIN_ARRIVING = "action_wifi_home_train_arriving";
}
