package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;
import com.telsalia.ilife.plugin.trip.tripdetail.TrainDetailPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripListPageTest {

    @Test
    public void listsTheAddedTripAndOpensItsDetail() throws Exception {
        Activity app = TripFlow.startSignedIn(1003);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_4, R.id.text_1));
        TripFlow.waitFor(() -> AppHost.screenText(detail).contains("G41"), 5000);

        CRGTRouter.to(app, "crgt://ccrgt.com/trip/TripListPage", CRGTRouter.buildParams());
        Activity list = AppHost.follow(app);
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(list).contains("G41"), 5000));
        String shown = AppHost.screenText(list);
        assertTrue(shown, shown.contains("北京南") && shown.contains("杭州东"));

        // a row reads as one line: departure left, train in the middle, arrival right
        int[] from = new int[2], train = new int[2], to = new int[2];
        AppHost.findText(rows, "北京南").getLocationInWindow(from);
        AppHost.findText(rows, "G41").getLocationInWindow(train);
        AppHost.findText(rows, "杭州东").getLocationInWindow(to);
        assertTrue(from[0] < train[0] && train[0] < to[0] && Math.abs(from[1] - to[1]) < 10);
        AppHost.png(list, new java.io.File("target/screens/trip-list.png"));

        android.view.View row = StationQueryPageTest.holderOf(rows, "G41");
        while (row.getParent() != rows) {
            row = (android.view.View) row.getParent();
        }
        row.performClick();
        Activity opened = TripFlow.next(list);
        assertEquals(TrainDetailPage.class, opened.getClass());
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(opened).contains("[G41]"), 5000));
    }
}
