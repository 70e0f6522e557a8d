// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): names of global settings.
package com.uc.webview.export.extension;

public class SettingKeys {
    public static final String GpuProcMode = "GpuProcMode";
    public static final String IsHardwareAC = "IsHardwareAC";
    public static final String IsInternationalVersion = "IsInternationalVersion";
    public static final String PrivateDataDirSuffix = "PrivateDataDirSuffix";
    public static final String RenderProcMode = "RenderProcMode";
    public static final String SdkEnableCorruptionDetector = "SdkEnableCorruptionDetector";
    public static final String SdkEnableReuseLastCore = "SdkEnableReuseLastCore";
    public static final String SdkInitFailedAndFallbackSystem = "SdkInitFailedAndFallbackSystem";
    public static final String SdkInitWebViewMaxWaitMillis = "SdkInitWebViewMaxWaitMillis";
    public static final String SdkLibVerifyPolicy = "SdkLibVerifyPolicy";
    public static final String SdkUseUCPlayer = "SdkUseUCPlayer";
    public static final String UBISiVersion = "UBISiVersion";
    public static final String UCCookieType = "UCCookieType";
    public static final String VideoUseStandardMode = "VideoUseStandardMode";
}
