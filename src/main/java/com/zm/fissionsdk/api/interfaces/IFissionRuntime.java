package com.zm.fissionsdk.api.interfaces;

/**
 * Device values the host supplies to the SDK instead of the SDK reading them itself.
 */
public interface IFissionRuntime {
    int getDeviceType();

    String getAndroidId();

    String getOAid();

    String getImei();

    String getMac();

    String getUid();

    int getCarrier();

    double getLongitude();

    double getLatitude();

    int getNetworkType();
}
