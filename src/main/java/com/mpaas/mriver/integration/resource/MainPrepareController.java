/*
 * Turns a failed mini-app prepare into a redirect instead of only reporting it, and stores entry
 * info once app info arrives. moveToError first lets the base controller handle the error. If the
 * base did not intercept it, one of three outcomes follows: the context's degrade URL is used, a
 * failure screen is shown through prepareFail, or prepare finishes on a formatted fallback web
 * page. All of these work on the context and callback bound in the constructor.
 */
package com.mpaas.mriver.integration.resource;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoScene;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.content.ResourceUtils;
import com.alibaba.ariver.resource.prepare.controller.BasePrepareController;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Mriver主资源下载控制器.
 */
@Keep
public final class MainPrepareController extends BasePrepareController {
    public static final String TAG = "Ariver:MainPrepareController";

    public static final int NORMAL_ERROR_CODE = 1001;
    public static final int DEBUG_ERROR_CODE = 50002;
    /**
     * 小程序渲染容器降级H5容错页面
     */
    public static final String APP_INFO_EMPTY_URL = "https://render.alipay.com/p/s/tinyapperror/?appId=%s&errorCode=%d";

    public AtomicBoolean firstMoveToNext = new AtomicBoolean(true);

    public MainPrepareController(PrepareContext context, PrepareCallback callback) {
        // Binds the context and callback that moveToError and onGetAppInfo later read through the
        // inherited context and callback fields.
        bindContext(context, callback);
    }

    @Override
    public void moveToError(PrepareException error) {
        // The base handling runs first because it may set errorIntercepted; when that flag is set,
        // this method fires no callback of its own.
        super.moveToError(error);
        if (this.errorIntercepted) {
            return;
        }

        if (TextUtils.isEmpty(context.degradeUrl) == false) {
            RVLogger.d(TAG, "moveToError with degradeUrl: " + context.degradeUrl);
            // A value starting with "http" (which includes "https") is loaded in the container by
            // finishing prepare with a url bundle. Any other value aborts prepare and is handed to
            // the environment service to open.
            if (context.degradeUrl.startsWith("http")) {
                Bundle configBundle = new Bundle();
                configBundle.putString("url", context.degradeUrl);
                configBundle.putBoolean("startWithDegradeUrl", true);
                this.callback.prepareFinish(context.getPrepareData(), context.getAppModel(), configBundle, context.getSceneParams());
            } else {
                this.callback.prepareAbort();
                RVEnvironmentService enviromentService = RVProxy.get(RVEnvironmentService.class);
                enviromentService.openUrl(context.degradeUrl);
            }
        } else if (error.isNeedShowFail()) {
            // Reached only when there is no degrade URL and the error asks for the failure screen.
            this.callback.prepareFail(context.getPrepareData(), error);
        } else {
            // failure redirect to web p2, when startParams has no degradeUrl
            String webP2 = AppInfoScene.isDevSource(context.getStartParams()) ?
                String.format(Locale.getDefault(), APP_INFO_EMPTY_URL, context.getAppId(), DEBUG_ERROR_CODE) :
                String.format(Locale.getDefault(), APP_INFO_EMPTY_URL, context.getAppId(), NORMAL_ERROR_CODE);
            // The fallback page query takes the appId and error code 50002 for dev-source starts,
            // 1001 otherwise; e.g. appId 2021 on a normal start gives appId=2021&errorCode=1001.
            Bundle configBundle = new Bundle();
            configBundle.putString("url", webP2);
            configBundle.putBoolean("startWithDegradeUrl", true);
            this.callback.prepareFinish(context.getPrepareData(), context.getAppModel(), configBundle, context.getSceneParams());
        }
    }

    @Override
    public void onGetAppInfo(@NonNull AppModel appModel) {
        super.onGetAppInfo(appModel);
        // Runs after the base handling so the context's entry info is derived from the same app
        // model just received.
        this.context.setEntryInfo(ResourceUtils.getEntryInfo(appModel));
    }
}
