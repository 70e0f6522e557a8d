package com.telsalia.android.rn.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The embedded RN page: the car hub's bus/subway tab hosts an RNFragment that resolves the BusSubway module (no JS bundle ships, so the runtime stand-in renders nothing). */
@RunWith(RobolectricTestRunner.class)
public class RNFragmentTest {

    private static RNFragment shown(FragmentActivity hub) {
        for (Fragment f : hub.getSupportFragmentManager().getFragments()) {
            if (f instanceof RNFragment && f.isResumed() && f.getUserVisibleHint() && f.getView() != null) {
                return (RNFragment) f;
            }
        }
        return null;
    }

    @Test
    public void busSubwayTabLoadsItsRnModule() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        AppHost.waitFor(() -> NewConfigDao.getInstance().isTaxiSharedEnable(), 10000);
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/index", CRGTRouter.buildParams());
        FragmentActivity hub = (FragmentActivity) AppHost.follow(app);

        TabLayout tabs = hub.findViewById(R.id.tl_car_main_tabs);
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        assertTrue(AppHost.waitFor(() -> shown(hub) != null, 10000));

        // the tab's RN page resolves its module against bundle.config.json and lays out its root container
        RNFragment rn = shown(hub);
        assertEquals("BusSubway", rn.getRNLoadConfig().getModuleName());
        assertEquals("business", rn.getRNLoadConfig().getBundleID());
        assertTrue(rn.getRnRootContainer() != null && rn.getRnRootContainer().isShown());
    }
}
