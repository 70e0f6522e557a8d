package com.telsalia.protocol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.framework.presentation.ui.main.MainConstant;
import com.telsalia.ilife.ui.main.MainPageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** action:// links reach the processor their collector names. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void openTabLinkOpensTheMainPageOnTheNamedTab() throws Exception {
        Activity activity = AppHost.agreed();
        shadowOf(activity).getNextStartedActivity();

        Protocol.to(activity, "action://ccrgt.com/openTab?tab=mine&channel1=push", CRGTRouter.buildParams());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainPageView.class.getName(), started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra(MainConstant.GOTO_TAB, -1));
        assertEquals("push", started.getStringExtra("channel1"));
    }
}
