// Stand-in for vendor mini-program container SDK (com.alipay.mobile.nebula.view, host runtime, not rebuilt): the members the integration layer uses.
package com.alipay.mobile.nebula.view;

public class MPEmbedViewUcConfig {
    public static final Object holdModeEmbedViewConfig = null;
}
