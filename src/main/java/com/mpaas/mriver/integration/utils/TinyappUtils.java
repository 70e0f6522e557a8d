/*
 * Helpers for reading a mini app's display metadata and a launch flag. The Page-based getters for
 * icon, name, description and slogan share one fallback chain: the EntryInfo returned by the
 * MRResourceBizProxy service for appId, then the AppModel's app info on the page's app node, then
 * an EntryInfo stored on that node, and finally an empty string. The variants taking appId, a URL
 * and a Bundle consult only the proxy. Every metadata getter catches any Throwable, logs it and
 * returns an empty string instead of failing.
 */
package com.mpaas.mriver.integration.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.mpaas.mriver.resource.api.MRResourceBizProxy;

public class TinyappUtils {
    /**
     * Lower-case file extensions; the array is public and mutable, so any caller can change its
     * contents for every other user.
     */
    public static String[] SUPPORTED_IMAGE_SUFFIX = new String[]{
            "png", "jpg", "jpeg",
            "webp", "bmp", "gif",
            "tif"
    };

    public final static String TAG = "TinyappUtils";

    public enum NetworkType {
        NETWORK_NONE,
        NETWORK_WIFI,
        NETWORK_MOBILE,
    }

    /**
     * 检测是否包含秒开标记
     *
     * @param startParams 启动参数
     * @return 包含秒开标记
     */
    public static boolean containFlashStartFlag(Bundle startParams) {
        // Only the string "YES" under flashTinyApp, in any letter case, counts as the flag; a
        // missing key or a null Bundle gives false.
        if (startParams != null) {
            return "YES".equalsIgnoreCase(startParams.getString("flashTinyApp"));
        } else {
            return false;
        }
    }

    /**
     * Returns the proxy entry's icon only when it is non-empty; otherwise, or if the proxy call
     * throws, the empty string it started with.
     */
    public static String getAppIcon(String appId, String url, Bundle startParams) {
        String iconUrl = "";
        try {
            MRResourceBizProxy resourceBizProxy = RVProxy.get(MRResourceBizProxy.class);
            EntryInfo entryInfo = resourceBizProxy.getEntryInfo(appId);
            if (entryInfo != null && !TextUtils.isEmpty(entryInfo.iconUrl)) {
                RVLogger.d(TAG, "getAppIcon from entryInfo: " + entryInfo);
                iconUrl = entryInfo.iconUrl;
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
        return iconUrl;
    }



    public static String getAppIcon(String appId, Page page) {
        try {
            // The proxy step is skipped for an empty appId and accepted only when its icon is
            // non-empty, so a blank entry falls through to the page's app data.
            if (!TextUtils.isEmpty(appId)) {
                MRResourceBizProxy resourceBizProxy = RVProxy.get(MRResourceBizProxy.class);
                EntryInfo entryInfo = resourceBizProxy.getEntryInfo(appId);
                if (entryInfo != null && !TextUtils.isEmpty(entryInfo.iconUrl)) {
                    RVLogger.d(TAG, "getAppIcon from entryInfo: " + entryInfo);
                    return entryInfo.iconUrl;
                }
            }

            // Unlike the proxy step, the AppModel result is returned without an emptiness check,
            // so an empty logo here ends the search; a null app info model throws and the catch
            // turns it into an empty string.
            if (page.getApp() != null) {
                AppModel appModel = page.getApp().getData(AppModel.class);
                if (appModel != null) {
                    return appModel.getAppInfoModel().getLogo();
                }
            }

            // Reached only when the app node exists but holds no AppModel, since a null app
            // already failed the check above. A null page throws at the first getApp call and ends
            // as an empty string through the catch.
            DataNode app = page.getApp();
            if (app != null) {
                EntryInfo entryInfo = app.getData(EntryInfo.class, false);
                if (entryInfo != null) {
                    return entryInfo.iconUrl;
                }
            }
            return "";
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
            return "";
        }
    }

    /**
     * Same proxy-only lookup as the three-argument getAppIcon, returning the entry's non-empty
     * title or an empty string.
     */
    public static String getAppName(String appId, String resolvedUrl, Bundle startParams) {
        String name = "";
        try {
            MRResourceBizProxy resourceBizProxy = RVProxy.get(MRResourceBizProxy.class);
            EntryInfo entryInfo = resourceBizProxy.getEntryInfo(appId);
            if (entryInfo != null && !TextUtils.isEmpty(entryInfo.title)) {
                name = entryInfo.title;
                RVLogger.d(TAG, "getAppName from entryInfo: " + entryInfo);
            }
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
        }
        return name;
    }



    /**
     * Same three-step fallback as getAppIcon(String, Page), reading desc; only the proxy step
     * rejects an empty value.
     */
    public static String getAppDesc(String appId, Page page) {
        try {
            if (!TextUtils.isEmpty(appId)) {
                MRResourceBizProxy resourceBizProxy = RVProxy.get(MRResourceBizProxy.class);
                EntryInfo entryInfo = resourceBizProxy.getEntryInfo(appId);
                if (entryInfo != null && !TextUtils.isEmpty(entryInfo.desc)) {
                    RVLogger.d(TAG, "getAppIcon from entryInfo: " + entryInfo);
                    return entryInfo.desc;
                }
            }

            if (page.getApp() != null) {
                AppModel appModel = page.getApp().getData(AppModel.class);
                if (appModel != null) {
                    return appModel.getAppInfoModel().getDesc();
                }
            }

            DataNode app = page.getApp();
            if (app != null) {
                EntryInfo entryInfo = app.getData(EntryInfo.class, false);
                if (entryInfo != null) {
                    return entryInfo.desc;
                }
            }
            return "";
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
            return "";
        }
    }

    /**
     * Same three-step fallback as getAppIcon(String, Page), reading the title or name; only the
     * proxy step rejects an empty value.
     */
    public static String getAppName(String appId, Page page) {
        try {
            if (!TextUtils.isEmpty(appId)) {
                MRResourceBizProxy resourceBizProxy = RVProxy.get(MRResourceBizProxy.class);
                EntryInfo entryInfo = resourceBizProxy.getEntryInfo(appId);
                if (entryInfo != null && !TextUtils.isEmpty(entryInfo.title)) {
                    RVLogger.d(TAG, "getAppName from entryInfo: " + entryInfo);
                    return entryInfo.title;
                }
            }

            if (page.getApp() != null) {
                AppModel appModel = page.getApp().getData(AppModel.class);
                if (appModel != null) {
                    return appModel.getAppInfoModel().getName();
                }
            }

            DataNode app = page.getApp();
            if (app != null) {
                EntryInfo entryInfo = app.getData(EntryInfo.class, false);
                if (entryInfo != null) {
                    return entryInfo.title;
                }
            }
            return "";
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
            return "";
        }
    }




    /**
     * Takes the page first and appId second, unlike the other Page-based getters, but follows the
     * same fallback chain, reading slogan.
     */
    public static String getAppSlogan(Page page, String appId) {
        try {
            if (!TextUtils.isEmpty(appId)) {
                MRResourceBizProxy resourceBizProxy = RVProxy.get(MRResourceBizProxy.class);
                EntryInfo entryInfo = resourceBizProxy.getEntryInfo(appId);
                if (entryInfo != null && !TextUtils.isEmpty(entryInfo.slogan)) {
                    RVLogger.d(TAG, "getAppIcon from entryInfo: " + entryInfo);
                    return entryInfo.slogan;
                }
            }

            if (page.getApp() != null) {
                AppModel appModel = page.getApp().getData(AppModel.class);
                if (appModel != null) {
                    return appModel.getAppInfoModel().getSlogan();
                }
            }

            DataNode app = page.getApp();
            if (app != null) {
                EntryInfo entryInfo = app.getData(EntryInfo.class, false);
                if (entryInfo != null) {
                    return entryInfo.slogan;
                }
            }
            return "";
        } catch (Throwable t) {
            RVLogger.e(TAG, t);
            return "";
        }
    }
}
