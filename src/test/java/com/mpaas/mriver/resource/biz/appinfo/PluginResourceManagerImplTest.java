package com.mpaas.mriver.resource.biz.appinfo;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.ariver.resource.api.models.PluginModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The plugin manager stores the plugin versions it was given and picks the one an app requires: the highest non-debug one for "*", else the exact version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PluginResourceManagerImplTest {

    private static PluginModel plugin(String version, String scene) {
        PluginModel p = new PluginModel();
        p.setAppId("2021000000000088");
        p.setVersion(version);
        p.setPackageUrl("http://127.0.0.1/2021000000000088/" + version + ".amr");
        p.setPluginScene(scene);
        return p;
    }

    @Test
    public void savedPluginsAnswerRequiredVersion() {
        new PluginResourceManagerImpl().savePluginModelList(Arrays.asList(plugin("1.10.0", null), plugin("1.9.3", "ONLINE"), plugin("2.0.0", "DEBUG")));

        PluginResourceManagerImpl manager = new PluginResourceManagerImpl();
        assertEquals("1.10.0", manager.getRequiredPlugin("2021000000000088", "*").getVersion());
        assertEquals("DEBUG", manager.getRequiredPlugin("2021000000000088", "2.0.0").getPluginScene());
        assertEquals("ONLINE", manager.getRequiredPlugin("2021000000000088", "1.10.0").getPluginScene());
    }
}
