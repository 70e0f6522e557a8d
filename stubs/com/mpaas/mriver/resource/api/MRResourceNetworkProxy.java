// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.resource.api, host runtime, not rebuilt): the host's network side of the resource layer (app and plugin info requests, package downloads).
package com.mpaas.mriver.resource.api;

import android.os.Bundle;

import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.PackageDownloadRequest;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.mpaas.mriver.resource.api.appinfo.AppReq;
import com.mpaas.mriver.resource.api.appinfo.AppRes;
import com.mpaas.mriver.resource.api.legacy.LegacyPluginInfoRes;
import com.mpaas.mriver.resource.api.legacy.LegacyValidPluginInfoRes;

import java.util.List;
import java.util.concurrent.Future;

public interface MRResourceNetworkProxy {
    LegacyPluginInfoRes requestPluginInfos(List<UpdatePluginParam> params);

    /** What a package request carries for the asking form (the host's request context). */
    class PackageReqContext {
    }

    PackageReqContext getPackageReqContext(String form);

    String requestPackageInfo(String packageType, AppReq appReq);

    AppRes filterAppRes(AppRes appRes);

    String requestPluginInfo(String clientId, String appId, String version, AppInfoScene appScene, Bundle extras);

    LegacyValidPluginInfoRes getValidPluginInfo(List<String> appIds);

    String getGatewayUrl();

    Future<?> addDownload(PackageDownloadRequest request, PackageDownloadCallback callback);
}
