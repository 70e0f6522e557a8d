// Stand-in for the Nebula H5 container (host runtime, not served here): one page of a mini program or H5 app.
package com.alipay.mobile.h5container.api;

import android.os.Bundle;
import android.view.View;

import com.alipay.mobile.nebula.webview.APWebView;

public interface H5Page extends H5CoreNode {
    APWebView getWebView();

    H5Context getContext();

    Bundle getParams();

    H5Bridge getBridge();

    View getContentView();

    boolean exitPage();
}
