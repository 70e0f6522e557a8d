package com.telsalia.ilife.plugin.trip.medal.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.page.TripMedalPavilionPage;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The medal check-in from today's trip detail: the train's medal and a coupon; a second check-in is refused. */
@RunWith(RobolectricTestRunner.class)
public class MedalClockPageTest {

    @Test
    public void checkingInOnTheDayLightsTheTrainsMedalWithACouponOnce() throws Exception {
        Activity app = TripFlow.startSignedIn(1031);
        // D321 leaves today at 21:20 and arrives tomorrow: today's trip at any hour of the test
        Activity stops = TripFlow.queryTrainNumber(app, R.id.text_d, R.id.text_3, R.id.text_2, R.id.text_1);
        RecyclerView list = stops.findViewById(R.id.recyclerview_result);
        assertTrue(TripFlow.waitFor(() -> list.getChildCount() > 0, 5000));
        list.getChildAt(0).performClick();
        list.getChildAt(list.getChildCount() - 1).performClick();
        stops.findViewById(R.id.btn_add).performClick();
        // it arrives the next day: the date picked is the day it leaves
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        assertTrue(TripFlow.waitFor(() -> shadowOf(stops).peekNextStartedActivity() != null, 5000));
        ActivityController<TrainDetailPage> page = Robolectric.buildActivity(TrainDetailPage.class,
                shadowOf(stops).getNextStartedActivity()).setup();
        TrainDetailPage detail = page.get();
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(detail).contains("D321"), 5000));
        // the check-in is asked for each time the page comes to the front with its trip known:
        // the user switches away and back
        page.pause().stop().restart().start().resume();
        View medal = detail.findViewById(R.id.view_medal);
        assertTrue(TripFlow.waitFor(() -> medal.getVisibility() == View.VISIBLE, 5000));

        medal.findViewById(R.id.img_expand).performClick();
        Activity clock = AppHost.follow(detail);
        TextView result = clock.findViewById(R.id.tv_medal_result);
        assertTrue(TripFlow.waitFor(() -> clock.findViewById(R.id.layout_success).getVisibility() == View.VISIBLE, 5000));
        assertEquals("D321 北京南-上海 打卡成功", result.getText().toString());
        assertEquals("动车组", ((TextView) clock.findViewById(R.id.tv_train_id)).getText().toString());
        String coupons = AppHost.screenText(clock);
        assertTrue(coupons, coupons.contains("上海出行券") && coupons.contains("15") && coupons.contains("元"));

        // "开心收下" opens the train medals of the pavilion, where the medal now counts
        TextView confirm = clock.findViewById(R.id.tv_confirm);
        assertEquals("开心收下", confirm.getText().toString());
        confirm.performClick();
        TripMedalPavilionPage pavilion = AppHost.follow(clock, TripMedalPavilionPage.class);
        assertNotNull(pavilion);
        assertTrue(clock.isFinishing());

        // the same trip checked in again: the server's message in the time-error panel
        medal.findViewById(R.id.img_expand).performClick();
        Activity again = AppHost.follow(detail);
        assertTrue(TripFlow.waitFor(() -> again.findViewById(R.id.ll_time_err).getVisibility() == View.VISIBLE, 5000));
        assertEquals("本次行程已打卡", ((TextView) again.findViewById(R.id.tv_err_msg)).getText().toString());
    }
}
