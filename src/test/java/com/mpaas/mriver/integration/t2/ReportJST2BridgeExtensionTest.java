package com.mpaas.mriver.integration.t2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.app.AppNode;
import com.alibaba.ariver.app.PageNode;
import com.alibaba.ariver.app.api.EmbedType;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.resource.api.models.T2Store;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** reportJST2: the page's reported T2 timing is stored on the page and the page is marked collected. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportJST2BridgeExtensionTest {

    @Test
    public void storesT2OnNormalAndEmbedPages() {
        RVProxy.set(RVConfigService.class, StandInContainer.of(RVConfigService.class,
                StandInContainer.answers("getConfig", "yes")));
        AppNode app = StandInContainer.app("2021000000000042", null);
        PageNode page = (PageNode) app.getActivePage();
        ReportJST2BridgeExtension ext = new ReportJST2BridgeExtension();

        assertEquals(2, ext.reportJST2(page, "yes", null, "1", null, null, null).get().getIntValue("error"));
        assertNull(page.getData(T2Store.class));

        assertTrue(ext.reportJST2(page, "yes", "1200", "done", new JSONObject(), null, null).get().getBooleanValue("success"));
        assertNotNull(page.getData(T2Store.class));
        CollectAndTrackState state = page.getData(CollectAndTrackState.class);
        assertTrue(state.isCollectAndTrackState);
        assertFalse(state.isEmbedT2Collected);
        assertEquals(CollectAndTrackState.FROM_JSAPI, state.source);

        app.pushPage("embed.html", null, null);
        PageNode embed = (PageNode) app.getActivePage();
        embed.setEmbedType(EmbedType.FULL);
        ext.reportJST2(embed, "yes", "800", "done", null, null, null);
        CollectAndTrackState embedState = embed.getData(CollectAndTrackState.class);
        assertTrue(embedState.isEmbedT2Collected);
        assertSame(embed.getData(T2Store.class), embedState.embedT2Store);
    }
}
