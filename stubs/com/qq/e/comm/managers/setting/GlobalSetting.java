// Stand-in for the GDT (Tencent Youlianghui) ad SDK (not served here): never has an ad; the members this app calls.
package com.qq.e.comm.managers.setting;

public final class GlobalSetting {
    private static volatile boolean collectAppInstallStatus = true;

    private GlobalSetting() {
    }

    public static void setEnableCollectAppInstallStatus(boolean enable) {
        collectAppInstallStatus = enable;
    }

    public static boolean isEnableCollectAppInstallStatus() {
        return collectAppInstallStatus;
    }
}
