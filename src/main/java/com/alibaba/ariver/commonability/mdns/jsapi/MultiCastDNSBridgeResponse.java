package com.alibaba.ariver.commonability.mdns.jsapi;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;

/**
 * Error replies of the local service discovery APIs.
 */
public class MultiCastDNSBridgeResponse extends BridgeResponse.Error {
    public static final MultiCastDNSBridgeResponse DISCOVERY_ALREADY_STARTED =
            new MultiCastDNSBridgeResponse(10000, "discovery already started");
    public static final MultiCastDNSBridgeResponse DISCOVERY_NOT_STARTED =
            new MultiCastDNSBridgeResponse(10001, "discovery not started");

    public MultiCastDNSBridgeResponse(int code, String message) {
        super(code, message);
    }
}
