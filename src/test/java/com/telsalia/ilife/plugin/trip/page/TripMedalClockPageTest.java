package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripxHost;
import com.telsalia.ilife.plugin.trip.entity.MedalMainEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Medals: lighting a medal; the medal list ranks the user by the medals lit; the pavilion counts it. */
@RunWith(RobolectricTestRunner.class)
public class TripMedalClockPageTest {
    /** A city medal ("到达" the city) as the pavilion hands it over: not lit yet. */
    public static MedalMainEntity cityMedal(String medalNo, String city) {
        MedalMainEntity medal = new MedalMainEntity();
        medal.medalNO = medalNo;
        medal.name = city;
        medal.message = "到达" + city;
        medal.medalType = "3";
        medal.ownType = 0;
        return medal;
    }

    @Test
    public void lightingAMedalShowsItsDateAndTheListAndPavilionCountIt() throws Exception {
        Activity app = TripxHost.start();
        TripxHost.signIn("13800005555");
        MedalMainEntity medal = cityMedal("C002", "上海");

        Activity clock = TripxHost.open(app, "trip/medal_clock_page",
                CRGTRouter.buildParams().withSerializable("MEDAL_DATA", medal));
        TextView button = clock.findViewById(R.id.bind_view);
        assertEquals(clock.getString(R.string.trip_medal_achieve_light), button.getText().toString());
        button.performClick();
        TextView have = clock.findViewById(R.id.text_have);
        assertTrue(TripxHost.await(() -> have.getVisibility() == View.VISIBLE, 5000));
        assertTrue(have.getText().toString().endsWith(" 获得"));
        assertEquals(clock.getString(R.string.trip_medal_achieve_share), button.getText().toString());

        Activity list = TripxHost.open(app, "trip/medal_page", null);
        TextView rank = list.findViewById(R.id.text_medal_number);
        assertTrue(TripxHost.await(() -> rank.getText().length() > 0, 5000));
        assertEquals("全国第1名", rank.getText().toString());

        Activity pavilion = TripxHost.open(app, "trip/medal_pavilion_page", null);
        assertTrue(TripxHost.await(() -> AppHost.screenText(pavilion).contains("已收集 1/2"), 5000));
    }
}
