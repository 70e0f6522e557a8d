package com.telsalia.ilife.plugin.sessionmanager.fg.destination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.context.StandardContextDelegate;
import com.telsalia.ilife.common.hybrid.HybridRouter;
import com.telsalia.ilife.plugin.sessionmanager.R;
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

    @Test
    public void draggingTheCityListKeepsThePickerOpen() throws Exception {
        Activity main = AppHost.consented();
        new HybridRouter().openUrl(new StandardContextDelegate(main), null, "crgt://ccrgt.com/common/cityList", null);
        SelectCityView page = AppHost.follow(main, SelectCityView.class);
        assertTrue(AppHost.waitFor(() -> AppHost.screenText(page).contains("上海"), 5000));
        RecyclerView list = page.findViewById(R.id.layout_select_city_page_rcv_citylist);

        // a finger drags the city list up
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        for (int y = 580; y >= 100; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 100, 0));
        AppHost.idle(1000);

        // the drag hides the keyboard and the picker stays with its cities
        assertFalse(page.isFinishing());
        assertTrue(AppHost.screenText(page), AppHost.screenText(page).contains("上海"));
    }
}
