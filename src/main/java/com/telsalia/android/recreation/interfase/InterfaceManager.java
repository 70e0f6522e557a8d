/*
 * Process-wide holder through which this code reaches host-supplied config, Wi-Fi, trip and
 * account implementations. The host must call the setters before the getters are used; until then
 * each getter returns null. The setters and getters do no locking.
 */
package com.telsalia.android.recreation.interfase;

public class InterfaceManager {
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile InterfaceManager manager;

    public ConfigSetting configSetting;
    public WifiStatusInfo wifiStatusInfo;
    public TripInfo tripInfo;
    public AccountInfo accountInfo;

    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from each creating an instance.
     */
    public static InterfaceManager getInstance() {
        if (manager == null) {
            synchronized (InterfaceManager.class) {
                if (manager == null) {
                    manager = new InterfaceManager();
                }
            }
        }
        return manager;
    }

    public ConfigSetting getConfigSetting() {
        return configSetting;
    }

    public WifiStatusInfo getWifiStatusInfo() {
        return wifiStatusInfo;
    }

    public TripInfo getTripInfo() {
        return tripInfo;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public void setConfigSetting(ConfigSetting configSetting) {
        this.configSetting = configSetting;
    }

    public void setWifiStatusInfo(WifiStatusInfo wifiStatusInfo) {
        this.wifiStatusInfo = wifiStatusInfo;
    }

    public void setTripInfo(TripInfo tripInfo) {
        this.tripInfo = tripInfo;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }
}
