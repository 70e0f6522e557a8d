package com.telsalia.ilife.wxapi;

/**
 * onSuccess's flag says whether WeChat was launched, or true when already paid.
 */
public interface CreateWXPayOrderCallback {
    /**
     *  服务端下单请求响应成功
     * @param isOk
     */
    void onSuccess(boolean isOk);

    /**
     * 服务端下单请求响应失败
     * @param retCode
     * @param reason
     */
    void onFailed(int retCode, String reason);
}
