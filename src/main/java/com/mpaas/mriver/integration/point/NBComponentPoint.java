/*
 * Extension point for intercepting a component's sendMessage. It receives the app, page and
 * component ids, the JSON message, the bridge callback and the page, and returns a boolean.
 */
package com.mpaas.mriver.integration.point;

import androidx.annotation.Keep;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.fastjson.JSONObject;

@Keep
public interface NBComponentPoint extends Extension{

    boolean interceptSendMessage(String appId, String pageId, JSONObject message, String componentId, BridgeCallback bridgeCallback, Page page);
}
