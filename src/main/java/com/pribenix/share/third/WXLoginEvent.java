/*
 * Carries a WeChat login result code and openId over EventBus to ThirdUtil.onWeixinLoginEvent.
 */
package com.pribenix.share.third;

//微信登录事件
public class WXLoginEvent {
    //状态
    public int code;
    //openID
    public String openId;

    public WXLoginEvent(int code, String openId) {
        this.code = code;
        this.openId = openId;
    }
}
