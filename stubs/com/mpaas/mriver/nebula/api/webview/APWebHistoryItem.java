// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.nebula.api.webview, host runtime, not rebuilt): one entry of a web view's history.
package com.mpaas.mriver.nebula.api.webview;

public interface APWebHistoryItem {
}
