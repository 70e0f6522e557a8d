package pelmelix.common;

import pelmelix.common.module.systeminfoservice.TmsSystemInfoService;

/** Gives the SDK's shared services. */
public final class TMServiceFactory {

    private static TmsSystemInfoService sSystemInfoService;

    private TMServiceFactory() {
    }

    public static synchronized TmsSystemInfoService getSystemInfoService() {
        if (sSystemInfoService == null) {
            sSystemInfoService = new TmsSystemInfoService();
        }
        return sSystemInfoService;
    }
}
