/*
 * Fetches the Youzan shop configuration and initializes the SDK with it, behind a lazily created
 * singleton. getConfig reports success at once when the SDK is ready. Otherwise it queries
 * YouzanQueryModel, stores the returned client and shop ids in static fields, initializes the SDK
 * and preloads the home page. The static URL builders read KDT_ID, so they include the fetched
 * shop id only after a successful getConfig.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan;

import com.telsalia.ilife.common.service.Callback;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.api.YouzanConfigResponse;
import com.telsalia.ilife.plugin.sessionmanager.fg.youzan.mvp.YouzanQueryModel;
import com.tencent.server.base.BasePiApplication;

public class YouzanManager {
    public static volatile YouzanManager mInstance;
    public static String CLIENT_ID = "YOUR_YOUZAN_CLIENT_ID";
    public static String KDT_ID = "YOUR_YOUZAN_KDT_ID";
    public static final String HOST_URL = "https://h5.youzan.com/wscshop/showcase/homepage";
    public static final String ORDER_URL = "https://h5.youzan.com/wsctrade/order/detail";

    /**
     * Uses double-checked locking; volatile on mInstance keeps other threads from seeing a partly
     * built instance.
     */
    public static YouzanManager getInstance() {
        if (mInstance == null) {
            synchronized (YouzanManager.class) {
                if (mInstance == null) {
                    mInstance = new YouzanManager();
                }
            }
        }
        return mInstance;
    }

    public YouzanQueryModel queryModel;

    public YouzanManager() {
        queryModel = new YouzanQueryModel();
    }

    /**
     * The callback may be null. Success passes an empty string, and a failure forwards the model's
     * error code and message.
     */
    public void getConfig(final Callback<String> callback) {
        if (YouzanSDKProtector.isReady()) {
            if (callback != null) {
                callback.onSuccess("");
            }
            return;
        }
        queryModel.getConfig(new Callback<YouzanConfigResponse>() {
            @Override
            public void onSuccess(YouzanConfigResponse youzanConfigResponse) {
                CLIENT_ID = youzanConfigResponse.clientId;
                KDT_ID = youzanConfigResponse.kdtId;
                // Readiness is checked again because the SDK may have been initialized between the
                // first check and this response.
                if (!YouzanSDKProtector.isReady()) {
                    YouzanSDKProtector.init(BasePiApplication.getAppContext(), CLIENT_ID);
                    YouzanSDKProtector.preloadHtml(BasePiApplication.getAppContext(), getHostUrl());
                }
                if (callback != null) {
                    callback.onSuccess("");
                }
            }

            @Override
            public void onFailed(int errorCode, String s) {
                if (callback != null) {
                    callback.onFailed(errorCode, s);
                }
            }
        });
    }

    /**
     * For example, with KDT_ID 123 this returns HOST_URL followed by ?kdt_id=123.
     */
    public static String getHostUrl() {
        return HOST_URL + "?kdt_id=" + KDT_ID;
    }

    /**
     * The order number follows the shop id, so order A1 with KDT_ID 123 gives ORDER_URL followed
     * by ?kdt_id=123&order_no=A1.
     */
    public static String getOrderUrl(String orderId) {
        return ORDER_URL + "?kdt_id=" + KDT_ID + "&order_no=" + orderId;
    }

}
