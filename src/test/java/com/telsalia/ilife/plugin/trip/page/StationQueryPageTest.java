package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.SignedIn;

@RunWith(RobolectricTestRunner.class)
public class StationQueryPageTest {

    /** The clickable view that holds the text (a list row, a city cell). */
    static View holderOf(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View c = v;
            while (c != null && !c.hasOnClickListeners()) {
                c = c.getParent() instanceof View ? (View) c.getParent() : null;
            }
            return c;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = holderOf(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void pickStation(Activity query, int field, String city) throws Exception {
        query.findViewById(field).performClick();
        Activity picker = TripFlow.next(query);
        assertEquals(StationSelectPage.class, picker.getClass());
        TripFlow.waitFor(() -> holderOf(picker.getWindow().getDecorView(), city) != null, 5000);
        holderOf(picker.getWindow().getDecorView(), city).performClick();
        AppHost.idle(300);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void stationQueryListsTheTrainsBetweenTheCitiesAndAddsThePickedOneWithAReminder() throws Exception {
        Activity app = TripFlow.startSignedIn(1010);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/traintime", CRGTRouter.buildParams());
        Activity query = AppHost.follow(app);

        pickStation(query, R.id.text_start_station, "北京");
        pickStation(query, R.id.text_end_station, "上海");
        View form = query.findViewById(R.id.text_start_station);
        while (form.findViewById(R.id.btn_ok) == null) {
            form = (View) form.getParent();
        }
        // tomorrow: the server lists a trip among the current ones until it ends (today's G7 at 18:28)
        TripFlow.pickDay(query, form.findViewById(R.id.text_date), 1);
        form.findViewById(R.id.btn_ok).performClick();

        Activity results = TripFlow.next(query);
        assertEquals(QueryResultPage.class, results.getClass());
        TripFlow.waitFor(() -> AppHost.screenText(results).contains("共3个列车"), 5000);
        String shown = AppHost.screenText(results);
        assertTrue(shown, shown.contains("[G1]") && shown.contains("[G7]") && shown.contains("[D321]"));
        assertTrue(shown, shown.contains("共3个列车"));

        holderOf(results.getWindow().getDecorView(), "G7").performClick();
        Checkable remind = results.findViewById(R.id.switchbutton);
        if (!remind.isChecked()) {
            ((View) remind).performClick();
        }
        results.findViewById(R.id.btn_add).performClick();
        Activity detail = TripFlow.next(results);
        assertEquals(TrainDetailPage.class, detail.getClass());
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(detail).contains("[G7]"), 5000));

        // the server holds the trip with its reminder on
        JSONObject params = new JSONObject();
        params.put("type", 2);
        JSONObject trip = SignedIn.call(TripFlow.token, "/trip-server-app/travel/getAllTravelList", params)
                .getJSONObject("data").getJSONArray("userTripInfoList").getJSONObject(0);
        assertEquals("G7", trip.getString("trainNumber"));
        assertEquals(1, trip.getIntValue("pushFlag"));
    }
}
