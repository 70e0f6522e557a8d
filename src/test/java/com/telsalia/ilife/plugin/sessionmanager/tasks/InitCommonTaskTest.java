package com.telsalia.ilife.plugin.sessionmanager.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.telsalia.android.http.OkGo;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.framework.common.CloudConfig;
import com.obvidor.util.AssetsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's common task seeds the client white list from the bundled asset when the cloud config has none. */
@RunWith(RobolectricTestRunner.class)
public class InitCommonTaskTest {
    @Test
    public void startSeedsTheWhiteListFromTheAsset() throws Exception {
        AppHost.start();
        String bundled = AssetsUtils.getAssetsFromLocal(InitCommonTask.CACHE_WHITE_LIST_DATA);
        String saved = CloudConfig.INSTANCE.getString(OkGo.KEY_CLIENT_WHITE_LIST, "", "");
        assertFalse(saved.isEmpty());
        assertEquals(bundled, saved);
    }
}
