package com.telsalia.ilife.plugin.trip.carservice.fg.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.tencent.qqpimsecure.dao.NewConfigDao;
import com.tencent.tmmp.plugin.carservice.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CarMainPageTest {
    /** From the app's start, the route netcar/index opens the car hub with its four tabs (two switched on by the remote config). */
    static Activity hub() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.waitFor(() -> NewConfigDao.getInstance().isTaxiSharedEnable(), 10000));
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/index", CRGTRouter.buildParams());
        return AppHost.follow(app);
    }

    @Test
    public void hubShowsTheFourCarTabs() throws Exception {
        Activity hub = hub();
        assertTrue(hub instanceof CarMainPage);
        TabLayout tabs = hub.findViewById(R.id.tl_car_main_tabs);
        assertEquals(4, tabs.getTabCount());
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.append(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_title)).getText()).append('|');
        }
        assertEquals("打车|拼车巴士|共享汽车|公交|", titles.toString());
    }

    /** The hub opened for the carpool bus (tab=sharebus) shows the carpool bus tab selected. */
    @Test
    public void sharebusLinkOpensTheCarpoolBusTab() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.waitFor(() -> NewConfigDao.getInstance().isTaxiSharedEnable()
                && NewConfigDao.getInstance().isCarpoolBusEnable(), 10000));
        CRGTRouter.to(app, "crgt://ccrgt.com/netcar/index", CRGTRouter.buildParams().withString(CarMainPage.TAB, "sharebus"));
        Activity hub = AppHost.follow(app);
        TabLayout tabs = hub.findViewById(R.id.tl_car_main_tabs);
        TabLayout.Tab selected = tabs.getTabAt(tabs.getSelectedTabPosition());
        assertEquals("拼车巴士", ((TextView) selected.getCustomView().findViewById(R.id.tv_tab_title)).getText().toString());
    }

    /** Under the tabs the ride-hailing form is on screen: its four kinds of ride, the map's safety button. */
    @Test
    public void hubShowsTheRideFormUnderTheTabs() throws Exception {
        Activity hub = hub();
        AppHost.idle(2000);
        String screen = AppHost.onScreenText(hub);
        assertTrue(screen, screen.contains("[现在] [预约] [送站] [接站]"));
        assertTrue(screen, screen.contains("[安全中心]"));
    }
}
