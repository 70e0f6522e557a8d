/*
 * Static package-management facade. Verification writes the h5_shouldverifyapp config and installs
 * a PackageSignKeyProxy that reads the key from a static field. Update, plugin and download calls
 * go to MriverAppUpdaterUtil; the overloads without a callback pass empty ones, so their results
 * are dropped. Storage clearing opens each app's per-user database helper and deletes every row it
 * can query, while deleteApp removes stored app info and install status.
 */
package com.mpaas.mriver.api.resource;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.PackageDownloadCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVResourceManager;
import com.alibaba.j256.ormlite.dao.Dao;
import com.alipay.android.phone.mobilesdk.storage.database.tinyapp.EncryptOrmliteSqliteOpenHelper;
import com.alipay.android.phone.mobilesdk.storage.database.tinyapp.SqliteOpenHelperManager;
import com.mpaas.mriver.api.integration.Mriver;
import com.mpaas.mriver.base.proxy.AppUpdaterProxy;
import com.mpaas.mriver.base.proxy.PackageSignKeyProxy;
import com.mpaas.mriver.integration.config.MRInherentConfig;
import com.mpaas.mriver.integration.resource.MriverAppUpdaterUtil;
import com.mpaas.mriver.resource.api.util.MRAccountUtil;
import com.mpaas.mriver.resource.api.util.MRAppUtil;
import com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage;

import java.util.List;
import java.util.Map;

/**
 * 此类中所有接口为小程序包管理接入接口，包括<br/>
 * 包更新<br/>
 * 包校验<br/>
 * 本地资源管理
 */
public final class MriverResource {
    /**
     * Log tag for the storage-clearing messages.
     */
    public static final String TAG = "Ariver:MriverResource";
    // 校验类型:不校验
    public static final String VERIFY_TYPE_NO = "no";
    // 校验类型:发布版宿主校验
    public static final String VERIFY_TYPE_RELEASE = "release";

    /**
     * Third verify type, written to the same config key when passed to enableVerify.
     */
    public static final String VERIFY_TYPE_YES= "yes";

    /**
     * Held statically because the installed proxy reads it on each getSignKey call, so a later
     * enableVerify call also changes what an earlier proxy returns.
     */
    public static String sPublicRsa = "";


    /**
     * 开启校验能力，并将后台生成的公钥设置进去
     *
     * @param verifyType VERIFY_TYPE_NO VERIFY_TYPE_RELEASE 校验类型
     * @param publicRsa 公钥
     */
    public static void enableVerify(final String verifyType, final String publicRsa) {
        // The config is written before the key and proxy are set, and the proxy is replaced on
        // every call.
        MRInherentConfig.setConfig("h5_shouldverifyapp", verifyType);
        sPublicRsa = publicRsa;
        Mriver.setProxy(PackageSignKeyProxy.class, new PackageSignKeyProxy() {
            @Override
            public String getSignKey() {
                return sPublicRsa;
            }
        });
    }

    
    /**
     * 关闭校验能力
     */
    public static void disableVerify() {
        // Changes only the config; the key field and installed proxy stay as they are.
        MRInherentConfig.setConfig("h5_shouldverifyapp", VERIFY_TYPE_NO);
    }
    
    /**
     * 更新应用包，包含Plugin
     *
     * @param packageResource
     */
    public static void updateApp(Map<String, String> packageResource, UpdateAppCallback updateAppCallback) {
        MriverAppUpdaterUtil.updateApp(packageResource, updateAppCallback);
    }

    /**
     * 获取安装应用包信息，包含Plugin
     *
     * @param appId
     * @return
     */
    public static AppModel getAppModel(String appId) {
        return MriverAppUpdaterUtil.getAppModel(appId);
    }

    
    /**
     * 更新所有应用包，包含Plugin
     */
    public static void updateAll() {
        // Passes an empty callback, so success and error are both ignored.
        updateAll(new UpdateAppCallback() {
            @Override
            public void onSuccess(List<AppModel> installAppModels) {

            }

            @Override
            public void onError(UpdateAppException e) {

            }
        });
    }

    /**
     * 更新所有应用包，包含Plugin
     *
     * @param callback
     */
    public static void updateAll(UpdateAppCallback callback) {
        // The cast picks the String overload, since a bare null would match both updateApp(Map,
        // callback) and updateApp(String, callback).
        updateApp((String)null, callback);
    }

    
    /**
     * 更新应用包，包含Plugin
     *
     * @param appId
     */
    public static void updateApp(String appId) {
        updateApp(appId, new UpdateAppCallback() {
            @Override
            public void onSuccess(List<AppModel> installAppModels) {

            }

            @Override
            public void onError(UpdateAppException e) {

            }
        });
    }

    
    /**
     * 更新应用包，，包含Plugin
     *
     * @param appId
     * @param callback
     */
    public static void updateApp(String appId, UpdateAppCallback callback) {
        MriverAppUpdaterUtil.updateApp(appId, callback);
    }

    
    /**
     * 更新应用包，包含Plugin
     *
     * @param appId
     * @param version
     * @param callback
     */
    public static void updateApp(String appId, String version, UpdateAppCallback callback) {
        MriverAppUpdaterUtil.updateApp(appId, version, callback);
    }
    

    
    /**
     * 检查并更新应用包的Plugin
     *
     * @param appId 应用id
     */
    public static void updatePlugin(String appId) {
        // Gets an updater from AppUpdaterProxy with two null arguments, and the app's installed
        // model, then passes both to the plugin check.
        MriverAppUpdaterUtil.checkUpdatePlugins(RVProxy.get(AppUpdaterProxy.class).getAppUpdater(null, null),
                MriverAppUpdaterUtil.getAppModel(appId));
    }

    
    /**
     * 下载一个app的完整包
     * @param appId
     */
    public static void downloadAppPackage(String appId) {
        // Passes an empty callback, so progress and outcome are dropped.
        downloadAppPackage(appId, new PackageDownloadCallback() {
            @Override
            public void onPrepare(String appId) {

            }

            @Override
            public void onCancel(String appId) {

            }

            @Override
            public void onFinish(@Nullable String appId) {

            }

            @Override
            public void onProgress(String appId, int percentProgress) {

            }

            @Override
            public void onFailed(String appId, int errorCode, String errorInfo) {

            }
        });
    }

    
    /**
     * 下载一个app的完整包
     *
     * @param appId
     */
    public static void downloadAppPackage(String appId, PackageDownloadCallback callback) {
        MriverAppUpdaterUtil.downloadAppPackage(appId, callback);
    }

    
    /**
     * 获取所有的AppModel，其中的Key为appId
     */
    public static Map<String, List<AppModel>> getAllApp() {
        // Map key is the app id, and each value is a list of that app's models.
        return AppInfoStorage.getInstance().getAllApp();
    }

    /**
     * 清除当前用户所有小程序的存储，慎用
     */
    public static void clearAllStorage() {
        clearAllStorage(MRAccountUtil.getUserId());
    }

    public static void clearAllStorage(@Nullable String uid) {
        // Clears storage for each app id in the highest-version map under the same uid. Per-app
        // results are ignored, and a null map clears nothing.
        Map<String, AppModel> highestAppInfo = AppInfoStorage.getInstance().getAllHighestAppInfo();
        if (null != highestAppInfo) {
            for (String appId : highestAppInfo.keySet()) {
                clearStorage(appId, uid);
            }
        }
    }

    /**
     * 清除小程序的存储
     *
     * @param appId
     * @return
     */
    public static boolean clearStorage(final String appId) {
        // Uses the current account's user id; the two-argument form takes an explicit one.
        String uid = MRAccountUtil.getUserId();
        return clearStorage(appId, uid);
    }

    public static boolean clearStorage(final String appId, @Nullable final String uid) {
        boolean success = false;

        // An empty uid or app id returns false without opening any database.
        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(appId)) {
            EncryptOrmliteSqliteOpenHelper openHelper =
                    SqliteOpenHelperManager.getInstance(MRAppUtil.getAppContext()).getSqliteOpenHelper(appId, uid);
            if (openHelper == null) {
                return false;
            }
            try {
                Dao dao = openHelper.getDao();
                // Queries every row, so the delete below removes the whole table's contents for
                // this app and user.
                List symbolList = dao.query(dao.queryBuilder().prepare());
                // An empty table also returns false, so false can mean either nothing to delete or
                // failure.
                if (symbolList == null || symbolList.size() == 0) {
                    return false;
                }
                // Success is set once delete returns, whatever the removed count is; any Throwable
                // is logged and leaves it false.
                int removeCount = dao.delete(symbolList);
                RVLogger.d(TAG, "delete: " + removeCount + " " + symbolList.size() + " " + appId + " " + uid);
                success = true;
            } catch (Throwable e) {
                RVLogger.e(TAG, "clear failed " + appId + " " + uid, e);
            }
        }
        return success;
    }


    
    /**
     * 删除一个小程序的应用信息及安装状态
     *
     * @param appId
     */
    public static void deleteApp(String appId) {
        // Stored app info is deleted first, then the resource manager's install status for the
        // same id.
        AppInfoStorage.getInstance().deleteAllAppInfo(appId);
        RVProxy.get(RVResourceManager.class).deleteInstallStatus(appId);
    }

}
