/*
 * Receives WeChat open SDK BaseResp objects, split into pay-entry and general-entry responses.
 */
package com.telsalia.ilife.framework;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * @Description: 微信的接口回调
 */
public interface WxPayStateListener {

    void onWXPayEntryResp(BaseResp baseResp);

    void onWXEntryResp(BaseResp baseResp);

}
