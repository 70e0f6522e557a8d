package com.mpaas.mriver.integration.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.ariver.app.AppManagerImpl;
import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.app.api.point.app.AppPausePoint;
import com.alibaba.ariver.kernel.api.extension.ExtensionManager;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.app.AppLoadException;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;


/** startApp opens another mini app (and may close the current one after a delay); exitApp closes the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppBridgeExtensionTest {

    @Test
    public void startAppOpensTheTargetAndClosesTheCurrentOneLater() {
        AppManagerImpl apps = new AppManagerImpl();
        RVProxy.set(AppManager.class, apps);
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        App host = apps.startApp("2021000000000001", new Bundle(), null);
        Page hostPage = host.getActivePage();
        hostPage.bindContext(StandInContainer.of(PageContext.class, StandInContainer.answers("getActivity", activity)));
        AppBridgeExtension ext = new AppBridgeExtension();
        StandInContainer.Api api = new StandInContainer.Api(activity, new JSONObject());

        JSONObject param = new JSONObject();
        param.put("page", "pages/order/detail");
        param.put("query", "orderId=E123");
        assertTrue(ext.startApp("2021000000000042", false, true, null, null, null, param, null, null, api, hostPage, host)
                .get().getBooleanValue("success"));
        App target = apps.findTopApp();
        assertEquals("2021000000000042", target.getAppId());
        assertEquals("pages/order/detail", target.getActivePage().getPageURI());
        assertEquals("orderId=E123", target.getStartParams().getString("query"));
        assertEquals("2021000000000001", target.getStartParams().getString("startAppSourceId"));

        // the current app is closed after the configured delay (2 s by default) and the 200 ms exit
        assertFalse(host.isDestroyed());
        ShadowLooper.idleMainLooper(2300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(host.isDestroyed());

        assertTrue(ext.exitApp(null, true, target.getActivePage(), 0).get().getBooleanValue("success"));
        assertTrue(target.isDestroyed());
        assertEquals(null, apps.findTopApp());

        assertEquals(2, ext.startApp("", false, false, null, null, null, null, null, null, api, hostPage, host)
                .get().getIntValue("error"));
    }

    @Test
    public void aFailedStartDoesNotCloseTheCurrentAppWhenItPauses() {
        AppManagerImpl apps = new AppManagerImpl() {
            @Override
            public synchronized App startApp(String appId, Bundle startParams, Bundle sceneParams) {
                if ("2021000000000042".equals(appId)) {
                    throw new AppLoadException("no package");
                }
                return super.startApp(appId, startParams, sceneParams);
            }
        };
        RVProxy.set(AppManager.class, apps);
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppNode host = (AppNode) apps.startApp("2021000000000001", new Bundle(), null);
        List<Object> hooks = new ArrayList<>();
        host.setExtensionManager((ExtensionManager) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ExtensionManager.class}, (proxy, m, args) -> hooks.add(args[2])));
        Page hostPage = host.getActivePage();
        hostPage.bindContext(StandInContainer.of(PageContext.class, StandInContainer.answers("getActivity", activity)));
        StandInContainer.Api api = new StandInContainer.Api(activity, new JSONObject());

        assertEquals(3, new AppBridgeExtension().startApp("2021000000000042", false, true, null, null, null, new JSONObject(),
                null, null, api, hostPage, host).get().getIntValue("error"));
        // the user leaves the current app later: it stays open, as the target never started
        assertEquals(1, hooks.size());
        for (Object hook : hooks) {
            ((AppPausePoint) hook).onAppPause(host);
        }
        ShadowLooper.idleMainLooper(2300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertFalse(host.isDestroyed());
    }
}
