package com.mpaas.mriver.engine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.engine.misc.proxy.H5WebClientProxy;
import com.mpaas.mriver.nebula.api.webview.APWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A page's load error is passed to the host's web client hook with the page, code and failing URL. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MRWebViewClientTest {

    @Test
    public void loadErrorReachesTheHost() {
        final List<String> errors = new ArrayList<>();
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        RVProxy.set(H5WebClientProxy.class, new H5WebClientProxy() {
            @Override
            public void onReceivedError(Page page, APWebView view, int code, String description, String url) {
                errors.add(page.getPageURI() + " " + code + " " + url);
            }
        });
        AppNode app = StandInContainer.app("2021000000000042", null);
        MRWebViewClient client = new MRWebViewClient(StandInContainer.page(app));

        client.onReceivedError(null, -2, "net::ERR_NAME_NOT_RESOLVED", "https://m.example.test/index.html");
        assertEquals("[index.html -2 https://m.example.test/index.html]", errors.toString());
    }
}
