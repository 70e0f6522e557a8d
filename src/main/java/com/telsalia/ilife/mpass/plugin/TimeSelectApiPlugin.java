/*
 * Receives the calendar result gct.calendarCallback from an H5 page, hands the chosen date to one
 * statically held Listener, then closes the page. Callers install the listener with setListener
 * and clear it with removeListener. For this action, no bridge result is sent back to the page.
 */
package com.telsalia.ilife.mpass.plugin;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * @Description 小程序日历回调结果
 */
public class TimeSelectApiPlugin extends H5SimplePlugin {
    public static final String API = "gct.calendarCallback";

    public static Listener sListener;

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        CRGTLog.i("MiniProgramConfig", "TimeSelectApiPlugin handleEvent");
        // If the event has no param map, it falls through to the base plugin instead of being
        // handled here.
        if (null != event.getParam() && API.equals(event.getAction())) {
            String data = event.getParam().getString("date");
            CRGTLog.i("MiniProgramConfig", "data=" + data);
            if (null != sListener) {
                // date is passed on as read, so it can be null when the page sent no "date" key.
                sListener.onGetTime(data);
            }
            try {
                // The page is closed even when no listener is set. A failure here is logged, and
                // the event still counts as handled.
                event.getH5page().exitPage();
            } catch (Exception e) {
                CRGTLog.printErrStackTrace("MiniProgramConfig", e);
            }
            return true;
        }
        return super.handleEvent(event, context);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction(API);
    }

    public interface Listener {
        void onGetTime(String time);
    }

    public static void setListener(Listener listener) {
        sListener = listener;
    }

    public static void removeListener() {
        sListener = null;
    }
}
