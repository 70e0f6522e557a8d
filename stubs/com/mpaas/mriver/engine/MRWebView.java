// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine, host runtime, not rebuilt): the members the integration layer uses.
package com.mpaas.mriver.engine;

import com.mpaas.mriver.nebula.api.webview.APWebView;

/** The web view a Mriver render shows. */
public interface MRWebView extends APWebView {
}
