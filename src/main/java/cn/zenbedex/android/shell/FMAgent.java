package cn.zenbedex.android.shell;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import cn.zenbedex.android.core.ProfileCollector;
import cn.zenbedex.android.shell.inter.FMCallback;

/**
 * Entry point of the fingerprint agent: starts a profile collection on a worker thread
 * and keeps the status of the last run.
 */
public class FMAgent {

    public static final String ENV_PRODUCTION = "production";
    public static final String ENV_SANDBOX = "sandbox";

    public static final String STATUS_UNINIT = "uninit";
    public static final String STATUS_COLLECTING = "collecting";
    public static final String STATUS_PROFILING = "profiling";
    public static final String STATUS_SUCCESSFUL = "successful";
    public static final String STATUS_FAILED = "failed";

    public static final String OPTION_TEST_URL = "testUrl";
    public static final String OPTION_PROD_URL = "prodUrl";
    public static final String OPTION_CUSTOM_URL = "customUrl";
    public static final String OPTION_SANDBOX = "sandbox";

    public static volatile String mStatus = STATUS_UNINIT;
    public static volatile long mStartInitTime = System.currentTimeMillis();
    public static Map<String, Object> mOptions = new HashMap<>();
    public static FMCallback mfmCallBack;
    private static volatile String initStatus = STATUS_UNINIT;

    public static void init(Context context, String testUrl) {
        Map<String, Object> options = new HashMap<>(mOptions);
        if (testUrl != null) {
            options.put(OPTION_TEST_URL, testUrl);
        }
        initWithOptions(context, ENV_PRODUCTION, options);
    }

    public static synchronized void initWithOptions(final Context context, final String env, Map<String, Object> options) {
        if (context == null) {
            initStatus = STATUS_FAILED;
            return;
        }
        mOptions = options != null ? options : new HashMap<String, Object>();
        mStartInitTime = System.currentTimeMillis();
        initStatus = STATUS_COLLECTING;
        final Map<String, Object> opts = mOptions;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ProfileCollector().collect(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                            env, str(opts.get(OPTION_SANDBOX)), false,
                            str(opts.get(OPTION_TEST_URL)), str(opts.get(OPTION_PROD_URL)), null,
                            true, false, null, str(opts.get(OPTION_CUSTOM_URL)), 0, null,
                            null, false, false, true);
                    initStatus = STATUS_FAILED.equals(mStatus) ? STATUS_FAILED : STATUS_SUCCESSFUL;
                } catch (Throwable t) {
                    initStatus = STATUS_FAILED;
                }
            }
        });
        worker.setName("fm-agent");
        worker.start();
    }

    public static String getInitStatus() {
        return initStatus;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
