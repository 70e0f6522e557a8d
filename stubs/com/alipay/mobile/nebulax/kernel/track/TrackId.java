// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebulax.kernel.track, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebulax.kernel.track;

public class TrackId {
    public static final String Stub_Nebula_InitUc = "Stub_Nebula_InitUc";
    public static final String Stub_Nebula_InitUc7zFinish = "Stub_Nebula_InitUc7zFinish";
    public static final String Stub_Nebula_InitUcCoreFinish = "Stub_Nebula_InitUcCoreFinish";
    public static final String Stub_Nebula_InitUcSuccess = "Stub_Nebula_InitUcSuccess";
}
