// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.engine.misc.proxy, host runtime, not rebuilt): the host's hooks for a page's web-view permission and file-chooser requests.
package com.mpaas.mriver.engine.misc.proxy;

import android.webkit.ValueCallback;

import com.alibaba.ariver.app.api.Page;
import com.mpaas.mriver.nebula.api.webview.APFileChooserParams;
import com.mpaas.mriver.nebula.api.webview.APWebPermissionRequest;

public interface H5WebChromeClientProxy {
    void onPermissionRequest(Page page, APWebPermissionRequest request);

    void onPermissionRequestCanceled(Page page, APWebPermissionRequest request);

    void openFileChooser(Page page, ValueCallback uploadFile, boolean array);

    void openFileChooser(Page page, ValueCallback uploadFile, boolean array, APFileChooserParams params);
}
