package com.mpaas.mriver.integration.openauth;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Open auth: no sign-in service is registered (RVOpenAuthProxy has no implementation), so every request is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OpenAuthExtensionTest {

    @Test
    public void authIsRefusedWithoutASignInService() {
        Bundle start = new Bundle();
        start.putBoolean("isTinyApp", true);
        start.putString("appId", "2021000000000042");
        start.putString("sessionId", "s1");
        AppNode app = StandInContainer.app("2021000000000042", start);
        Context context = RuntimeEnvironment.getApplication();
        app.bindContext(StandInContainer.of(AppContext.class, StandInContainer.answers("getContext", context)));
        Page page = app.getActivePage();
        RVProxy.set(RVEnvironmentService.class, StandInContainer.of(RVEnvironmentService.class,
                StandInContainer.answers("defaultPlatform", "AP", "getApplicationContext", context)));
        StandInContainer.Api api = new StandInContainer.Api(null, new JSONObject());
        StandInContainer.Callback cb = new StandInContainer.Callback();
        JSONArray scopes = JSONArray.parseArray("[\"auth_user\"]");
        OpenAuthExtension ext = new OpenAuthExtension();

        ext.getAuthCode(null, scopes, null, null, null, true, null, null, app, page, cb, new JSONObject(), api);
        assertEquals(1, cb.last().getIntValue("error"));

        // no earlier grant of auth_user for this session
        ext.getAuthUserInfo(scopes, null, true, app, page, null, api, cb);
        assertEquals(10, cb.last().getIntValue("error"));

        page.exit(false);
        ext.getAuthCode(null, scopes, null, null, null, true, null, null, app, page, cb, new JSONObject(), api);
        assertEquals("11", cb.last().getString("error"));
        assertEquals("页面已退出", cb.last().getString("errorMessage"));
    }
}
