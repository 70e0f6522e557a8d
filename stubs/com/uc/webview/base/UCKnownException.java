// Stand-in for vendor mini-program container SDK (com.uc.webview.base, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.base;

public class UCKnownException {
}
