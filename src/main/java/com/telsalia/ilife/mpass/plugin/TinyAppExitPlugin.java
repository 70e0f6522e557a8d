/*
 * Hooks the container's exitSession and h5PageClosed actions and, when the plugin is released,
 * resets trip refreshing. handleEvent only logs an exitSession and passes both actions on to the
 * base plugin. onRelease looks up TripService and TripManagerService and calls
 * startRefreshNumTicket(false) and setTimerEnable(true) on them.
 */
package com.telsalia.ilife.mpass.plugin;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telsalia.ilife.common.service.TripManagerService;
import com.telsalia.ilife.common.service.TripService;
import com.telsalia.ilife.xlog.CRGTLog;

public class TinyAppExitPlugin extends H5SimplePlugin {
    public static final String EXIT_API = "exitSession";
    public static final String H5_BACK_API = "h5PageClosed";

    public static H5BridgeContext sContext;

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        CRGTLog.i("MiniProgramConfig", "handleEvent");
        String action = event.getAction();
        // sContext is cleared on every event, in onPrepare and in onRelease.
        sContext = null;
        // Only logs. Handling of the exit itself, and of h5PageClosed, is left to the base plugin.
        if (EXIT_API.equalsIgnoreCase(action) && context.getActivity() != null) {
            CRGTLog.e("tinyapp", "退出");
        }
        return super.handleEvent(event, context);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(EXIT_API);
        filter.addAction(H5_BACK_API);
        sContext = null;
    }

    @Override
    public void onRelease() {
        super.onRelease();
        CRGTLog.e("tinyapp", "小程序退出桌面了，进入小程序时候停止刷新行程，退出小程序刷新行程");

        // These calls run after super.onRelease, each through a ServiceManager lookup by service
        // interface.
        com.telsalia.service.ServiceManager.findService(TripService.class).startRefreshNumTicket(false);
        com.telsalia.service.ServiceManager.findService(TripManagerService.class).setTimerEnable(true);
        sContext = null;
    }
}
