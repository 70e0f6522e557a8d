package com.telsalia.ilife.common.cordova.plugins.request;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.cordova.plugins.CordovaPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import backend.AdEndpoints;

/** The Request plugin: an H5 page's post goes to the server through the app and the answer comes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    @Test
    public void pagePostReachesTheServerAndGetsItsAnswer() throws Exception {
        Activity app = AppHost.consented();
        AdEndpoints.book(5, JSON.parseObject("{\"adId\":93,\"adTypeId\":1,\"adAttr\":1,\"adName\":\"春运专题\"}"));
        CordovaPage page = CordovaPage.open(app, "https://static.railtrip.example/h5/topic.html");

        page.exec("Request", "post", "Request1", "[{\"host\":\"ad.railtrip.example\",\"path\":\"advertisement/queryV3\","
                + "\"params\":\"{\\\"adType\\\":[5]}\",\"withoutLogin\":true}]");

        assertTrue(AdEndpoints.QUERIES.toString(), AppHost.waitFor(() -> AdEndpoints.QUERIES.contains(List.of(5)), 20000));
        assertTrue(AppHost.waitFor(() -> String.valueOf(shadowOf(page.webView).getLastEvaluatedJavascript()).startsWith("cordova.callbackFromNative('Request1'"), 20000));
        String answer = shadowOf(page.webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.startsWith("cordova.callbackFromNative('Request1',true,1,["));
        assertTrue(answer, answer.contains("春运专题"));
    }
}
