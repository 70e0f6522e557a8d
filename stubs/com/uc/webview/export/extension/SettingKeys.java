// Stand-in for vendor mini-program container SDK (com.uc.webview.export.extension, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.extension;

public class SettingKeys {
    public static final Object GpuProcMode = null;
    public static final Object IsHardwareAC = null;
    public static final Object IsInternationalVersion = null;
    public static final Object PrivateDataDirSuffix = null;
    public static final Object RenderProcMode = null;
    public static final Object SdkEnableCorruptionDetector = null;
    public static final Object SdkEnableReuseLastCore = null;
    public static final Object SdkInitFailedAndFallbackSystem = null;
    public static final Object SdkInitWebViewMaxWaitMillis = null;
    public static final Object SdkLibVerifyPolicy = null;
    public static final Object SdkUseUCPlayer = null;
    public static final Object UBISiVersion = null;
    public static final Object UCCookieType = null;
    public static final Object VideoUseStandardMode = null;
}
