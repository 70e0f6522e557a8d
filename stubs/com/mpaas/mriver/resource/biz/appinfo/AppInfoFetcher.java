// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.biz.appinfo, host runtime, not rebuilt): the mPaaS app-info RPC. There is no mPaaS gateway here, so every fetch fails with code "1" (RPC failed).
package com.mpaas.mriver.resource.biz.appinfo;

import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.mpaas.mriver.resource.api.appinfo.AppReq;
import com.mpaas.mriver.resource.api.appinfo.AppRes;
import com.mpaas.mriver.resource.api.legacy.LegacyValidPluginInfoRes;

import java.util.List;

public class AppInfoFetcher {
    public static AppRes fetchAppInfo(AppReq req) throws UpdateAppException {
        throw new UpdateAppException("1", "no mPaaS gateway: app info request not sent");
    }

    /** The same request without saving its answer (a peek). */
    public static AppRes fetch(AppReq req) throws UpdateAppException {
        return fetchAppInfo(req);
    }

    public static LegacyValidPluginInfoRes fetchValidPlugins(List<String> plugins) throws UpdateAppException {
        throw new UpdateAppException("1", "no mPaaS gateway: plugin request not sent");
    }
}
