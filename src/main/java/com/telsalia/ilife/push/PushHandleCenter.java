package com.telsalia.ilife.push;

import com.telsalia.ilife.push.localNotification.LocalNotificationManager;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * Shows a pass-through push inside the app: as a dialog when the push asks for a popup, else as
 * the in-app banner.
 */
public final class PushHandleCenter {

    private static final String TAG = "PushHandleCenter";
    /** popupType asking for a dialog instead of the banner. */
    public static final int POPUP_DIALOG = 1;

    private PushHandleCenter() {
    }

    /** A null message (nothing was picked) is ignored. */
    public static void handlePassThroughMessage(PushInfoEntity entity) {
        if (entity == null) {
            return;
        }
        CRGTLog.i(TAG, "pass through: " + entity);
        if (entity.getPopupType() == POPUP_DIALOG) {
            LocalNotificationManager.getInstance().notifyDialog(entity);
        } else {
            LocalNotificationManager.getInstance().notify(entity);
        }
    }
}
