package unnamed;

import android.content.Context;

import com.telsalia.ilife.common.context.StandardContextDelegate;

/**
 * Context delegate for an activity (or any context), as given to the hybrid bridge and the router.
 */
public class ActivityHolder extends StandardContextDelegate {

    public ActivityHolder(Context context) {
        super(context);
    }
}
