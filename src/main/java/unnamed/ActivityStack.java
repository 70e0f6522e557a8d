package unnamed;

import android.app.Activity;

import com.telsalia.ilife.framework.common.ActivityHelper;

/**
 * The app's live activities, as recorded by the activity lifecycle callbacks.
 */
public class ActivityStack {

    public static Activity getTopActivity() {
        return ActivityHelper.getTopActivity();
    }

    /** Whether an activity of this class name is alive. */
    public static boolean hasActivity(String className) {
        return ActivityHelper.isActivityInTask(className + "@");
    }
}
