/*
 * Embeds a mini-app inside a fragment-hosting activity. startEmbedApp builds a PrepareContext and
 * runs a PrepareController on the URGENT_DISPLAY executor, with this helper as its callback.
 * showLoading, prepareFinish and prepareFail each ask for a main-thread start, guarded by
 * mAlreadyStarted, and each sends an IPC message to the client keyed by the app id and the
 * "startToken" scene value. startAppInner reuses or starts an AppNode, binds the context from
 * createAppContext, then shows loading, shows an error or starts the app. The activity callbacks
 * forward to the app once it exists, and every teardown path ends in doCommonDestroy, which acts
 * only once.
 */
package com.mpaas.mriver.integration.halfscreen.embed;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.EntryInfo;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ParamUtils;
import com.alibaba.ariver.app.api.activity.StartAction;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.monitor.RVPerformanceTracker;
import com.alibaba.ariver.app.api.permission.RVNativePermissionRequestProxy;
import com.alibaba.ariver.app.api.point.activity.ActivityHelperOnCreateFinishedPoint;
import com.alibaba.ariver.app.api.point.activity.ActivityResultPoint;
import com.alibaba.ariver.app.api.point.app.BackKeyDownPoint;
import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.app.ipc.IpcServerUtils;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.ariver.kernel.ipc.IpcMessage;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.prepare.PrepareCallback;
import com.alibaba.ariver.resource.api.prepare.PrepareCallbackParam;
import com.alibaba.ariver.resource.api.prepare.PrepareContext;
import com.alibaba.ariver.resource.api.prepare.PrepareController;
import com.alibaba.ariver.resource.api.prepare.PrepareData;
import com.alibaba.ariver.resource.api.prepare.PrepareException;
import com.alibaba.ariver.resource.api.prepare.StepType;

/**
 * Subclasses supply the prepare controller and the app context; the fields below are the startup
 * and teardown state shared by the prepare callbacks and the activity callbacks.
 */
public abstract class EmbedFragmentHelper implements PrepareCallback {

    public static final String LOG_TAG = "AriverApp" + ":EmbedFragmentHelper";
    /**
     * Stored by startEmbedApp and invoked in startAppInner after the app is bound to its context
     * but before the start action runs.
     */
    public AppStartedCallback appStartedCallback;
    public FragmentActivity mActivity;
    /**
     * Null until startAppInner runs, which is why each forwarding method checks it first.
     */
    public AppNode mApp;
    public AppContext mAppContext;
    /**
     * Created by startEmbedApp; every callback that sends an IPC message dereferences it, so
     * startEmbedApp must run before the controller calls back.
     */
    public PrepareContext mPrepareContext;
    /**
     * Set once in startAppInner; the prepare callbacks check it so only the first of loading,
     * finish or failure starts the app, while later ones still send their IPC message.
     */
    public boolean mAlreadyStarted;
    /**
     * Set by doCommonDestroy; startAppInner checks it so an app is not started after teardown.
     */
    public boolean mAlreadyDoDestroyed = false;
    public StartClientBundle mStartClientBundle;

    public EmbedFragmentHelper(FragmentActivity activity) {
        mActivity = activity;
    }

    public void onResume() {
        RVLogger.d(LOG_TAG, "onResume");
        if (mApp != null) {
            mApp.resume();
        }
    }

    public void onStop() {
        RVLogger.d(LOG_TAG, "onStop");
    }

    public void onPause() {
        RVLogger.d(LOG_TAG, "onPause");
        if (mApp != null) {
            mApp.pause();
        }
    }

    public void onDestroy() {
        doCommonDestroy();
    }

    /**
     * Each page with a page context gets the result through its embed view manager, but only while
     * the app exists and is not destroyed; the global permission proxy is notified in every case.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mApp != null && !mApp.isDestroyed()) {
            int pageCount = mApp.getChildCount();
            for (int i = 0; i < pageCount; i++) {
                Page page = mApp.getPageByIndex(i);
                if(page.getPageContext()!=null){
                    page.getPageContext().getEmbedViewManager().onRequestPermissionResult(requestCode, permissions, grantResults);
                }
            }
        }
        RVProxy.get(RVNativePermissionRequestProxy.class).onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onUserInteraction() {
        if (mApp != null) {
            mApp.onUserInteraction();
        }
    }

    public void onUserLeaveHint() {
        if (mApp != null) {
            mApp.onUserLeaveHint();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mApp != null) {
            ActivityResultPoint extension = ExtensionPoint.as(ActivityResultPoint.class).node(mApp).create();
            extension.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only a back key with a repeat count of zero is handled. On the first page it returns false
     * so the host handles back; otherwise a BackKeyDownPoint extension may claim the event, and if
     * it does not, the result of the app's own backPressed is returned. Any other key, or no app
     * yet, gives false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        RVLogger.d(LOG_TAG, "onKeyDown " + keyCode);
        boolean longPressBack = event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0;
        if (longPressBack) {
            if (mApp != null && mApp.isFirstPage()) {
                RVLogger.d(LOG_TAG, "first page onBackPressed");
                return false;
            }
            if (mApp != null) {
                BackKeyDownPoint extension = ExtensionPoint.as(BackKeyDownPoint.class)
                        .node(mApp)
                        .defaultValue(Boolean.FALSE)
                        .create();
                Boolean intercept = extension.intercept(mApp);
                // The extension defaults to FALSE, but a null result is still treated as not
                // intercepted.
                if (intercept != null && intercept) {
                    return true;
                } else {
                    boolean backPressed = mApp.backPressed();
                    return backPressed;
                }
            }
        }
        return false;
    }

    /**
     * Same decision as onKeyDown without the key-code and repeat checks: false on the first page
     * or with no app, true when the extension intercepts, else the app's backPressed result.
     */
    public boolean onBackPressed() {
        if (mApp != null) {
            if (mApp.isFirstPage()) {
                RVLogger.d(LOG_TAG, "first page onBackPressed");
                return false;
            }
            BackKeyDownPoint extension = ExtensionPoint.as(BackKeyDownPoint.class).node(mApp)
                    .defaultValue(Boolean.FALSE)
                    .create();
            Boolean intercept = extension.intercept(mApp);
            if (intercept != null && intercept) {
                return true;
            } else {
                return mApp.backPressed();
            }
        }
        return false;
    }

    /**
     * finish and finishAndRemoveTask share doCommonDestroy with onDestroy, so calling more than
     * one of them tears down only once.
     */
    public void finish() {
        doCommonDestroy();
    }

    public void finishAndRemoveTask() {
        doCommonDestroy();
    }

    public abstract PrepareController createPrepareController(PrepareContext prepareContext, PrepareCallback callback);

    public abstract AppContext createAppContext(App node, FragmentActivity activity);


    /**
     * The url start parameter is also recorded under launcherParamUrl before createStartClient
     * normalises the start parameters. setupTimeStamp uses elapsedRealtime for durations, while
     * startToken uses wall-clock milliseconds as the launch key.
     */
    public void startEmbedApp(final String appId, Bundle rawStartParams, Bundle rawSceneParams, AppStartedCallback appStartedCallback) {
        RVLogger.d(LOG_TAG, "startEmbedApp:" + appId);
        this.appStartedCallback = appStartedCallback;
        Bundle startParams = BundleUtils.clone(rawStartParams);
        Bundle sceneParams = BundleUtils.clone(rawSceneParams);
        startParams.putString("launcherParamUrl", BundleUtils.getString(startParams, "url"));
        startParams.putString("appId", appId);
        sceneParams.putLong("setupTimeStamp", SystemClock.elapsedRealtime());
        // This token is the key for every IPC message below, for the app lookup in startAppInner
        // and for unregistering the channel in doCommonDestroy.
        sceneParams.putLong("startToken", System.currentTimeMillis());
        mPrepareContext = new PrepareContext(mActivity, appId, startParams, sceneParams);
        final PrepareController controller = createPrepareController(mPrepareContext, this);
        // The controller runs off the main thread, so callbacks may arrive on other threads; that
        // is why startApp, showLoading and prepareFail post their work to the main thread.
        ExecutorUtils.execute(ExecutorType.URGENT_DISPLAY, new Runnable() {
            @Override
            public void run() {
                controller.moveToNext();
            }
        });
    }

    @Override
    public void updateLoading(EntryInfo loadingInfo) {
        RVLogger.d(LOG_TAG, "updateLoading: " + loadingInfo);
        Bundle args = new Bundle();
        args.putParcelable("entryInfo", loadingInfo);
        IpcServerUtils.sendMsgToClient(mPrepareContext.getAppId(), mPrepareContext.getSceneParams().getLong("startToken"), 1, args);
    }

    @Override
    public void showLoading(final boolean needWaitLoadingEnd, final EntryInfo loadingInfo) {
        RVLogger.d(LOG_TAG, "updateLoading: " + loadingInfo);
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                showLoadingOnInner(needWaitLoadingEnd, loadingInfo);
            }
        });
    }

    private void showLoadingOnInner(final boolean needWaitLoadingEnd, final EntryInfo loadingInfo) {
        RVLogger.d(LOG_TAG, "updateLoading: " + loadingInfo);
        // Records the ordinal of the app-create step, or -1 when no step type is set, then starts
        // the app in SHOW_LOADING mode with needWaitIpc true.
        if (!mAlreadyStarted) {
            StepType loadStepType = mPrepareContext.getAppCreateStepType();
            int loadStepTypeInt = loadStepType == null ? -1 : loadStepType.ordinal();
            mPrepareContext.getSceneParams().putInt("prepareStepType", loadStepTypeInt);
            PrepareCallbackParam callbackParam = new PrepareCallbackParam(mPrepareContext);
            callbackParam.action = StartAction.SHOW_LOADING;
            callbackParam.needWaitIpc = true;
            startApp(callbackParam);
        }
        Bundle args = new Bundle();
        args.putParcelable("entryInfo", loadingInfo);
        args.putBoolean("needWaitLoadingAnim", needWaitLoadingEnd);
        // Message type 0 is sent even when the app was already started, so the client sees every
        // loading update.
        IpcServerUtils.sendMsgToClient(mPrepareContext.getAppId(), mPrepareContext.getSceneParams().getLong("startToken"), 0, args);
    }

    @Override
    public void startApp(final PrepareCallbackParam callbackParams) {
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                startAppInner(callbackParams);
            }
        });
    }

    @Override
    public void prepareAbort() {
        RVLogger.d(LOG_TAG, "forceFinish from stack: " + Log.getStackTraceString(new Throwable("Just Print")));
        Bundle args = new Bundle();
        args.putString("prepareAbortReason", "Finish from mStartToken!");
        IpcServerUtils.sendMsgToClient(mPrepareContext.getAppId(), mPrepareContext.getSceneParams().getLong("startToken"), 4, args);
    }

    @Override
    public void prepareFinish(final PrepareData prepareData, @Nullable final AppModel appModel, @Nullable final Bundle startParams, @Nullable final Bundle sceneParams) {
        RVLogger.d(LOG_TAG, "prepareFinish");
        // On success before any start, the app is started directly with needWaitIpc false and the
        // prepared start and scene bundles attached.
        if (!mAlreadyStarted) {
            PrepareCallbackParam callbackParam = new PrepareCallbackParam(mPrepareContext);
            callbackParam.needWaitIpc = false;
            callbackParam.action = StartAction.DIRECT_START;
            callbackParam.startParams = startParams;
            callbackParam.sceneParams = sceneParams;
            startApp(callbackParam);
        }
        Bundle args = new Bundle();
        // Only non-null bundles and the model are attached; prepareData is always attached.
        if (startParams != null) {
            args.putParcelable("startParams", startParams);
        }
        if (sceneParams != null) {
            args.putParcelable("sceneParams", sceneParams);
        }
        if (appModel != null) {
            args.putParcelable("appInfo", appModel);
        }
        args.putParcelable("prepareData", prepareData);
        IpcServerUtils.sendMsgToClient(mPrepareContext.getAppId(), mPrepareContext.getSceneParams().getLong("startToken"), 2, args);
    }

    @Override
    public void prepareFail(final PrepareData prepareData, final PrepareException exception) {
        RVLogger.e(LOG_TAG, "prepareFail!", exception);
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                prepareFailOnInner(prepareData, exception);
            }
        });
    }

    private void prepareFailOnInner(PrepareData prepareData, PrepareException exception) {
        // If nothing has started yet, the app is started in SHOW_ERROR mode so the splash view can
        // show the failure code and message.
        if (!mAlreadyStarted) {
            PrepareCallbackParam callbackParam = new PrepareCallbackParam(mPrepareContext);
            callbackParam.action = StartAction.SHOW_ERROR;
            callbackParam.needWaitIpc = false;
            // Makes sure a scene bundle exists before the exception code and message are written
            // into it.
            if (callbackParam.sceneParams == null) {
                callbackParam.sceneParams = new Bundle();
            }
            if (exception != null) {
                callbackParam.sceneParams.putString("prepareExceptionCode", exception.getCode());
                callbackParam.sceneParams.putString("prepareExceptionMessage", exception.getMessage());
            }
            startApp(callbackParam);
        }
        Bundle args = new Bundle();
        // Sets this class's loader on the message bundle.
        args.setClassLoader(EmbedFragmentHelper.class.getClassLoader());
        if (exception != null) {
            args.putString("prepareExceptionCode", exception.getCode());
            args.putString("prepareExceptionMessage", exception.getMessage());
        }
        args.putParcelable("prepareData", prepareData);
        // Message type 3 carries the failure to the client whether or not the app was started
        // here.
        IpcServerUtils.sendMsgToClient(mPrepareContext.getAppId(), mPrepareContext.getSceneParams().getLong("startToken"), 3, args);
    }

    /**
     * Runs at most once and never after teardown. It reuses an app already registered under the
     * start token, merging the new parameters into it, or starts a new one; then it binds the
     * context, notifies the callback and acts on the start action.
     */
    public void startAppInner(PrepareCallbackParam callbackParams) {
        if (mAlreadyStarted || mAlreadyDoDestroyed) {
            return;
        }
        mAlreadyStarted = true;
        mStartClientBundle = createStartClient(callbackParams);
        mApp = (AppNode) RVProxy.get(AppManager.class).findAppByToken(mStartClientBundle.startToken);
        if (mApp != null) {
            RVLogger.d(LOG_TAG, "onCreate find quickStarted app! " + mApp);
            mApp.getStartParams().putAll(mStartClientBundle.startParams);
            mApp.getSceneParams().putAll(mStartClientBundle.sceneParams);
        } else {
            mApp = (AppNode) RVProxy.get(AppManager.class).startApp(mStartClientBundle.appId, mStartClientBundle.startParams, mStartClientBundle.sceneParams);
        }
        // createAppContext needs the final mApp, so it must follow the lookup or start above.
        mAppContext = createAppContext(mApp, mActivity);
        RVProxy.get(RVPerformanceTracker.class).init("RV_APP_STARTUP", mApp.getAppId(), mStartClientBundle.startToken, mApp.getStartUrl());
        mApp.bindContext(mAppContext);
        if (appStartedCallback != null) {
            appStartedCallback.onAppStartedCallback(mApp);
        }
        // SHOW_LOADING reads entryInfo from the app's scene parameters, where createStartClient
        // put it; SHOW_ERROR reads the code and message written by prepareFailOnInner. Both are
        // skipped when there is no splash view.
        switch (mStartClientBundle.startAction) {
            case SHOW_LOADING:
                EntryInfo entryInfo = (EntryInfo) BundleUtils.getParcelable(mApp.getSceneParams(), "entryInfo");
                if (mAppContext.getSplashView() != null) {
                    mAppContext.getSplashView().showLoading(entryInfo);
                }
                break;
            case SHOW_ERROR:
                String code = BundleUtils.getString(mApp.getSceneParams(), "prepareExceptionCode");
                String msg = BundleUtils.getString(mApp.getSceneParams(), "prepareExceptionMessage");
                if (mAppContext.getSplashView() != null) {
                    mAppContext.getSplashView().showError(code, msg, null);
                }
                break;
            case DIRECT_START:
                mApp.start();
                break;
        }
        // Registers a client channel only in the main process; it reports the activity's finishing
        // state and hands incoming messages to ClientMsgReceiver.
        if (ProcessUtils.isMainProcess()) {
            IpcChannelManager.getInstance().registerClientChannel(mApp.getStartToken(), new IIpcChannel.Stub() {
                @Override
                public boolean isFinishing() {
                    return mActivity.isFinishing();
                }

                @Override
                public void sendMessage(IpcMessage message) {
                    ClientMsgReceiver.getInstance().handleMessage(message);
                }
            });
        }


        // The extension is notified last, after the start action has run.
        ActivityHelperOnCreateFinishedPoint onCreateFinishedPoint = ExtensionPoint
                .as(ActivityHelperOnCreateFinishedPoint.class)
                .node(mApp)
                .create();
        onCreateFinishedPoint.onActivityHelperOnCreateFinished(mApp, mActivity, mStartClientBundle);
    }

    /**
     * Builds the bundle used to start the client from the prepare context.
     *
     * @param callbackParams startApp的参数在这里传入
     */
    public StartClientBundle createStartClient(PrepareCallbackParam callbackParams) {
        // Works on the prepare context's own scene and start bundles rather than new ones, so the
        // same bundle objects become the client bundle's parameters.
        Bundle sceneParams = this.mPrepareContext.getSceneParams();
        AppModel appModel = callbackParams.appInfo;
        if (appModel != null) {
            sceneParams.putParcelable("appInfo", appModel);
        }
        if (!TextUtils.isEmpty(mPrepareContext.appType)) {
            sceneParams.putString("appType", mPrepareContext.appType);
        }
        EntryInfo entryInfo = mPrepareContext.getEntryInfo();
        if (entryInfo != null) {
            sceneParams.putParcelable("entryInfo", entryInfo);
        }
        sceneParams.putLong("ariverStartClientTime", SystemClock.elapsedRealtime());
        sceneParams.putBoolean("needWaitIpc", callbackParams.needWaitIpc);
        Bundle startParams = mPrepareContext.getStartParams();
        // The url is unified first and magic options are parsed from that result, and only then
        // are all start parameters unified.
        ParamUtils.unify(startParams, "url", false);
        ParamUtils.parseMagicOptions(startParams, BundleUtils.getString(startParams, "url"));
        ParamUtils.unifyAll(mPrepareContext.getStartParams(), false);
        StartClientBundle clientBundle = new StartClientBundle();
        clientBundle.appId = mPrepareContext.getAppId();
        clientBundle.appType = mPrepareContext.appType;
        clientBundle.startToken = mPrepareContext.getSceneParams().getLong("startToken");
        clientBundle.startParams = startParams;
        clientBundle.sceneParams = sceneParams;
        clientBundle.needWaitIpc = callbackParams.needWaitIpc;
        // A null action falls back to DIRECT_START.
        if (callbackParams.action != null) {
            clientBundle.startAction = callbackParams.action;
        } else {
            clientBundle.startAction = StartAction.DIRECT_START;
        }
        // Paired with setupTimeStamp from startEmbedApp; for example 1000 and 1250 mean 250 ms of
        // setup.
        sceneParams.putLong("setupEndTimeStamp", SystemClock.elapsedRealtime());
        return clientBundle;
    }

    public App getApp() {
        return mApp;
    }

    /**
     * Synchronized on the helper and guarded by mAlreadyDoDestroyed, so repeated calls are no-ops.
     * It unregisters the IPC channel if a launch began, then exits a live app, or destroys the
     * context directly when there is no app or it is already destroyed.
     */
    public void doCommonDestroy() {
        synchronized (EmbedFragmentHelper.this) {
            if (mAlreadyDoDestroyed) {
                return;
            }
            mAlreadyDoDestroyed = true;
            if (mPrepareContext != null) {
                IpcChannelManager.getInstance().unRegisterClientChannel(mPrepareContext.getSceneParams().getLong("startToken"));
            }
            if (mApp == null || mApp.isDestroyed()) {
                if (mAppContext != null) {
                    mAppContext.destroy();
                }
            } else {
                RVLogger.w(LOG_TAG, "doCommonDestroy force mApp.destroy with count: " + mApp.getChildCount());
                mApp.exit();
            }
        }
    }

    public StartClientBundle getStartClientBundle() {
        return mStartClientBundle;
    }

    /**
     * Called on the main thread from startAppInner with the bound app, before the loading, error
     * or start action runs.
     */
    public interface AppStartedCallback {
        void onAppStartedCallback(App app);
    }
}
