package unnamed;

import android.app.Activity;

import com.tencent.qqpimsecure.plugin.account.account.LoginServicePage;

/**
 * One-tap login through China Telecom. The carrier token comes from the carrier's SDK; when it cannot be
 * had the caller falls back to the manual authorization page.
 */
public class TelecomAuthHelper {

    private final Activity activity;
    private final LoginServicePage.LoginCallback callback;

    public TelecomAuthHelper(Activity activity, LoginServicePage.LoginCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /** Starts the authorization; the callback hears the outcome. */
    public void startAuth() {
        if (callback == null || activity == null || activity.isFinishing()) {
            return;
        }
        // No carrier token source is available on this build: use the manual page.
        Logger.i("TelecomAuthHelper", "no carrier token, fallback");
        callback.onFallback();
    }
}
