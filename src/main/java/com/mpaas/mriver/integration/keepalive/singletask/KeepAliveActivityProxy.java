/*
 * Stands in for a FragmentActivity that the framework never launches: it is built around an
 * existing FragmentKeepAliveBase, so the App and its fragments stay bound to one object while the
 * host activity behind it changes. Context calls such as files, databases, preferences and package
 * data go to mBaseContext. Window, view and start-activity calls go to mRealActivity. Lifecycle
 * callbacks go to the ActivityHelper created in onCreate. setActivity swaps a host in,
 * restoreFragment re-inserts the fragments kept while detached, and doCommonDestroy tears the
 * helper down while leaving the Context forwarders usable.
 */
package com.mpaas.mriver.integration.keepalive.singletask;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.transition.TransitionManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.ariver.app.BaseAppContext;
import com.alibaba.ariver.app.activity.ActivityHelper;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.app.api.ui.fragment.RVFragment;
import com.alibaba.ariver.app.api.ui.titlebar.TitleBar;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.mpaas.mriver.integration.ResourceIds;
import com.mpaas.mriver.integration.app.NebulaAppContext;
import com.mpaas.mriver.integration.extensions.DebugConsoleExtension;
import com.mpaas.mriver.integration.keepalive.MRKeepAliveUtil;
import com.mpaas.mriver.integration.view.titlebar.NebulaTitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

@Keep
public class KeepAliveActivityProxy extends FragmentActivity{

    public static final String TAG = "NebulaActivityProxy";

    /**
     * The current host; null until setActivity receives a non-null adapter, and every UI forwarder
     * checks it before use.
     */
    public FragmentKeepAliveBase mRealActivity;
    /**
     * Recorded only when setActivity gets a non-null adapter, so it keeps the last host's class
     * after the host is cleared.
     */
    public Class mRealActivityClass;
    public ActivityHelper mActivityHelper;
    /**
     * The process context captured in setActivity; doCommonDestroy falls back to it so Context
     * forwarders keep returning values after teardown.
     */
    public Context mApplicationContext;
    /**
     * Target of every Context forwarder and the value getBaseContext reports: the host's base
     * context while attached, the application context after doCommonDestroy, and null before the
     * first non-null setActivity.
     */
    public Context mBaseContext;
    /**
     * A short-lived flag written by setAlive and cleared by mAliveCheckRunnable or setActivity;
     * callers poll it through isAlive.
     */
    public boolean mAlive = false;
    /**
     * Bound to the main looper, so the delayed reset of mAlive always runs on the UI thread
     * whichever thread called setAlive.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public Runnable mAliveCheckRunnable = new Runnable() {
        @Override
        public void run() {
            mAlive = false;
            RVLogger.d(TAG, "setAliveDelay: " + mAlive);
        }
    };

    /**
     * Field initializers run before this body, so mHandler and mAliveCheckRunnable already exist
     * when setActivity removes pending callbacks.
     */
    public KeepAliveActivityProxy(FragmentKeepAliveBase activityAdapter) {
        setActivity(activityAdapter);
    }

    /**
     * Clears ContextWrapper's private mBase by reflection, because
     * ContextWrapper.attachBaseContext throws once mBase is set, and a later attach needs it
     * empty. Any Throwable, for example a missing field, is logged and the method simply returns.
     */
    private void setBaseContextNull(){
        try {
            Field baseField = ContextWrapper.class.getDeclaredField("mBase");
            baseField.setAccessible(true);
            baseField.set(this, null);
        }catch (Throwable e){
            RVLogger.w(TAG, "setBaseNull", e);
        }

    }

    /**
     * Looks up the DebugConsoleExtension by its class name through the App's extension manager and
     * removes all its views. It does nothing when there is no helper, no App or no extension
     * manager.
     */
    public void checkWhenExit() {
        if (getApp() == null || getApp().getExtensionManager() == null) {
            return;
        }
        DebugConsoleExtension debugConsoleExtension = (DebugConsoleExtension) getApp().getExtensionManager().getExtensionByName(getApp(), DebugConsoleExtension.class.getName());
        if (debugConsoleExtension != null){
            debugConsoleExtension.removeAllView();
        }
    }

    /**
     * Teardown that keeps the proxy object usable: the helper finishes the App, the wrapper's own
     * base is cleared, and Context forwarders are re-pointed at the application context.
     */
    public void doCommonDestroy(){
        RVLogger.d(TAG, "doCommonDestroy");
        if (this.mActivityHelper != null){
            this.mActivityHelper.finish();
        }

        setBaseContextNull();
        // Falls back to the context captured in setActivity; if setActivity never got a host this
        // stays null and the Context forwarders return null or false.
        this.mBaseContext = this.mApplicationContext;
        // With the helper gone, lifecycle forwarders become no-ops and getApp returns null until
        // onCreate builds a new helper.
        this.mActivityHelper = null;
    }

    /********************************************************************
     * FragmentActivity methods implementation start
     ********************************************************************/

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        // UI forwarders like this one silently drop the call while no host is attached.
        if (this.mRealActivity != null){
            mRealActivity.addContentView(view, params);
        }
    }

    @Override
    public void closeOptionsMenu() {
        if (this.mRealActivity != null){
            mRealActivity.closeOptionsMenu();
        }
    }

    @Override
    public String[] databaseList() {
        // This and the Context forwarders below return null (or false for boolean results) while
        // mBaseContext is null, instead of throwing.
        return this.mBaseContext != null ? this.mBaseContext.databaseList() : null;
    }

    @Override
    public boolean deleteDatabase(String s) {
        return this.mBaseContext != null ? this.mBaseContext.deleteDatabase(s) : false;
    }

    @Override
    public boolean deleteFile(String s) {
        return this.mBaseContext != null ? this.mBaseContext.deleteFile(s) : false;
    }

    @Override
    public boolean deleteSharedPreferences(String s) {
        return this.mBaseContext != null ? this.mBaseContext.deleteSharedPreferences(s) : false;
    }

    @Override
    public String[] fileList() {
        return this.mBaseContext != null ? this.mBaseContext.fileList() : null;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        // Resolves views in the host's hierarchy, which is where setContentView placed the layout.
        return this.mRealActivity != null ? this.mRealActivity.findViewById(id) : null;
    }

    @Override
    public void finish() {
        // Two steps: the host closes through its own finishActivity, and then the helper finishes
        // the App; either step is skipped when its target is null.
        if (this.mRealActivity != null){
            this.mRealActivity.finishActivity();
        }

        if (this.mActivityHelper != null){
            this.mActivityHelper.finish();
        }
    }

    @Override
    public void finishAndRemoveTask() {
        // Only the helper is told; the host itself gets no call here.
        if (this.mActivityHelper != null){
            this.mActivityHelper.finishAndRemoveTask();
        }
    }

    public App getApp() {
        // The App belongs to the helper, so this is null before onCreate and after
        // doCommonDestroy.
        if (this.mActivityHelper != null){
            return this.mActivityHelper.getApp();
        } else {
            return null;
        }
    }

    @Override
    public Context getApplicationContext() {
        return this.mBaseContext != null ? this.mBaseContext.getApplicationContext() : null;
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return this.mBaseContext != null ? this.mBaseContext.getApplicationInfo() : null;
    }

    @Override
    public AssetManager getAssets() {
        // Always served from the process context, so assets stay available even with no host or
        // base context.
        return ProcessUtils.getContext().getAssets();
    }

    @Override
    public Context getBaseContext() {
        // Reports mBaseContext rather than ContextWrapper's field; setActivity's null check goes
        // through this override, so it tests mBaseContext.
        return this.mBaseContext;
    }

    @Override
    public File getCacheDir() {
        return this.mBaseContext != null ? this.mBaseContext.getCacheDir() : null;
    }

    @Override
    public ClassLoader getClassLoader() {
        return this.mBaseContext != null ? this.mBaseContext.getClassLoader() : null;
    }

    @Override
    public File getCodeCacheDir() {
        return this.mBaseContext != null ? this.mBaseContext.getCodeCacheDir() : null;
    }

    @Override
    public ContentResolver getContentResolver() {
        return this.mBaseContext != null ? this.mBaseContext.getContentResolver() : null;
    }

    @Override
    public TransitionManager getContentTransitionManager() {
        return this.mRealActivity != null ? this.mRealActivity.getContentTransitionManager() : null;
    }

    @Nullable
    @Override
    public View getCurrentFocus() {
        return this.mRealActivity != null ? this.mRealActivity.getCurrentFocus() : null;
    }

    @Override
    public File getDataDir() {
        return this.mBaseContext != null ? this.mBaseContext.getDataDir() : null;
    }

    @Override
    public File getDatabasePath(String s) {
        return this.mBaseContext != null ? this.mBaseContext.getDatabasePath(s) : null;
    }

    @Override
    public File getDir(String s, int i) {
        return this.mBaseContext != null ? this.mBaseContext.getDir(s, i) : null;
    }

    @Override
    public File getExternalCacheDir() {
        return this.mBaseContext != null ? this.mBaseContext.getExternalCacheDir() : null;
    }

    @Override
    public File[] getExternalCacheDirs() {
        return this.mBaseContext != null ? this.mBaseContext.getExternalCacheDirs() : null;
    }

    @Override
    public File getExternalFilesDir(String s) {
        return this.mBaseContext != null ? this.mBaseContext.getExternalFilesDir(s) : null;
    }

    @Override
    public File[] getExternalFilesDirs(String s) {
        return this.mBaseContext != null ? this.mBaseContext.getExternalFilesDirs(s) : null;
    }

    @Override
    public File[] getExternalMediaDirs() {
        return this.mBaseContext != null ? this.mBaseContext.getExternalMediaDirs() : null;
    }

    @Override
    public File getFileStreamPath(String s) {
        return this.mBaseContext != null ? this.mBaseContext.getFileStreamPath(s) : null;
    }

    @Override
    public File getFilesDir() {
        return this.mBaseContext != null ? this.mBaseContext.getFilesDir() : null;
    }

    @Override
    public android.app.FragmentManager getFragmentManager() {
        return this.mRealActivity != null ? this.mRealActivity.getFragmentManager() : null;
    }

    @Override
    public Intent getIntent() {
        return this.mRealActivity != null ? this.mRealActivity.getIntent() : null;
    }

    @Override
    public Looper getMainLooper() {
        return this.mBaseContext != null ? this.mBaseContext.getMainLooper() : null;
    }

    @Override
    public File getNoBackupFilesDir() {
        return this.mBaseContext != null ? this.mBaseContext.getNoBackupFilesDir() : null;
    }

    @Override
    public String getPackageCodePath() {
        return this.mBaseContext != null ? this.mBaseContext.getPackageCodePath() : null;
    }

    @Override
    public PackageManager getPackageManager() {
        return this.mBaseContext != null ? this.mBaseContext.getPackageManager() : null;
    }

    @Override
    public String getPackageName() {
        return this.mBaseContext != null ? this.mBaseContext.getPackageName() : null;
    }

    @Override
    public String getPackageResourcePath() {
        return this.mBaseContext != null ? this.mBaseContext.getPackageResourcePath() : null;
    }

    public FragmentKeepAliveBase getRealActivity() {
        return this.mRealActivity;
    }

    public Class getRealActivityClass(){
        return this.mRealActivityClass;
    }

    @Override
    public Uri getReferrer() {
        return this.mRealActivity != null ? this.mRealActivity.getReferrer() : null;
    }

    @Override
    public int getRequestedOrientation() {
        // Unlike most forwarders, this falls back to the superclass value instead of a fixed
        // default.
        return this.mRealActivity != null ? this.mRealActivity.getRequestedOrientation() : super.getRequestedOrientation();
    }

    @Override
    public Resources getResources() {
        // Tries the base context first and falls back to the process context. For example, before
        // any host is attached mBaseContext is null, so the result comes from
        // ProcessUtils.getContext().
        Resources resources = this.mBaseContext != null ? this.mBaseContext.getResources() : null;
        if (resources == null){
            resources = ProcessUtils.getContext().getResources();
        }
        return resources;
    }

    @Override
    public SharedPreferences getSharedPreferences(String s, int i) {
        return this.mBaseContext != null ? this.mBaseContext.getSharedPreferences(s, i) : null;
    }

    @Override
    public androidx.fragment.app.FragmentManager getSupportFragmentManager() {
        return this.mRealActivity != null ? this.mRealActivity.getSupportFragmentManager() : null;
    }

    @Override
    public Object getSystemService(@NonNull String s) {
        // Returns null whenever no host is attached, even for services the base context could
        // supply. The name match ignores case, so "CONNECTIVITY" also takes the
        // application-context path.
        if (this.mRealActivity != null){
            //"connectivity" 服务通过 ApplicationContext 获取
            if ("connectivity".equalsIgnoreCase(s)){
                return this.mRealActivity.getApplicationContext().getSystemService(s);
            } else {
                return this.mRealActivity.getSystemService(s);
            }
        }
        return null;
    }

    @Override
    public String getSystemServiceName(Class<?> aClass) {
        return this.mBaseContext != null ? this.mBaseContext.getSystemServiceName(aClass) : null;
    }

    @Override
    public Resources.Theme getTheme() {
        return this.mRealActivity != null ? this.mRealActivity.getTheme() : null;
    }

    @Override
    public Window getWindow() {
        return this.mRealActivity != null ? this.mRealActivity.getWindow() : null;
    }

    @Override
    public WindowManager getWindowManager() {
        return this.mRealActivity != null ? this.mRealActivity.getWindowManager() : null;
    }

    /**
     * Reads the flag that setAlive raises; it is true only within the 200 ms window after a
     * setAlive call and before any setActivity.
     */
    public boolean isAlive() {
        RVLogger.d(TAG, "isAlive: " + mAlive);
        return mAlive;
    }

    @Override
    public boolean isDestroyed() {
        // Reports false when no host is attached, so a proxy without a host never reads as
        // destroyed or finishing.
        return this.mRealActivity != null ? this.mRealActivity.isDestroyed() : false;
    }

    @Override
    public boolean isFinishing() {
        return this.mRealActivity != null ? this.mRealActivity.isFinishing() : false;
    }

    @Override
    public boolean isRestricted() {
        return this.mBaseContext != null ? this.mBaseContext.isRestricted() : false;
    }

    //关闭后保活
    public void moveBackForKeepAlive(){
        // Marks the App with need_keep_alive = true; onResume writes false to the same key, so the
        // flag stays true only between this call and the next resume. Without a helper or App
        // nothing is stored.
        RVLogger.d(TAG, "moveBackForKeepAlive");
        if (this.mActivityHelper != null && this.mActivityHelper.getApp() != null){
            RVLogger.d(TAG, "moveBackForKeepAlive: " + this.mActivityHelper.getApp());
            this.mActivityHelper.getApp().putBooleanValue("need_keep_alive", true);
        }
    }

    @Override
    public boolean moveDatabaseFrom(Context context, String s) {
        return this.mBaseContext != null ? this.mBaseContext.moveDatabaseFrom(context, s) : false;
    }

    @Override
    public boolean moveSharedPreferencesFrom(Context context, String s) {
        return this.mBaseContext != null ? this.mBaseContext.moveSharedPreferencesFrom(context, s) : false;
    }

    @Override
    public boolean moveTaskToBack(boolean nonRoot) {
        return this.mRealActivity != null ? this.mRealActivity.moveTaskToBack(nonRoot) : false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored entirely once doCommonDestroy has cleared the helper.
        if (this.mActivityHelper != null) {
            //权限请求的结果以 REQUEST_PERMISSIONS intent 形式返回时，转交给权限回调处理
            try {
                if (data != null) {
                    // Only intents carrying the platform's permission-request action are rerouted;
                    // any other intent goes to the normal result path.
                    if (TextUtils.equals(data.getAction(), "android.content.pm.action.REQUEST_PERMISSIONS")) {
                        String[] permissions = data != null ? data.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES") : new String[0];
                        int[] results = data != null ? data.getIntArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS") : new int[0];
                        // If either extra is missing, control falls through and the intent is
                        // handled as an ordinary activity result.
                        if (permissions != null && results != null) {
                            this.mActivityHelper.onRequestPermissionResult(requestCode, permissions, results);
                            return;
                        }
                    }
                }
            } catch (Throwable e) {
                // A failure while reading the extras is logged, and the same data is then passed
                // on as an ordinary result.
                RVLogger.w(TAG, "", e);
            }

            this.mActivityHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        RVLogger.d(TAG, "onCreate");
        if (getIntent() != null) {
            // Reads the start bundle under the key ariverStartBundle only for logging; its scene
            // parameters default to false and 0 when absent.
            StartClientBundle bundle = (StartClientBundle) BundleUtils.getParcelable(getIntent().getExtras(), "ariverStartBundle");
            if (bundle != null) {
                RVLogger.d(TAG, "sceneParams: " + BundleUtils.getBoolean(bundle.sceneParams, "needWaitIpc", false)
                        + " " + BundleUtils.getLong(bundle.sceneParams, "ariverStartClientTime", 0L));
            }
        }

        // A fresh helper is built on each onCreate; its app context is always a NebulaAppContext
        // bound to this proxy rather than to the host.
        this.mActivityHelper = new ActivityHelper(this) {
            @Override
            public AppContext createAppContext(App app, FragmentActivity activity) {
                // Inside the anonymous subclass, the unqualified getApp() resolves to the getApp
                // method ActivityHelper provides, not the proxy's method, and the app parameter is
                // not used.
                AppContext appContext = new NebulaAppContext(getApp(), KeepAliveActivityProxy.this);
                return appContext;
            }
        };
        // Order matters: parameters are read from the intent first, the layout is installed in the
        // host through setContentView, and only then does the helper create the App.
        // restoreFragment later adds fragments into fragment_container of this same layout.
        this.mActivityHelper.setupParams(getIntent());
        setContentView(ResourceIds.layout.layout_mriver_main);
        this.mActivityHelper.onCreate();
    }

    @Override
    public void onDestroy() {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.mActivityHelper != null ? this.mActivityHelper.onKeyDown(keyCode, event) : false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        // Unlike the other lifecycle forwarders, this also requires an App, so a pause before the
        // App exists is dropped.
        if (this.mActivityHelper != null && this.mActivityHelper.getApp() != null){
            this.mActivityHelper.onPause();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onResume();

            if (this.mActivityHelper.getApp() != null){
                // Resuming clears the keep-alive mark set by moveBackForKeepAlive.
                this.mActivityHelper.getApp().putBooleanValue("need_keep_alive", false);
            }
        }
    }

    @Override
    public void onStop() {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onStop();
        }
    }

    @Override
    public void onUserInteraction() {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onUserInteraction();
        }
    }

    @Override
    public void onUserLeaveHint() {
        if (this.mActivityHelper != null){
            this.mActivityHelper.onUserLeaveHint();
        }
    }

    @Override
    public FileInputStream openFileInput(String s) throws FileNotFoundException {
        return this.mBaseContext != null ? this.mBaseContext.openFileInput(s) : null;
    }

    @Override
    public FileOutputStream openFileOutput(String s, int i) throws FileNotFoundException {
        return this.mBaseContext != null ? this.mBaseContext.openFileOutput(s, i) : null;
    }

    @Override
    public void openOptionsMenu() {
        if (this.mRealActivity != null){
            this.mRealActivity.openOptionsMenu();
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String s, int i, SQLiteDatabase.CursorFactory cursorFactory) {
        return this.mBaseContext != null ? this.mBaseContext.openOrCreateDatabase(s, i, cursorFactory) : null;
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        if (this.mRealActivity != null){
            mRealActivity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Re-hosts the fragments the App kept while it was detached. It dereferences mActivityHelper
     * without a check, so it must run after onCreate and before doCommonDestroy, and after
     * setActivity has attached the new host.
     */
    public void restoreFragment() {
        RVLogger.d(TAG, "restoreFragment");
        Intent intent = getIntent();
        // The parameters and layout are reapplied to the new host first, so fragment_container
        // exists before any fragment is added to it.
        this.mActivityHelper.setupParams(intent);
        setContentView(ResourceIds.layout.layout_mriver_main);

        // Stops early when the App or its BaseAppContext is missing; the layout has still been
        // installed at that point.
        if (getApp() == null || !(getApp().getAppContext() instanceof BaseAppContext)){
            RVLogger.d(TAG, "restoreFragment: getApp context null");
            return;
        }
        BaseAppContext baseAppContext = (BaseAppContext) getApp().getAppContext();
        if (baseAppContext.getFragmentManager() == null) {
            RVLogger.d(TAG, "restoreFragment: getApp fragmentmanager null");
            return;
        }

        //1.设置资源FM
        baseAppContext.getFragmentManager().resetInnerManager(getSupportFragmentManager());

        //2.重新使用宿主FM
        RVFragment preNewFragment = null;//保留新的 fragment 用于判断并需要刷新页面的情况
        // The list held by the App's fragment manager; it is emptied at the end, so a second call
        // finds nothing left to restore.
        List<RVFragment> recoverFragmentList = baseAppContext.getFragmentManager().getFragmentList();
            if (recoverFragmentList != null) {
                //将保活期间保存的 fragment 重新插入到 activity 中
                RVFragment pre_recoverFragment = null;
                // Adds each fragment in list order and detaches the one before it after pausing
                // its render. For a list A, B, C the steps are: add A; pause and detach A, add B;
                // pause and detach B, add C. This leaves only C attached, with each transaction
                // committed in that order.
                for(RVFragment recoverFragment:recoverFragmentList){
                    if(recoverFragment.getPage()!=null){
                        RVLogger.d(TAG, "fragmentItem: " + recoverFragment.getPage().getPageURI());
                    }
                    //detach掉前一个保活的Fragment
                    if (pre_recoverFragment != null) {
                        pre_recoverFragment.pauseRender();
                        // commitAllowingStateLoss lets these transactions go through even if the
                        // host has already saved its state.
                        getSupportFragmentManager().beginTransaction().detach(pre_recoverFragment).commitAllowingStateLoss();
                    }
                    getSupportFragmentManager().beginTransaction().add(ResourceIds.id.fragment_container, recoverFragment).commitAllowingStateLoss();
                    preNewFragment = recoverFragment;

                    if(recoverFragment.getPage()!=null&&recoverFragment.getPage().getPageContext()!=null){
                        // Title bars that are NebulaTitleBar are re-pointed at their fragment's
                        // page; other title bar types are left as they are.
                        TitleBar titleBar = recoverFragment.getPage().getPageContext().getTitleBar();
                        if(titleBar!=null&&titleBar instanceof NebulaTitleBar) {
                            if (recoverFragment.getPage() != null) {
                                ((NebulaTitleBar)titleBar).resetPage(recoverFragment.getPage());
                            }

                        }
                    }

                    pre_recoverFragment = recoverFragment;
                }

            //保活恢复时判断是否需要刷新页面
            if (preNewFragment != null) {
                // Uses the intent read at the start; the same start bundle key as onCreate decides
                // whether the restored top fragment is kept.
                StartClientBundle bundle = (StartClientBundle) BundleUtils.getParcelable(intent.getExtras(), "ariverStartBundle");
                if (bundle != null){
                    // When a refresh is needed, the last added fragment is detached too, so no
                    // restored fragment stays attached.
                    if (MRKeepAliveUtil.needRefreshPage(bundle, getApp())){
                        // 新的 detach 掉
                        getSupportFragmentManager().beginTransaction().detach(preNewFragment).commitAllowingStateLoss();
                    }
                }
            }

            //3.清理数据
            RVLogger.d(TAG, "resumeFragment: restore");
            // Clearing the App's own list means these fragments are owned by the host's fragment
            // manager from now on.
            recoverFragmentList.clear();


            //4.重新恢复Child
            if (getApp().getAppContext() instanceof NebulaAppContext){
                ((NebulaAppContext)getApp().getAppContext()).reAttachTabbar();
            }
        }
    }

    /**
     * Swaps the host in. It runs from the constructor and again whenever a new host takes over,
     * and passing null clears mRealActivity while leaving the contexts as they were.
     */
    public void setActivity(FragmentKeepAliveBase activityAdapter) {
        mAlive = false;
        // Any pending reset from setAlive is cancelled, so the new host starts with the flag false
        // and no stale runnable left in the queue.
        mHandler.removeCallbacks(mAliveCheckRunnable);
        RVLogger.d(TAG, "setActivity: " + String.valueOf(activityAdapter));
        this.mRealActivity = activityAdapter;
        if (this.mRealActivity != null){
            // Goes through the overridden getBaseContext, so the wrapper is attached only while
            // mBaseContext is null, which is the case on the first non-null call.
            if (getBaseContext() == null){
                attachBaseContext(this.mRealActivity.getBaseContext());
            }
            this.mApplicationContext = ProcessUtils.getContext();
            // Updated on every non-null host, so Context forwarders follow the current host even
            // when the wrapper's own base is not re-attached.
            this.mBaseContext = this.mRealActivity.getBaseContext();
            this.mRealActivityClass = mRealActivity.getClass();
        }
    }

    //此方法会跟isAlive配合使用
    public void setAlive() {
        // Raises the flag and posts the reset 200 ms later. Earlier posts are not removed here, so
        // calls at 0 ms and 150 ms both queue a reset, and the flag reads false again at 200 ms.
        mAlive = true; //外层通过isAlive拿到这个值
        RVLogger.d(TAG, "setAlive: " + mAlive);
        // 200ms 后重置为非存活状态
        mHandler.postDelayed(mAliveCheckRunnable, 200);
    }

    @Override
    public void setContentTransitionManager(TransitionManager tm) {
        if (this.mRealActivity != null){
            this.mRealActivity.setContentTransitionManager(tm);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // onCreate and restoreFragment install the main layout through this method, so without a
        // host no layout is installed and fragment_container does not exist.
        if (this.mRealActivity != null){
            mRealActivity.setContentView(layoutResID);
        }
    }

    @Override
    public void setIntent(Intent intent) {
        // The intent lives on the host, so getIntent and setIntent both follow whichever host
        // setActivity last attached.
        if (this.mRealActivity != null){
            this.mRealActivity.setIntent(intent);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (this.mRealActivity != null){
            this.mRealActivity.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void setTheme(int resid) {
        if (this.mRealActivity != null){
            this.mRealActivity.setTheme(resid);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (this.mRealActivity != null){
            this.mRealActivity.setTitle(title);
        }
    }

    @Override
    public void startActivities(Intent[] intents) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivities(intents);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Start requests are issued from the host; with no host attached they are dropped without
        // an error.
        if (this.mRealActivity != null){
            this.mRealActivity.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, Intent intent,
                                       int requestCode) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityFromChild(child, intent, requestCode);
        }
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityFromFragment(fragment, intent, requestCode);
        }
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull Intent intent, int requestCode) {
        return this.mRealActivity != null ? this.mRealActivity.startActivityIfNeeded(intent, requestCode) : false;
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode,
                                           @Nullable Intent fillInIntent, int flagsMask, int flagsValues,
                                           int extraFlags) throws IntentSender.SendIntentException {
        if (this.mRealActivity != null){
            // Forwarded unchanged; SendIntentException from the host still reaches the caller
            // through the throws clause.
            this.mRealActivity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    @Override
    public void startIntentSenderFromChild(Activity child, IntentSender intent,
                                           int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
                                           int extraFlags) throws IntentSender.SendIntentException {
        if (this.mRealActivity != null){
            this.mRealActivity.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
        }
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory,
                                               DatabaseErrorHandler errorHandler) {
        return this.mBaseContext != null ? this.mBaseContext.openOrCreateDatabase(name, mode, factory, errorHandler) : null;
    }

    @Override
    public void setContentView(View view) {
        if (this.mRealActivity != null){
            this.mRealActivity.setContentView(view);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (this.mRealActivity != null){
            this.mRealActivity.setTitle(titleId);
        }
    }

    @Override
    public void startActivities(Intent[] intents, @Nullable Bundle options) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivities(intents, options);
        }
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivity(intent, options);
        }
    }

    @Override
    public void startActivityForResult(String who, Intent intent, int requestCode,
                                       @Nullable Bundle options) {
        // The who argument is not passed on; the request goes to the host's three-argument
        // startActivityForResult.
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void startActivityFromChild(@NonNull Activity child, Intent intent,
                                       int requestCode, @Nullable Bundle options) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityFromChild(child, intent, requestCode, options);
        }
    }

    @Override
    public void startActivityFromFragment(@NonNull android.app.Fragment fragment, Intent intent,
                                          int requestCode) {
        // This overload takes the framework Fragment type; the one above takes the androidx
        // Fragment, and both go to the host's matching method.
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityFromFragment(fragment, intent, requestCode);
        }
    }

    @Override
    public boolean startActivityIfNeeded(@NonNull Intent intent, int requestCode,
                                         @Nullable Bundle options) {
        // Returns false without a host, so callers see the same answer as "no activity was
        // started".
        return this.mRealActivity != null ? this.mRealActivity.startActivityIfNeeded(intent, requestCode, options) : false;
    }

    @Override
    public void startIntentSenderFromChild(Activity child, IntentSender intent,
                                           int requestCode, Intent fillInIntent, int flagsMask, int flagsValues,
                                           int extraFlags, @Nullable Bundle options) throws IntentSender.SendIntentException {
        if (this.mRealActivity != null){
            this.mRealActivity.startIntentSenderFromChild(child, intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (this.mRealActivity != null){
            // The view and its layout params are handed to the host's window; nothing is installed
            // on the proxy itself.
            this.mRealActivity.setContentView(view, params);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       @Nullable Bundle options) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityForResult(intent, requestCode, options);
        }
    }

    @Override
    public void startActivityFromFragment(@NonNull android.app.Fragment fragment, Intent intent,
                                          int requestCode, @Nullable Bundle options) {
        if (this.mRealActivity != null){
            this.mRealActivity.startActivityFromFragment(fragment, intent, requestCode, options);
        }
    }

}
