package com.mpaas.mriver.engine.misc.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.ariver.AriverHost;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A page's file input: with the chooser switched on, the chooser screen opens and the picked file reaches the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultWebChromeClientProxyImplTest {

    @Test
    public void pickedFileReachesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AriverHost host = new AriverHost(activity);
        List<Object> got = new ArrayList<>();
        DefaultWebChromeClientProxyImpl client = new DefaultWebChromeClientProxyImpl();

        RVProxy.set(RVConfigService.class, StandInContainer.config());
        client.openFileChooser(host.page, got::add, false);
        assertNull(shadowOf(app).getNextStartedActivity());

        RVProxy.set(RVConfigService.class, StandInContainer.config("mriver_support_chooseFile", "YES"));
        client.openFileChooser(host.page, got::add, true);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(H5FileChooserActivity.class.getName(), chooser.getComponent().getClassName());

        Uri picked = Uri.parse("content://files/report.pdf");
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(DefaultWebChromeClientProxyImpl.FILE_CHOOSER_RESULT).putExtra("fileUri", picked));
        ShadowLooper.idleMainLooper();
        assertEquals(1, got.size());
        assertEquals(picked, ((Uri[]) got.get(0))[0]);
    }
}
