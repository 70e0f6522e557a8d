package com.mpaas.mriver.integration.view.extension;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.mpaas.mriver.StandInContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NebulaDialogExtensionTest {

    /** An agreement link is allowed when its decoded url matches one of the configured patterns. */
    @Test
    public void agreementLinkAllowedOnlyWhenAPatternMatches() {
        RVProxy.set(RVConfigService.class, StandInContainer.config("ta_agreementUrlRegex", "[7, \"https://agree\\\\.example/.*\"]"));
        NebulaDialogExtension ext = new NebulaDialogExtension();

        assertTrue(ext.hasPermission(null, "https%3A%2F%2Fagree.example%2Fterms"));
        assertFalse(ext.hasPermission(null, "https://other.example/terms"));
    }
}
