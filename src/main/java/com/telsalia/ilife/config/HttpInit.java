package com.telsalia.ilife.config;

import android.app.Activity;
import android.content.Context;

import com.telsalia.android.tools.MacUtil;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.common.http.CRGTHttpApi;
import com.telsalia.ilife.common.http.HttpSecuritySp;
import com.telsalia.ilife.common.report.ReportConfig;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.common.service.AccountService;
import com.telsalia.ilife.common.statistics.business.http.CrgtHttpEventListener;
import com.telsalia.ilife.framework.common.ActivityHelper;
import com.telsalia.ilife.framework.common.AppCommon;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.http.kit.HttpKitInit;
import com.telsalia.ilife.http.kit.common.HttpCommonData;
import com.telsalia.ilife.http.kit.common.ILogin;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.service.ServiceManager;

import unnamed.DebugFlags;

/**
 * 网络库初始化：公共参数、登录状态、安全存储和请求统计
 */
public class HttpInit {
    public static final String TAG = "HttpInit";

    /**
     * @param protocolAgree device identifiers are put into the common data only after the user
     *                      agreed to the privacy protocol
     */
    public static void init(boolean protocolAgree) {
        HttpKitInit.setSecuritySp(new HttpSecuritySp());
        HttpKitInit.init(AppHolder.getApplication(), DebugFlags.DEBUG, buildCommonData(protocolAgree), new AppLogin());
        HttpKitInit.setHttpListenerFactory(new CrgtHttpEventListener.Factory());
    }

    private static HttpCommonData buildCommonData(boolean protocolAgree) {
        HttpCommonData data = new HttpCommonData();
        data.channel = AppCommon.getChannel();
        data.vsersionName = ReportConfig.getInstance().getVersionName();
        if (protocolAgree) {
            data.imei = ReportConfig.getInstance().getDeviceID();
            data.imsi = "";
            data.mac = MacUtil.getMac();
        } else {
            data.imei = "";
            data.imsi = "";
            data.mac = "";
        }
        data.cguidUrl = CRGTHttpApi.URL_CGUID;
        data.tokenUrl = CRGTHttpApi.URL_JWT_TOKEN;
        data.encryptUrl = CRGTHttpApi.URL_ENCRYPT_KEY;
        return data;
    }

    /**
     * Login state for the HTTP layer. A relogin (token rejected by the server) logs the mobile
     * account out and opens the login page.
     */
    public static class AppLogin implements ILogin {
        @Override
        public boolean isLogin() {
            try {
                return AccountTools.isLogin();
            } catch (RuntimeException e) {
                CRGTLog.e(TAG, e);
                return false;
            }
        }

        @Override
        public void relogin() {
            AccountService accountService = ServiceManager.findService(AccountService.class);
            if (accountService != null && accountService.isLogin()) {
                accountService.mobileLogout();
            }
            Activity top = ActivityHelper.getTopActivity();
            Context context = top != null ? top : AppHolder.getContext();
            CRGTRouter.to(context, "account/login", CRGTRouter.buildParams());
        }
    }
}
