package com.mpaas.mriver.uc;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.uc.webview.export.WebView;

/**
 * Hooks the host can register around UC kernel init, plus the UC licence key.
 */
public interface MRUCInitProxy extends Proxiable {
    String getUCKey();

    void beforeInitUC();

    void afterInitUC();

    void afterInitSuccess();

    void afterCreateUCWeb(WebView webView);
}
