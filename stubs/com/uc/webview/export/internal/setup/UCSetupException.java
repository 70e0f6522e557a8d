// Stand-in for vendor mini-program container SDK (com.uc.webview.export.internal.setup, host runtime, not rebuilt): the members the integration layer uses.
package com.uc.webview.export.internal.setup;

public class UCSetupException {
}
