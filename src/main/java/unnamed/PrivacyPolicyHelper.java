package unnamed;

import android.app.Activity;

import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide;

/**
 * Asks for the privacy consent with the app's consent dialogs. Without a callback, agreeing runs
 * the app's init and refusing closes the activity.
 */
public class PrivacyPolicyHelper {

    public static void request(final Activity activity, ProtocolPermissionGuide.GuideCallback callback) {
        new ProtocolPermissionGuide(activity, callback != null ? callback : new ProtocolPermissionGuide.GuideCallback() {
            @Override
            public void onAppContinue(boolean previousAgree) {
                AppInitializer.init();
            }

            @Override
            public void onAppExit() {
                activity.finish();
            }
        }).show();
    }
}
