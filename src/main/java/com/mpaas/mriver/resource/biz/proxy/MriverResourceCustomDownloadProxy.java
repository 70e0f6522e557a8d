/*
 * Adjusts resource downloads through two hooks. checkBundleParamsBeforeDownload copies non-empty
 * "openType" and "nbsn" values into the new bundle. checkDownloadUrl returns a rewritten URL only
 * when "mriver_custom_download_config" is set, the request is open type A or B or has nbsn
 * "DEBUG", and the client id occurs past the start of the URL; in every other case it returns
 * null.
 */
package com.mpaas.mriver.resource.biz.proxy;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.proxy.RVResourceDownloadProxy;
import com.alipay.mobile.common.transport.utils.MpaasPropertiesUtil;

/**
 * If the mriver_custom_download_config config is set, replaces the part of the download url before the client id
 * with it, for A/B open types and the DEBUG nbsn.
 */
@Keep
public class MriverResourceCustomDownloadProxy implements RVResourceDownloadProxy {

    public static final String TAG = "ResourceCustomDownloadProxy";

    @Override
    public void checkBundleParamsBeforeDownload(final Bundle params, final Bundle newParams) {
        // If either bundle is null, nothing is copied.
        if (params == null || newParams == null) {
            return;
        }
        String openType = BundleUtils.getString(params, "openType");
        // Only non-empty values are copied, so newParams never gets an empty openType or nbsn.
        if (!TextUtils.isEmpty(openType)) {
            newParams.putString("openType", openType);
        }
        String nbsn = BundleUtils.getString(params, "nbsn");
        if (!TextUtils.isEmpty(nbsn)) {
            newParams.putString("nbsn", nbsn);
        }
    }

    @Override
    public String checkDownloadUrl(final Bundle params, final String downloadUrl, final boolean checkAbOffline) {
        if (params == null) {
            // A null bundle gives null, the same result as "no rewrite".
            return null;
        }
        RVConfigService configService = RVProxy.get(RVConfigService.class);
        String config = configService.getConfig("mriver_custom_download_config", null);
        if (!TextUtils.isEmpty(config)) {
            String openType = BundleUtils.getString(params, "openType");
            boolean isOnLineChannel = false;
            if (TextUtils.equals(openType, "A") || TextUtils.equals(openType, "B")) {
                isOnLineChannel = true;
            }
            // Example: with URL "X/CID/app.zip", client id "CID" (found at index 2) and config
            // "Y/", the result is "Y/CID/app.zip", because the config replaces everything before
            // the client id.
            if (isOnLineChannel || TextUtils.equals("DEBUG", BundleUtils.getString(params, "nbsn"))) {
                String clientId = MpaasPropertiesUtil.getAppId(RVProxy.get(RVEnvironmentService.class).getApplicationContext());
                if (!TextUtils.isEmpty(clientId)) {
                    int startIndex = downloadUrl.indexOf(clientId);
                    RVLogger.d(TAG, "getDownloadUrl: startIndex" + startIndex);
                    // An index of -1 (client id absent) or 0 (URL starts with it) leaves the URL
                    // unchanged and falls through to null.
                    if (startIndex > 0) {
                        String newDownloadUrl = config + downloadUrl.substring(startIndex);
                        RVLogger.d(TAG, "getDownloadUrl: newDownloadUrl=" + newDownloadUrl);
                        return newDownloadUrl;
                    }

                }
            }
        }
        return null;
    }
}
