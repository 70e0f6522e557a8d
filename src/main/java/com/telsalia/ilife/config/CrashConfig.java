package com.telsalia.ilife.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvidor.util.CrashUploadUtil;
import com.telsalia.crash.ActivityThreadHooker;
import com.telsalia.crash.v2.CrashFixTag;
import com.telsalia.crash.v2.CrashOptV2;
import com.telsalia.crash.v2.ICrashReport;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.telsalia.ilife.xlog.CRGTLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 崩溃防护：接管默认异常处理，按云端下发的标签吞掉已知崩溃，并钩住 ActivityThread 的消息处理
 */
public class CrashConfig {
    public static final String TAG = "CrashConfig";
    /**
     * Cloud key holding a JSON array of {@link CrashFixTag}.
     */
    public static final String KEY_CRASH_FIX_TAGS = "crash_fix_tags";

    public static void init() {
        // The base handler (crash restart screen, then the process ends) goes first: CrashOptV2 keeps
        // the handler it finds and passes on every crash it does not swallow.
        CrashUploadUtil.setBaseExceptionHandle();
        CrashOptV2.Companion.getInstance().init(new ICrashReport() {
            @Override
            public void onCatch(Thread thread, Throwable throwable, boolean isSaved) {
                CRGTLog.e(TAG, "caught crash on " + thread.getName());
                CrashReport.postCatchedException(throwable);
            }
        }, loadCrashFixTags());
        ActivityThreadHooker.hook();
    }

    private static List<CrashFixTag> loadCrashFixTags() {
        List<CrashFixTag> tags = new ArrayList<>();
        try {
            String json = CloudConfig.INSTANCE.getString(KEY_CRASH_FIX_TAGS, "");
            if (!TextUtils.isEmpty(json)) {
                List<CrashFixTag> parsed = new Gson().fromJson(json, new TypeToken<List<CrashFixTag>>() {
                }.getType());
                if (parsed != null) {
                    tags.addAll(parsed);
                }
            }
        } catch (RuntimeException e) {
            CRGTLog.e(TAG, e);
        }
        return tags;
    }
}
