// Stand-in for the WeChat Open SDK (not served here): the members this app calls. WeChat is the app
// com.tencent.mm when the device has it (here only when a test installs it); a request goes to it as an intent; a response WeChat's intent carries is handed on.
// Its pay is a billing stand-in that answers unpaid: a pay request comes back to the caller's wxapi.WXPayEntryActivity as cancelled.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

public class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new OfflineWXAPI(context, appId);
    }

    /** The WeChat app's package, and the action its request entry answers. */
    static final String WECHAT_PACKAGE = "com.tencent.mm";
    static final String ACTION_REQUEST = "com.tencent.mm.opensdk.action.REQUEST";

    /** Holds the registered app id; sends go to the WeChat app if the device has one. */
    private static final class OfflineWXAPI implements IWXAPI {
        private final Context mContext;
        private String mAppId;
        private boolean mRegistered;
        private boolean mDetached;

        OfflineWXAPI(Context context, String appId) {
            mContext = context == null ? null : context.getApplicationContext();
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
            // Registration is with the installed WeChat app.
            mRegistered = isWXAppInstalled();
            return mRegistered;
        }

        @Override
        public void unregisterApp() {
            mRegistered = false;
        }

        /**
         * An intent WeChat sends back carries a response as extras (its type under
         * "_wxapi_command_type", written by BaseResp.toBundle): it is rebuilt and handed to the handler.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || handler == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                    resp = new WXLaunchMiniProgram.Resp();
                    break;
                case ConstantsAPI.COMMAND_PAY_BY_WX:
                    resp = new PayResp();
                    break;
                case ConstantsAPI.COMMAND_OPEN_BUSINESS_VIEW:
                    resp = new WXOpenBusinessView.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }


        @Override
        public boolean isWXAppInstalled() {
            if (mContext == null) {
                return false;
            }
            try {
                mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** The API level the installed WeChat declares (its version code); 0 without WeChat. */
        @Override
        public int getWXAppSupportAPI() {
            if (mContext == null) {
                return 0;
            }
            try {
                return mContext.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }

        @Override
        public boolean openWXApp() {
            return false;
        }

        /** The request's fields as extras to WeChat's request entry; false when WeChat can't take it. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (mDetached || req == null || !req.checkArgs() || !isWXAppInstalled()) {
                return false;
            }
            if (req instanceof PayReq) {
                // The billing answers unpaid: the user leaves WeChat's pay page without paying.
                PayResp resp = new PayResp();
                resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
                resp.transaction = req.transaction;
                Bundle answer = new Bundle();
                resp.toBundle(answer);
                String caller = mContext.getPackageName();
                mContext.startActivity(new Intent().setClassName(caller, caller + ".wxapi.WXPayEntryActivity")
                        .putExtras(answer).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }
            Intent intent = new Intent(ACTION_REQUEST).setPackage(WECHAT_PACKAGE);
            if (mContext.getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            Bundle extras = new Bundle();
            req.toBundle(extras);
            extras.putString("wxapi_app_id", mAppId);
            extras.putString("wxapi_caller_package", mContext.getPackageName());
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            return true;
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
