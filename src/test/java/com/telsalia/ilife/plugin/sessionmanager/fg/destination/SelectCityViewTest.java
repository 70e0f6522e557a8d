package com.telsalia.ilife.plugin.sessionmanager.fg.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.context.StandardContextDelegate;
import com.telsalia.ilife.common.hybrid.HybridRouter;
import com.telsalia.ilife.plugin.sessionmanager.fg.destination.ui.SelectCityView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** A page's city-list link opens the city picker on the shipped city lists; a picked city is handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectCityViewTest {
    @Test
    public void cityListLinkShowsTheShippedCitiesAndHandsBackThePick() throws Exception {
        Activity main = AppHost.start();
        new HybridRouter().openUrl(new StandardContextDelegate(main), null, "crgt://ccrgt.com/common/cityList", null);
        SelectCityView page = AppHost.follow(main, SelectCityView.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(page).contains("上海"), 5000));
        AppHost.png(page, new File("target/screens/select_city.png"));
        assertTrue(AppHost.screenText(page), AppHost.screenText(page).contains("北京"));
        assertTrue(AppHost.clickText(page, "长沙"));
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("CITYINFO").contains("430100"));
    }
}
