/*
 * Runs when waiting for a location times out: logs and shows the timeout message, then calls
 * owner.restartScan with null.
 */
package unnamed;

import com.lorleza.geek.sdk.R;

public class LocationTimeoutTask implements Runnable {
    public final GeekSdkCore owner;

    public LocationTimeoutTask(GeekSdkCore core) {
        owner = core;
    }

    /**
     * 位置超时
     */
    @Override
    public void run() {
        GeekLogger.logResource(R.string.geek_sdk_log_location_time_out);
        ToastUtil.show(R.string.geek_sdk_log_location_time_out);
        owner.restartScan(null);
    }
}
