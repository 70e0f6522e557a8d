package com.mpaas.mriver.integration.halfscreen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.ariver.AriverHost;
import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppManager;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;
import com.mpaas.mriver.integration.api.HalfScreenNavProxy;
import com.mpaas.mriver.integration.api.HalfScreenNavUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A page opens another mini app half-screen: with no embedded container it is started by the container with the referrer's extra data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HalfScreenNavProxyImplTest {

    @Test
    public void opensTargetAppWithReferrerData() {
        final List<String> started = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        RVProxy.set(HalfScreenNavProxy.class, new HalfScreenNavProxyImpl());
        RVProxy.set(AppManager.class, AriverHost.proxy(AppManager.class, (name, args) -> {
            if ("startApp".equals(name)) {
                Bundle b = (Bundle) args[1];
                started.add(args[0] + " from=" + b.getString("from") + " lpid=" + b.getInt("HALF_LPID", -1));
            }
            return null;
        }));
        PageContext context = AriverHost.proxy(PageContext.class, (name, args) -> "getActivity".equals(name) ? activity : null);
        Page page = AriverHost.proxy(Page.class, (name, args) -> "getPageContext".equals(name) ? context : null);
        App host = AriverHost.proxy(App.class, (name, args) -> "getAppId".equals(name) ? "2021000000000001" : null);

        BridgeResponse response = HalfScreenNavUtils.startHalfScreenApp4JS("2021000000000042",
                JSONObject.parseObject("{\"referrerInfo\":\"{\\\"extraData\\\":{\\\"from\\\":\\\"trip\\\"}}\"}"), null, page, host);

        assertEquals(BridgeResponse.SUCCESS, response);
        assertEquals("[2021000000000042 from=trip lpid=0]", started.toString());
    }

    /** A request made while the page had no activity does not block a later one for the same app. */
    @Test
    public void opensTargetAppAfterAnEarlierRequestFoundNoActivity() {
        final List<String> started = new ArrayList<>();
        final Activity[] current = {null};
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RVProxy.set(RVConfigService.class, StandInContainer.config());
        RVProxy.set(HalfScreenNavProxy.class, new HalfScreenNavProxyImpl());
        RVProxy.set(AppManager.class, AriverHost.proxy(AppManager.class, (name, args) -> {
            if ("startApp".equals(name)) {
                started.add((String) args[0]);
            }
            return null;
        }));
        PageContext context = AriverHost.proxy(PageContext.class, (name, args) -> "getActivity".equals(name) ? current[0] : null);
        Page page = AriverHost.proxy(Page.class, (name, args) -> "getPageContext".equals(name) ? context : null);
        App host = AriverHost.proxy(App.class, (name, args) -> "getAppId".equals(name) ? "2021000000000001" : null);

        HalfScreenNavUtils.startHalfScreenApp4JS("2021000000000043", new JSONObject(), null, page, host);
        assertEquals("[]", started.toString());

        current[0] = activity;
        HalfScreenNavUtils.startHalfScreenApp4JS("2021000000000043", new JSONObject(), null, page, host);
        assertEquals("[2021000000000043]", started.toString());
    }
}
