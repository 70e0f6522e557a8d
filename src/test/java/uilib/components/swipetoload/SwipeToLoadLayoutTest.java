package uilib.components.swipetoload;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Locale;

import backend.SignedIn;

/** The trip tab's history list loads 20 trips a page; a push up at its end loads the next page through the swipe-to-load layout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class SwipeToLoadLayoutTest {

    static long daysAgo(int days) {
        return System.currentTimeMillis() - days * 86400000L;
    }

    /** A finger dragging up over the view. */
    public static void pushUp(View view) {
        drag(view, 600, 20);
    }

    /** A finger dragging down over the view. */
    public static void pullDown(View view) {
        drag(view, 20, 600);
    }

    static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int step = toY > fromY ? 20 : -20;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int y = fromY + step; (toY - y) * step >= 0; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(y - fromY), MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** The swipe layout that holds a load-more footer (the history list's). */
    static SwipeToLoadLayout withFooter(View v) {
        if (v instanceof SwipeToLoadLayout) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof SwipeLoadMoreFooterLayout) {
                    return (SwipeToLoadLayout) v;
                }
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SwipeToLoadLayout found = withFooter(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pushUpAtTheEndOfTheHistoryLoadsTheNextPage() throws Exception {
        Activity main = AppHost.start();
        String token = SignedIn.as(1041, "13800001041");
        AppHost.idle(500);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // 21 trips taken on other devices, two to twenty-two days ago
        for (int d = 2; d <= 22; d++) {
            JSONObject params = new JSONObject();
            params.put("trainNumber", "G1");
            params.put("date", day.format(daysAgo(d)));
            SignedIn.call(token, "/trip-server-app/travel/saveTravel", params);
        }
        SimpleDateFormat shownDay = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String oldest = shownDay.format(daysAgo(22));
        String newest = shownDay.format(daysAgo(2));

        ViewGroup bar = main.findViewById(com.telsalia.ilife.R.id.session_main_tab);
        bar.getChildAt(2).performClick();
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains("历史行程"), 5000));
        assertTrue(AppHost.clickText(main, "历史行程"));
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(main).contains(newest), 5000));
        assertFalse(AppHost.screenText(main).contains(oldest));

        SwipeToLoadLayout history = withFooter(main.getWindow().getDecorView());
        RecyclerView list = null;
        for (int i = 0; i < history.getChildCount(); i++) {
            if (history.getChildAt(i) instanceof RecyclerView) {
                list = (RecyclerView) history.getChildAt(i);
            }
        }
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.idle(300);
        pushUp(history);
        RecyclerView rows = list;
        // the next page's rows come in below the screen: the user scrolls down to them
        assertTrue(TripFlow.waitFor(() -> {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return AppHost.screenText(main).contains(oldest);
        }, 5000));
        // the last page: no more loading
        AppHost.idle(500);
        assertFalse(history.isLoadMoreEnabled());
    }
}
