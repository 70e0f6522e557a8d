package com.tencent.server.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.net.Uri;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A query on the app's shared provider's outer URI reaches it (the manifest entry) and is mapped to
 * the inner authority; no inner data source is registered in this app, so the answer is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CRGTContentProviderTest {

    @Test
    public void aQueryReachesTheSharedProviderWhichHasNoInnerSource() throws Exception {
        AppHost.agreed();
        Application app = RuntimeEnvironment.getApplication();
        Uri outer = Uri.parse(CRGTContentProvider.getProviderUriPrefix() + "fea_tunnel/fea_tunnel_tb");

        assertNull(app.getContentResolver().query(outer, null, null, null, null));
        CRGTContentProvider provider = CRGTContentProvider.getInstance();
        assertNotNull(provider);
        assertSame(provider, app.getContentResolver().acquireContentProviderClient(outer).getLocalContentProvider());
        assertEquals(Uri.parse("content://fea_tunnel/fea_tunnel_tb"), provider.changeToInnerUri(outer));
    }
}
