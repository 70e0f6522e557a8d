package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import Protocol.APuppet.PActionList;

/**
 * The guide's helper: an accessibility service of this app that runs action lists for the user.
 * State 0 when one of the app's accessibility services is on, -52 when none is on (it can be
 * asked for through the system's accessibility settings).
 */
public final class HelperFlow {

    public static final int STATE_READY = 0;
    public static final int STATE_NOT_ENABLED = -52;

    private static final ExecutorService RUNNER = Executors.newSingleThreadExecutor();

    private static volatile boolean enabled;
    private static volatile boolean guiding;

    private HelperFlow() {
    }

    public static int getState() {
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return STATE_NOT_ENABLED;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (!TextUtils.isEmpty(services)) {
            for (String service : services.split(":")) {
                if (service.startsWith(context.getPackageName() + "/")) {
                    return STATE_READY;
                }
            }
        }
        return STATE_NOT_ENABLED;
    }

    /** Same as {@link #getState()}. */
    public static int getHelperStatus() {
        return getState();
    }

    /** Whether the user has asked for the helper (set before its settings are opened). */
    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /** Whether the accessibility guide is in progress. */
    public static void setGuiding(boolean value) {
        guiding = value;
    }

    /**
     * Opens the system's accessibility settings so the user can turn the helper on; the page
     * comes back through onResume. With a requestCode of 0 or more it is opened for a result.
     */
    public static void requestService(Activity activity, boolean fromGuide, String tip, long delayMs,
                                      int requestCode, int flags) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (flags > 0) {
            intent.addFlags(flags);
        }
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        } catch (RuntimeException e) {
            CrashReporter.report(e, null, null);
        }
    }

    /** Same as {@link #requestService}. */
    public static void startAccessibilityGuide(Activity activity, boolean fromGuide, String tip,
                                               long delayMs, int requestCode, int flags) {
        requestService(activity, fromGuide, tip, delayMs, requestCode, flags);
    }

    /**
     * Runs the list on the helper's thread. Returns 0 when it started, -1 when the helper is off
     * or the list is empty (the callback is then not called).
     */
    public static int execute(int actionId, final PActionList list, final ActionRunner.ActionCallback callback) {
        if (getState() != STATE_READY || list == null || list.actionList == null || list.actionList.isEmpty()) {
            return -1;
        }
        final Context context = AppContextHolder.getAppContext();
        RUNNER.execute(new Runnable() {
            @Override
            public void run() {
                new ActionRunner(context).run(list, callback);
            }
        });
        return 0;
    }

    /** Same as {@link #execute}. */
    public static int runActions(int actionId, PActionList list, ActionRunner.ActionCallback callback) {
        return execute(actionId, list, callback);
    }
}
