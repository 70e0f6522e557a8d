// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): a port of a web message channel.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebMessagePort {
}
