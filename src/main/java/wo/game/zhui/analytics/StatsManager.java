/*
 * Holds a global enable flag and lazy access to the StatsUploader service. The GameNetworkManager
 * upload task reads the flag to force a batch threshold of 2. obtainService relies on
 * StatsUploaderImpl.getInstance storing its instance in ServiceHolder.
 */
package wo.game.zhui.analytics;

import wo.game.zhui.stats.callback.StatsCallback;
import wo.game.zhui.stats.callback.StatsUploader;
import wo.game.zhui.stats.impl.StatsUploaderImpl;

public class StatsManager {
    public static boolean enabled = true;
    public static void setEnabled(boolean enabled) {
        StatsManager.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取统计日志类对象实例
     *
     * @return StatsUploader
     */
    public static StatsUploader obtainService() {
        // getInstance returns nothing; it creates the singleton and registers it in ServiceHolder,
        // so the read below then finds it.
        if (ServiceHolder.getService() == null) {
            StatsUploaderImpl.getInstance();
        }

        return ServiceHolder.getService();
    }


    public static final class ServiceHolder {
        /**
         * Only stored by setCallback; nothing in this class reads it.
         */
        public static StatsCallback callback;
        public static StatsUploader service;

        public static StatsUploader getService() {
            return service;
        }

        public static void setService(StatsUploader service) {
            ServiceHolder.service = service;
        }

        public static void setCallback(StatsCallback callback) {
            ServiceHolder.callback = callback;
        }

    }

}
