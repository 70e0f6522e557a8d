package wo.game.zhui.js;

/**
 * Implemented through CallNativeHandle, whose call* methods invoke these on the main thread.
 */
public interface JsCallNativeListener {
    /**
     * 支付充值
     * @param orderId
     */
    void onShowPayPanel(String orderId);

    /**
     * 开宝箱
     */
    void onShowRewardedVideo();

    /**
     * 分享页面
     * @param type 分享类型
     */
    void onShowShare(int type);

    /**
     * 转发页面
     * @param type 转发类型
     */
    void onShowTranspond(int type);

    /**
     *获取基础信息
     */
    void onGetUserInfo();
}
