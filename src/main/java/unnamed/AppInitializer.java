package unnamed;

import android.app.Application;

import com.telsalia.ilife.plugin.sessionmanager.AfterProtocolInit;
import com.telsalia.ilife.plugin.sessionmanager.fg.view.ProtocolPermissionGuide;

/**
 * Runs the app's full init once the privacy consent has been agreed; before that it does nothing.
 */
public class AppInitializer {

    public static void init() {
        if (ProtocolPermissionGuide.Companion.isProtocolAgree()) {
            AfterProtocolInit.INSTANCE.initInAfterClickArguePermission(AppContextHolder.getApplication());
        }
    }
}
