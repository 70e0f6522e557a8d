/*
 * Hooks into the app prepare steps to run plugin checks and kick off a delayed background app
 * update. `init` must run first, because both step handlers read the stored context and callback.
 * After the START step it starts performance logging when a start timestamp is present, then
 * schedules an update four seconds later unless the launch is a debug source. After the UPDATE
 * step it hands the context, controller and callback to `PluginAuthorize` and returns that check's
 * result. The other hooks return false or do nothing.
 */
package com.mpaas.mriver.integration.resource;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppCallback;
import com.alibaba.ariver.resource.api.appinfo.UpdateAppException;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.PrepareStep;
import com.alibaba.ariver.resource.api.prepare.StepInterceptor;
import com.mpaas.mriver.integration.plugin.PluginAuthorize;
import com.mpaas.mriver.integration.service.performancepanel.PerformanceLogger;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 轻应用在加载前对插件作校验处理，并异步更新应用
 */
@Keep
public class MriverPrepareInterceptor implements StepInterceptor {

    /**
     * Log tag for the update scheduling messages.
     */
    public static final String TAG = "AriverRes:MriverPrepareInterceptor";

    /**
     * prepare上下文
     */
    public PrepareContext mPrepareContext;
    /**
     * Stored by `init` and passed into `PluginAuthorize` on the UPDATE step.
     */
    public PrepareCallback mPrepareCallback;

    /**
     * Schedules a one-shot app update on the shared scheduled executor and returns at once. The
     * update's success and error are both ignored.
     */
    private void updateAppAsync() {
        try {
            // Debug-source launches skip the update entirely.
            if (AppInfoScene.isDevSource(mPrepareContext.getStartParams())) {//调试场景打开的不去升级离线包
                RVLogger.d(TAG, "not updateNebulaAppAsync by debug scene!");
                return;
            }
            // The app id is read now and captured as final, so the task running four seconds later
            // uses this launch's id rather than whatever the field holds by then.
            final String appId = mPrepareContext.getAppId();
            ScheduledThreadPoolExecutor scheduledExecutor = ExecutorUtils.getScheduledExecutor();
            // With no executor available, no update happens and nothing is logged.
            if (null != scheduledExecutor) {
                Runnable miniAppUpdateTask = new Runnable() {
                    @Override
                    public void run() {
                        // The `false` argument is passed as given to
                        // `MriverAppUpdaterUtil.updateApp`.
                        MriverAppUpdaterUtil.updateApp(appId, false, new UpdateAppCallback() {
                            @Override
                            public void onSuccess(List<AppModel> resources) {
                            }

                            @Override
                            public void onError(UpdateAppException updateAppException) {

                            }
                        });
                    }
                };
                // A fixed delay of four seconds after START.
                scheduledExecutor.schedule(miniAppUpdateTask, 4, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            // Exceptions thrown while scheduling are logged and swallowed, so a failed update
            // request never fails the prepare step. An exception inside the task itself is not
            // caught here.
            RVLogger.e(TAG, e);
        }
    }

    /**
     * Adds no behaviour before any step.
     */
    @Override
    public boolean before(PrepareStep prepareStep, PrepareController prepareController) {
        return false;
    }

    @Override
    public boolean after(PrepareStep prepareStep, PrepareController prepareController) {
        // Performance logging is started before the update is scheduled.
        switch (prepareStep.getType()) {
            case START:
                setPerformanceLog(); //开启性能日志记录器
                updateAppAsync();
                return false;
            case UPDATE:
                // Only UPDATE triggers the plugin check, and its boolean becomes this step's
                // result.
                return new PluginAuthorize(mPrepareContext, prepareController, mPrepareCallback).check();
            default:
                return false;
        }
    }

    @Override
    public boolean onError(PrepareException exception, PrepareController prepareController) {
        return false;
    }

    /**
     * Must precede `after`; otherwise `setPerformanceLog` and the UPDATE branch would read null
     * fields.
     */
    @Override
    public void init(PrepareContext prepareContext, PrepareCallback prepareCallback) {
        this.mPrepareContext = prepareContext;
        this.mPrepareCallback = prepareCallback;
    }

    /**
     * App info is not used.
     */
    @Override
    public void onGetAppInfo(AppModel appModel) {

    }

    /**
     * Starts the performance logger for this app, seeded with the launch timestamp from the start
     * parameters.
     */
    private void setPerformanceLog() {
        Bundle startParams = mPrepareContext.getStartParams();
        long startTime = BundleUtils.getLong(startParams, "miniapp_start_ts");
        // Only a positive timestamp starts logging; zero or a negative value skips it.
        if (startTime > 0) {
            PerformanceLogger.init(mPrepareContext.getAppId());
            PerformanceLogger.setOpenAppTime(startTime, startParams);
        }
    }
}
