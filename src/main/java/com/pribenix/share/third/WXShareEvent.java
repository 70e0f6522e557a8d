/*
 * Carries a WeChat share result code over EventBus to ThirdUtil.onWeixinShareEvent.
 */
package com.pribenix.share.third;

//微信分享事件
public class WXShareEvent {
    //状态
    public int code;

    public WXShareEvent(int code) {
        this.code = code;
    }
}
