package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimeTablePageTest {

    @Test
    public void timetableModeShowsTheTrainBetweenThePickedStops() throws Exception {
        Activity app = TripFlow.startSignedIn(1006);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/traintime?page_type=time_table", CRGTRouter.buildParams());
        Activity query = AppHost.follow(app);
        query.findViewById(R.id.edt_train_number).performClick();
        query.findViewById(R.id.text_g).performClick();
        query.findViewById(R.id.text_4).performClick();
        query.findViewById(R.id.text_1).performClick();
        query.findViewById(R.id.text_query).performClick();
        Activity stops = TripFlow.next(query);

        RecyclerView list = stops.findViewById(R.id.recyclerview_result);
        TripFlow.waitFor(() -> list.getChildCount() > 0, 5000);
        list.getChildAt(1).performClick();
        list.getChildAt(list.getChildCount() - 1).performClick();
        stops.findViewById(R.id.btn_add).performClick();
        Activity table = TripFlow.next(stops);
        assertEquals(TimeTablePage.class, table.getClass());
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(table).contains("G41"), 5000));
        String shown = AppHost.screenText(table);
        assertTrue(shown, shown.contains("济南西") && shown.contains("杭州东"));
        // the picked start's row reads its time, its 始 badge, the station and the minutes it stops
        assertTrue(shown, shown.contains("[10:49] [始] [济南西] [2']"));
        // the share of the train's runs of the last days that reached the picked end on time
        assertTrue(shown, shown.contains("[准点率] [100%]"));
        // each stop's distance from the train's origin: the server's per-stop kilometres added up
        assertTrue(shown, shown.matches("(?s).*\\[南京南\\] \\[3'\\] (\\[[^\\]]*\\] )?\\[1023km\\].*"));
        AppHost.png(table, new java.io.File("target/screens/trip-timetable.png"));
    }
}
