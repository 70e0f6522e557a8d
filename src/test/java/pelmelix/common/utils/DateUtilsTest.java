package pelmelix.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.icu.util.ChineseCalendar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.triptab.HomeTripPageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import backend.SignedIn;

/** The trip detail heads the page with the trip's day as DateUtils writes it: month, day, weekday and its lunar date. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class DateUtilsTest {

    /** The list holding the trip card. */
    static RecyclerView list(View view) {
        if (view instanceof RecyclerView && AppHost.findText(view, "G1") != null) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tripDetailShowsTheDayWithWeekdayAndLunarDate() throws Exception {
        Activity main = AppHost.start();
        String token = SignedIn.as(1031, "13800001031");
        AppHost.idle(500);
        JSONObject params = new JSONObject();
        params.put("trainNumber", "G1");
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 3);
        params.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
        assertEquals(0, SignedIn.call(token, "/trip-server-app/travel/saveTravel", params).getIntValue("code"));

        ViewGroup bar = main.findViewById(com.telsalia.ilife.R.id.session_main_tab);
        bar.getChildAt(2).performClick();
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("[当前行程("), 5000));
        // TripNetwork drops a pull that comes while the sign-in's own trip request (sent before the save) still runs: pull again
        boolean shown = false;
        for (int pull = 0; pull < 3 && !shown; pull++) {
            HomeTripPageTest.pullDown(main.findViewById(R.id.layout_refresh));
            shown = TripFlow.waitFor(() -> AppHost.screenText(main).contains("G1"), 5000);
        }
        assertTrue(AppHost.screenText(main), shown);
        View row = AppHost.findText(list(main.getWindow().getDecorView()), "G1");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = TripFlow.next(main);
        TextView date = detail.findViewById(R.id.text_date);
        ChineseCalendar lunar = new ChineseCalendar(day.getTime());
        String expected = new SimpleDateFormat("MM月dd日 EEEE", Locale.CHINA).format(day.getTime()) + " "
                + (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
                + LunarCalendarUtils.getLunarFirstDayString(lunar.get(ChineseCalendar.MONTH) + 1, false)
                + LunarCalendarUtils.getLunarDayString(lunar.get(ChineseCalendar.DAY_OF_MONTH));
        TripFlow.waitFor(() -> expected.contentEquals(date.getText()), 15000);
        assertEquals(expected, date.getText().toString());
    }
}
