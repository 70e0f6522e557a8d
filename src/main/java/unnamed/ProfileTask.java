package unnamed;

import android.content.Intent;
import android.os.Build;

import pelmelix.common.userlog.UserLog;
import pelmelix.common.userlog.cache.UserCacheTag;

/**
 * "ac_profile": writes the device's profile (maker, model, system version) to the user log.
 */
public class ProfileTask extends TaskHandler {

    @Override
    protected void doTask(Intent intent) {
        UserLog.i(UserCacheTag.TAG_PROFILE_DEVICE, Build.MANUFACTURER, Build.MODEL, Build.VERSION.SDK_INT);
    }
}
