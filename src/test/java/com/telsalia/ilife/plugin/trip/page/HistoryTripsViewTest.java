package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import unnamed.SimpleMonthView;
import xgc.free.calendar.SimpleMonthAdapter;

@RunWith(RobolectricTestRunner.class)
public class HistoryTripsViewTest {

    /** Taps the day's cell in the calendar's month views as a finger would. */
    public static boolean tapDay(View view, int year, int month, int day) {
        if (view instanceof SimpleMonthView) {
            SimpleMonthView monthView = (SimpleMonthView) view;
            for (float y = 0; y < monthView.getHeight(); y += 4) {
                for (float x = 2; x < monthView.getWidth(); x += monthView.getWidth() / 7f) {
                    SimpleMonthAdapter.CalendarDay d = monthView.getDayFromLocation(x, y);
                    if (d != null && d.year == year && d.month == month && d.day == day) {
                        long t = SystemClock.uptimeMillis();
                        monthView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                        monthView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                        return true;
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tapDay(((ViewGroup) view).getChildAt(i), year, month, day)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTripAddedForYesterdayOnTheCalendarIsListedInHistory() throws Exception {
        Activity app = TripFlow.startSignedIn(1005);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/traintime", CRGTRouter.buildParams());
        Activity query = AppHost.follow(app);

        query.findViewById(R.id.rl_date_click).performClick();
        Activity calendar = TripFlow.next(query);
        assertEquals(CalendarPage.class, calendar.getClass());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        AppHost.idle(500);
        assertTrue(tapDay(calendar.getWindow().getDecorView(), yesterday.get(Calendar.YEAR),
                yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH)));
        AppHost.idle(500);
        String day = (yesterday.get(Calendar.MONTH) + 1) + "月" + yesterday.get(Calendar.DAY_OF_MONTH) + "日";
        assertTrue(AppHost.screenText(query), AppHost.screenText(query).contains(day));

        query.findViewById(R.id.edt_train_number).performClick();
        query.findViewById(R.id.text_g).performClick();
        query.findViewById(R.id.text_1).performClick();
        query.findViewById(R.id.text_query).performClick();
        Activity detail = TripFlow.addWholeRun(TripFlow.next(query));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G1"), 5000);

        CRGTRouter.to(app, "crgt://ccrgt.com/manager/HistoryTripsView", CRGTRouter.buildParams());
        Activity history = AppHost.follow(app);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(history).contains("G1"), 5000));
        String shown = AppHost.screenText(history);
        assertTrue(shown, shown.contains("北京南") && shown.contains("上海虹桥"));
        // the trip summary the list came with: one trip taken, 1318 km in 4 h 28 min
        HistoryTripsView page = (HistoryTripsView) history;
        assertTrue(TripFlow.waitFor(() -> page.sum != null && "1318".equals(page.sum.mileage), 5000));
        assertEquals("1", page.sum.sum_count);
        assertEquals("4", page.sum.hour);
        assertEquals("28", page.sum.minute);
    }
}
