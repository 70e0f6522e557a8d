/*
 * Sets up crash reporting through Bugly and routes uncaught exceptions to the host application.
 * initCrashHandler builds a BuglyStrategy with a device id, channel, version and upload-process
 * flag. The strategy also carries a callback that attaches the React Native load config and the
 * top activity's class name to each crash report. setBaseExceptionHandle installs a default
 * handler that prints the stack and passes the throwable to processAfterCrash. processAfterCrash
 * flags crashes whose stack passes through certain receivers or services before handing off to
 * BasePiApplication, and handleCatchException posts caught exceptions to Bugly.
 */
package com.obvidor.util;

import android.app.Activity;
import android.app.Application;
import android.provider.Settings;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.telsalia.android.rn.LoadConfig;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.ilife.framework.common.ActivityHelper;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.qqpimsecure.service.ConfigManager;
import com.tencent.server.base.BasePiApplication;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceIdUtil;

public class CrashUploadUtil {

    public static String TAG = "QqSecureCrash";

    public static void initCrashHandler(Application application) {
        CrashUploadUtil.initCrashUpload(application);
    }

    public static void setBaseExceptionHandle() {
        // 设置未捕捉异常
       Thread.setDefaultUncaughtExceptionHandler((thread, tx) -> {
           tx.printStackTrace();
           processAfterCrash(thread, tx);
       });
    }

    public static void processAfterCrash(Thread thread, Throwable tx) {
        int isSpecialCrash = 0;
        StackTraceElement[] stackTrace = tx.getStackTrace();
        // Scans frames from the top and stops at the first frame naming one of the listed classes.
        // The flag is 1 if any frame matches and 0 otherwise.
        for (int i = 0; i < stackTrace.length; i++) {
            String text = stackTrace[i].toString();
            if (text.indexOf("com.tencent.qqpimsecure.service.ConnectionDetector") >= 0) {
                isSpecialCrash = 1;
                break;
            } else if (text.indexOf("com.tencent.qqpimsecure.service.FastBootReceiver") >= 0) {
                isSpecialCrash = 1;
                break;
            } else if (text.indexOf("com.tencent.qqpimsecure.service.ScreenEventReceiver") >= 0) {
                isSpecialCrash = 1;
                break;
            } else if (text.indexOf("com.tencent.qqpimsecure.service.SDEventReceiver") >= 0) {
                isSpecialCrash = 1;
                break;
            } else if (text.indexOf("com.tencent.qqpimsecure.HeadlessSmsSendService") >= 0) {
                isSpecialCrash = 1;
                break;
            }
        }
        BasePiApplication.processAfterCrash(thread, tx, isSpecialCrash);
    }

    public static boolean handleCatchException(Throwable tx, String customMsg, byte[] data) {
        CrashReport.postCatchedException(tx);
        // Always returns true after posting the throwable.
        return true;
    }

    public static void initCrashUpload(Application application){
        BuglyStrategy strategy = new BuglyStrategy();
        String deviceId = DeviceIdUtil.getDeviceId(application);
        // An empty id, or one starting with "0000", triggers a lookup of ANDROID_ID for the
        // strategy. Otherwise no device id is set on the strategy here.
        if (TextUtils.isEmpty(deviceId) || deviceId.startsWith("0000")) {
            strategy.setDeviceID(Settings.System.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        strategy.setAppChannel(ConfigManager.getConfigManager().getChannel());
        // Uploads are enabled only when the current process run type is 1.
        strategy.setUploadProcess(BasePiApplication.getCurrentProcessRuntype() == 1);
        strategy.setAppVersion(ConfigManager.getConfigManager().getBuildVersion());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback(){
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                Map<String, String> map = new HashMap<>();
                LoadConfig loadConfig = RNModuleManager.get().getLoadConfig();
                if(loadConfig != null){
                    // Pretty-printed with null fields kept and dates formatted, so the report
                    // lists every config field.
                    String json = JSON.toJSONString(loadConfig
                            , SerializerFeature.PrettyFormat
                            , SerializerFeature.WriteMapNullValue
                            , SerializerFeature.WriteDateUseDateFormat
                    );
                    map.put("RNINFO",json);
                }
                Activity topActivity = ActivityHelper.getTopActivity();
                if(topActivity != null){
                    String activityName = topActivity.getClass().getName();
                    map.put("TopActivity",activityName);
                }
                return map;
            }
        });

        CRGTLog.i(TAG,"stone:Bugly.init");
        // Called last so the fully built strategy is passed in. The false argument turns off
        // Bugly's debug mode.
        Bugly.init(BasePiApplication.getAppContext(), "YOUR_BUGLY_APP_ID", false,strategy);
    }
}
