package com.telsalia.android.rn.internal;

import android.app.Application;
import android.content.res.AssetManager;

import androidx.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.airbnb.android.react.lottie.LottiePackage;
import com.bolan9999.SpringScrollViewPackage;
import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.init.IRNModuleConfig;
import com.telsalia.android.rn.internal.reactpackage.CrgtMainReactPackage;
import com.telsalia.android.rn.internal.reactpackage.CustomPackage;
import com.telsalia.android.rn.internal.taro.TaroBasePackageList;
import com.telsalia.android.rn.util.FileUtils;
import com.telsalia.android.rn.util.LogUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.dylanvann.fastimage.FastImageViewPackage;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.jscexecutor.JSCExecutorFactory;
import com.facebook.react.modules.systeminfo.AndroidInfoHelpers;
import com.facebook.soloader.SoLoader;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.tencent.bugly.crashreport.CrashReport;
import com.zyu.ReactNativeWheelPickerPackage;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ModuleRegistryAdapter;
import unnamed.ReactModuleRegistryProvider;
import unnamed.ViewPagerPackage;
import unnamed.SvgViewPackage;
import unnamed.ScreensPackage;
import unnamed.SafeAreaPackage;

public class CustomReactNativeHost extends ReactNativeHost {

    public LoadConfig mPlatformLoadConfig;
    public IRNModuleConfig mRNModuleConfig;

    public ReactModuleRegistryProvider mModuleRegistryProvider;
    /**
     * Only getJSBundleFile writes this. With no load config that method leaves it untouched, so it
     * keeps its previous value, which is false at first.
     */
    public boolean mIsJSBundleFileExist = false;

    // 最大加载次数
    public int MAX_SO_LOAD_COUNT = 5;

    // 尝试加载so文件次数
    public int tryLoadCount = 0;

    /**
     * Builds the module registry provider from the Taro package list and an empty second list
     * before storing both configs. Either config may be null, and getJSBundleFile and
     * getUseDeveloperSupport check for that.
     */
    public CustomReactNativeHost(Application application, LoadConfig loadConfig,
                                 IRNModuleConfig rnModuleConfig) {
        super(application);
        TaroBasePackageList taroBasePackageList = new TaroBasePackageList();
        mModuleRegistryProvider = new ReactModuleRegistryProvider(
                taroBasePackageList.getPackageList(), Collections.emptyList()
        );
        mRNModuleConfig = rnModuleConfig;
        mPlatformLoadConfig = loadConfig;
    }

    @Override
    @Nullable
    public String getJSBundleFile() {
        String jsBundleFile;
        if (mPlatformLoadConfig != null) {
            // "infile" reads the bundle from a path FileUtils derives from the config; any other
            // load type is treated as a packaged asset.
            if (mPlatformLoadConfig.getLoadType().equals("infile")) {
                jsBundleFile = FileUtils.getBundlePath(mPlatformLoadConfig);
                try {
                    // A null path makes the File constructor throw, and the catch turns that into
                    // a false flag.
                    mIsJSBundleFileExist = (new File(jsBundleFile)).exists();
                } catch (Exception e) {
                    LogUtil.e(e);
                    mIsJSBundleFileExist = false;
                }
            } else {
                jsBundleFile = "assets://" + mPlatformLoadConfig.getBundleRelativePath();
                AssetManager assets = getApplication().getResources().getAssets();
                try {
                    assets.open(mPlatformLoadConfig.getBundleRelativePath()).close();
                    mIsJSBundleFileExist = true;
                } catch (Exception e) {
                    LogUtil.e(e);
                    mIsJSBundleFileExist = false;
                }
            }
        } else {
            // Without a load config a fixed asset path is returned and the existence flag is not
            // updated.
            jsBundleFile = "assets://" + "72/android/buz.android.bundle";
        }
        LogUtil.d("Base Bundle Load From " + jsBundleFile);
        return jsBundleFile;
    }

    @Override
    @Nullable
    public JavaScriptExecutorFactory getJavaScriptExecutorFactory() {
        String appName = getApplication().getPackageName();
        String deviceName = AndroidInfoHelpers.getFriendlyDeviceName();
        // Each UnsatisfiedLinkError is reported, counted and retried while the count is below
        // MAX_SO_LOAD_COUNT. With the limit of 5, the fifth failure raises the count to 5, leaves
        // the catch, and the check below kills the process.
        while (true) {
            try {
                SoLoader.loadLibrary("jscexecutor");
            } catch (UnsatisfiedLinkError error) {
                CrashReport.postCatchedException(error);
                CRGTLog.e("CustomReactNativeHost", "getJavaScriptExecutorFactory error: " + error.getMessage());
                tryLoadCount++;
                if (tryLoadCount < MAX_SO_LOAD_COUNT) {
                    continue;
                }
            }
            // tryLoadCount is a field that is never reset, so failures add up across calls, and
            // this check also runs after a successful load.
            if (tryLoadCount >= MAX_SO_LOAD_COUNT) {
                // 超过最大加载次数,清场退出
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            break;
        }
        return new JSCExecutorFactory(appName, deviceName);
    }

    @Override
    public List<ReactPackage> getPackages() {
        // Arrays.asList gives a fixed-size list, so callers cannot add to it. The module registry
        // built in the constructor is passed to ModuleRegistryAdapter.
        return Arrays.asList(
                new CrgtMainReactPackage(),
                new CustomPackage(),
                new LinearGradientPackage(),
                new FastImageViewPackage(),
                new RNGestureHandlerPackage(),
                new SpringScrollViewPackage(),
                new ReanimatedPackage(),
                new AsyncStoragePackage(),
                new ReactNativeWheelPickerPackage(),
                new LottiePackage(),
                new SvgViewPackage(),
                new SafeAreaPackage(),
                new ModuleRegistryAdapter(mModuleRegistryProvider),
                new ScreensPackage(),
                new ViewPagerPackage()
        );
    }

    @Override
    public String getJSMainModuleName() {
        return "index";
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Developer support stays off when no module config was given.
        return mRNModuleConfig != null && mRNModuleConfig.isDebug();
    }


    /**
     * Calls getJSBundleFile only for its side effect, so the flag matches the current load config;
     * the returned path is discarded.
     */
    public boolean isJSBundleFileExist() {
        getJSBundleFile();
        return mIsJSBundleFileExist;
    }
}
