package unnamed;

import android.content.Context;

/**
 * The host's app-info service (service 12) as the permission guide sees it.
 */
public class AppInfoManager extends AppInfoService {

    public AppInfoManager(Context context) {
        super(context);
    }
}
