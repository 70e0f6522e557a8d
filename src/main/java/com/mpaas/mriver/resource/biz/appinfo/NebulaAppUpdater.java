/*
 * Runs app and plugin updates, mostly on background executors. updateApp marks the requested apps
 * as protected in app info storage, runs the AppUpdater update either inline or on an executor,
 * and unprotects the apps afterwards. Forced updates use the urgent executor and the others use
 * the network one. Plugin requests go through the network proxy. A non-empty result is passed to
 * the callback and then saved through the plugin resource manager. A single-plugin update wraps
 * itself into the list version. Each updater object lazily creates its own AppUpdater.
 */
package com.mpaas.mriver.resource.biz.appinfo;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.common.utils.RVTraceUtils;
import com.alibaba.ariver.resource.api.appinfo.IAppUpdater;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppParam;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppPluginsCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginParam;
import com.alibaba.ariver.resource.api.appinfo.UpdatePluginsCallback;
import com.alibaba.ariver.resource.api.models.PluginModel;
import com.alibaba.ariver.resource.api.proxy.RVPluginResourceManager;
import com.mpaas.mriver.resource.api.MRResourceNetworkProxy;
import com.mpaas.mriver.resource.api.legacy.LegacyPluginInfoRes;
import com.mpaas.mriver.resource.api.util.MRResourceUtil;
import com.mpaas.mriver.resource.storage.dbdao.AppInfoStorage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NebulaAppUpdater implements IAppUpdater {
    /**
     * Set on first use by the synchronized getAppHelper.
     */
    public AppUpdater appHelper = null;

    private synchronized AppUpdater getAppHelper() {
        if (null == appHelper) {
            appHelper = new AppUpdater();
        }
        return appHelper;
    }

    @Override
    public void updateApp(final UpdateAppParam updateAppParam, @Nullable final UpdateAppCallback callback) {
        final ExecutorType type = updateAppParam.isForce() ? ExecutorType.URGENT : ExecutorType.NETWORK;
        // The keys are copied into a new set, so the same apps are protected and later unprotected
        // even if the parameter's map changes meanwhile.
        final Set<String> toBeUpdateApps = new HashSet<String>();
        final Map<String, String> requestApps = updateAppParam.getRequestApps();
        if (null != requestApps) {
            toBeUpdateApps.addAll(requestApps.keySet());
        }
        // Each requested app is protected before the update is scheduled and unprotected in
        // runUpdateApp once updateApps returns.
        for (String app : toBeUpdateApps) {
            AppInfoStorage.getInstance().protectApp(app);
        }
        String currentScheduleType = ExecutorUtils.getCurrentScheduleType();
        // Foreground means the current thread belongs to the biz-specific, urgent or
        // urgent-display schedule, as reported by getCurrentScheduleType.
        boolean isForeground = TextUtils.equals(currentScheduleType, "BIZ_SPECIFIC")
                || TextUtils.equals(currentScheduleType, "URGENT")
                || TextUtils.equals(currentScheduleType, "URGENT_DISPLAY");
        // Run synchronously when already on an urgent executor and the config switch allows it
        if (type == ExecutorType.URGENT && isForeground
                && TextUtils.equals(MRResourceUtil.getConfigWithProcessCache("nebulax_app_updater_sync"), "yes")) {
            RVLogger.d("MRV.AriverRes:NebulaAppUpdater", "currentScheduleType =" + currentScheduleType + ", target executor is urgent。sync run");
            runUpdateApp(updateAppParam, callback, toBeUpdateApps);
        } else {
            // This covers non-forced updates, forced updates called from another schedule, and any
            // case where the config switch is not "yes".
            ExecutorUtils.execute(type, new Runnable() {
                @Override
                public void run() {
                    NebulaAppUpdater.this.runUpdateApp(updateAppParam, callback, toBeUpdateApps);
                }
            });
        }
    }

    private void runUpdateApp(UpdateAppParam updateAppParam, @Nullable UpdateAppCallback callback, Set<String> toBeUpdateApps) {
        RVTraceUtils.traceBeginSection("NXAppUpdater_updateApp");
        AppUpdater appHelper = getAppHelper();
        // Apps are unprotected only after updateApps returns, so they stay protected for the whole
        // update.
        appHelper.updateApps(updateAppParam, callback);
        for (String app : toBeUpdateApps) {
            AppInfoStorage.getInstance().unProtectApp(app);
        }
        RVTraceUtils.traceEndSection("NXAppUpdater_updateApp");
    }

    @Override
    public void updateAppPluginList(final List<String> existingPlugins, @Nullable final UpdateAppPluginsCallback callback) {
        ExecutorUtils.execute(ExecutorType.URGENT, new Runnable() {
            @Override
            public void run() {
                validatePlugins(existingPlugins, callback);
            }
        });
    }


    private void validatePlugins(List<String> existingPlugins, @Nullable final UpdateAppPluginsCallback callback) {
        RVTraceUtils.traceBeginSection("NXAppUpdater_validPlugin");
        // The return value is discarded; the call only makes sure the helper instance exists
        // before the static validity check runs.
        getAppHelper();
        AppUpdater.notifyPluginsValid(existingPlugins, callback);
        RVTraceUtils.traceEndSection("NXAppUpdater_validPlugin");
    }

    @Override
    public void updatePlugin(UpdatePluginParam pluginParam, @Nullable final UpdatePluginCallback pluginCallback) {
        List<UpdatePluginParam> params = null;
        // A null param leaves the list null, and updatePluginsInternal answers that with error
        // "0", no app info.
        if (pluginParam != null) {
            params = new ArrayList<>(1);
            params.add(pluginParam);
        }
        updatePlugins(params, new UpdatePluginsCallback() {
            @Override
            public void onSuccess(List<PluginModel> plugins) {
                if (pluginCallback != null) {
                    // Only the first returned plugin is reported; a null or empty list gives
                    // onSuccess(null).
                    pluginCallback.onSuccess(plugins == null || plugins.isEmpty() ? null : plugins.get(0));
                }
            }

            @Override
            public void onError(UpdateAppException exception) {
                if (pluginCallback != null) {
                    pluginCallback.onError(exception);
                }
            }
        });
    }

    @Override
    public void updatePlugins(final List<UpdatePluginParam> pluginParam, @Nullable final UpdatePluginsCallback callback) {
        ExecutorUtils.execute(ExecutorType.NETWORK, new Runnable() {
            @Override
            public void run() {
                updatePluginsInternal(pluginParam, callback);
            }
        });
    }

    /**
     * Runs on the calling thread and waits for the network proxy request; updatePlugins is the
     * asynchronous wrapper around it.
     */
    public static void updatePluginsInternal(List<UpdatePluginParam> updatePluginParams, UpdatePluginsCallback callback) {
        if (null == updatePluginParams || updatePluginParams.isEmpty()) {
            RVLogger.d("MRV.AriverRes:NebulaAppUpdater", "updatePluginInternal updatePluginParams Empty");
            if (callback != null) {
                callback.onError(new UpdateAppException("0", "no app info"));
            }
            return;
        }

        // Builds a summary used only for logging: one host-plugin-required-target-experience group
        // per param, separated by spaces.
        StringBuilder stringBuilder = new StringBuilder();
        for (UpdatePluginParam pluginParam : updatePluginParams) {
            stringBuilder.append(pluginParam.getHostAppId()).append("-")
                    .append(pluginParam.getPluginId()).append("-")
                    .append(pluginParam.getRequiredVersion()).append("-")
                    .append(pluginParam.getTargetVersion()).append("-")
                    .append(pluginParam.getExperienceFlag())
                    .append(" ");
        }
        MRResourceNetworkProxy mrResourceNetworkProxy = RVProxy.get(MRResourceNetworkProxy.class);
        LegacyPluginInfoRes pluginInfo = mrResourceNetworkProxy.requestPluginInfos(updatePluginParams);
        RVLogger.d("MRV.AriverRes:NebulaAppUpdater", "requestPluginModel " + stringBuilder.toString() + " result: " + pluginInfo);

        // A null response and an empty plugin list are both reported as error "1", and nothing is
        // saved in either case.
        if (null == pluginInfo) {
            if (callback != null) {
                callback.onError(new UpdateAppException("1", "rpc result pluginInfo = null"));
            }
        } else if (pluginInfo.plugins == null || pluginInfo.plugins.isEmpty()) {
            if (callback != null) {
                callback.onError(new UpdateAppException("1", "rpc result plugins empty"));
            }
        } else {
            // The callback runs before the plugins are stored, so code in the callback that reads
            // plugin storage may not see them yet.
            if (callback != null) {
                callback.onSuccess(pluginInfo.plugins);
            }
            RVPluginResourceManager pluginResourceManager = RVProxy.get(RVPluginResourceManager.class);
            pluginResourceManager.savePluginModelList(pluginInfo.plugins);
        }
    }
}
