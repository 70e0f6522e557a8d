package com.telsalia.ilife.mpass.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page-level JS APIs: h5PageDoLoadUrl opens the real address a webUrl link carries; a picker page closes once it answered. */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramPageApisTest {

    @Test
    public void webUrlLinkLoadsItsAddressAndThePickerPageCloses() throws Exception {
        H5Activity mp = MiniProgramJsApisTest.miniProgram(AppHost.consented());
        WebView web = (WebView) mp.getH5Page().getContentView();

        assertTrue(mp.callJsApi("h5PageDoLoadUrl", JSON.parseObject(
                "{\"url\":\"https://tinyapp.example/index.html?webUrl=https%3A%2F%2Fm.rail.example%2Forder%3Fid%3D7\"}"), r -> { }));
        assertEquals("https://m.rail.example/order?id=7", shadowOf(web).getLastLoadedUrl());

        // a plain page load is left to the container, with scripts and storage on
        assertFalse(mp.callJsApi("h5PageDoLoadUrl", JSON.parseObject("{\"url\":\"https://tinyapp.example/list.html\"}"), r -> { }));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(web.getSettings().getDomStorageEnabled());

        assertFalse(mp.isFinishing());
        assertTrue(mp.callJsApi("gct.calendarCallback", JSON.parseObject("{\"date\":\"2027-03-09\"}"), r -> { }));
        assertTrue(mp.isFinishing());
    }
}
