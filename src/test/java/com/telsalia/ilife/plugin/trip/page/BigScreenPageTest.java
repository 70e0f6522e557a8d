package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigScreenPageTest {

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void stationBoardListsTheTrainsLeavingTheStation() throws Exception {
        Activity app = TripFlow.startSignedIn(1012);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/bigscreen?station_code=NKH&station_name=南京南&current_type=D",
                CRGTRouter.buildParams());
        Activity board = TripFlow.next(app);
        assertEquals(BigScreenPage.class, board.getClass());
        TripFlow.waitFor(() -> AppHost.screenText(board).contains("G41"), 5000);
        String shown = AppHost.screenText(board);
        assertTrue(shown, shown.contains("[G1] [上海虹桥] [12:26] [检票口1] [正点]") && shown.contains("[G41] [杭州东] [13:01] [检票口3] [正点]")
                && shown.contains("[G7] [上海虹桥] [17:27] [检票口2] [正点]"));
        assertTrue(shown, !shown.contains("D321"));
        assertTrue(shown, shown.indexOf("G1") < shown.indexOf("G41") && shown.indexOf("G41") < shown.indexOf("G7"));

        // a pull down on the board asks for it again
        java.util.concurrent.atomic.AtomicInteger asked = backend.Asked.count("/trip-server-app/screen/getScreenInfoList", 0);
        uilib.components.swipetoload.SwipeToLoadLayoutTest.pullDown(((BigScreenPage) board).swipeToLoadLayout);
        assertTrue(((BigScreenPage) board).swipeToLoadLayout.isRefreshing());
        AppHost.idle(10);
        AppHost.png(board, new java.io.File("target/screens/trip-bigscreen-refresh.png"));
        assertTrue(TripFlow.waitFor(() -> asked.get() > 0 && !((BigScreenPage) board).swipeToLoadLayout.isRefreshing()
                && AppHost.screenText(board).contains("G41"), 5000));
    }

    @Test
    public void aTapOnTheNetworkErrorAfterAnEmptyBoardAsksAgain() throws Exception {
        Activity app = TripFlow.startSignedIn(1094);
        // no train leaves the terminus, so its departure board is empty
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/bigscreen?station_code=AOH&station_name=上海虹桥&current_type=D",
                CRGTRouter.buildParams());
        BigScreenPage board = (BigScreenPage) TripFlow.next(app);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(board).contains(board.getString(R.string.big_screen_no_train)), 5000));

        // the server is down when the board is pulled down, then up again
        java.util.concurrent.atomic.AtomicInteger asked = backend.Asked.count("/trip-server-app/screen/getScreenInfoList", 1);
        uilib.components.swipetoload.SwipeToLoadLayoutTest.pullDown(board.swipeToLoadLayout);
        assertTrue(TripFlow.waitFor(() -> asked.get() == 1 && AppHost.screenText(board).contains(board.getString(R.string.network_error)), 5000));
        board.mNetErrorText.performClick();
        assertTrue(TripFlow.waitFor(() -> asked.get() == 2, 5000));
    }
}
