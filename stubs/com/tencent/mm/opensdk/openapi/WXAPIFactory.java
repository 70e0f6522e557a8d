// Stand-in for the WeChat Open SDK (not served here): the members this app calls. WeChat is never installed here, so no request can be sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new OfflineWXAPI(appId);
    }

    /** Holds the registered app id; WeChat is absent, so every send fails. */
    private static final class OfflineWXAPI implements IWXAPI {
        private String mAppId;
        private boolean mRegistered;
        private boolean mDetached;

        OfflineWXAPI(String appId) {
            mAppId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            if (mDetached) {
                return false;
            }
            if (appId != null) {
                mAppId = appId;
            }
            // Registration is with the installed WeChat app, which is never there.
            mRegistered = false;
            return mRegistered;
        }

        @Override
        public void unregisterApp() {
            mRegistered = false;
        }

        /** Only an intent sent by WeChat carries a request or response; none ever arrives here. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }

        @Override
        public boolean sendResp(BaseResp resp) {
            return false;
        }

        @Override
        public void detach() {
            mDetached = true;
            mRegistered = false;
        }
    }
}
