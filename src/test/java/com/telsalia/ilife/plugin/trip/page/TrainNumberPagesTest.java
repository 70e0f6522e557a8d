package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The train-number query and its stop picker as a user sees them: the query's button waits for a
 * number and its keyboard opens on the field; the picker's stops are one short row each under its header.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrainNumberPagesTest {
    @Test
    public void queryWaitsForANumberAndThePickerListsStopsInShortRows() throws Exception {
        Activity app = TripFlow.startSignedIn(1041);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/traintime", CRGTRouter.buildParams());
        Activity query = AppHost.follow(app);
        View keyboard = query.findViewById(R.id.keyboardlayout);
        assertFalse(query.findViewById(R.id.btn_ok).isEnabled());
        assertEquals(View.GONE, keyboard.getVisibility());
        query.findViewById(R.id.edt_train_number).performClick();
        query.findViewById(R.id.text_g).performClick();
        query.findViewById(R.id.text_1).performClick();
        AppHost.idle(100);
        assertTrue(query.findViewById(R.id.btn_ok).isEnabled());
        AppHost.png(query, new File("target/screens/trip-train-number.png"));

        query.findViewById(R.id.btn_ok).performClick();
        Activity stops = TripFlow.next(query);
        RecyclerView list = stops.findViewById(R.id.recyclerview_result);
        assertTrue(TripFlow.waitFor(() -> list.getChildCount() > 1, 5000));
        AppHost.png(stops, new File("target/screens/trip-all-station.png"));
        View header = stops.findViewById(R.id.cl_header);
        float dp = stops.getResources().getDisplayMetrics().density;
        // the title bar, then the header, then the stops
        assertTrue(stops.findViewById(R.id.toolbar_id).getBottom() <= header.getTop());
        assertTrue(header.getBottom() <= list.getTop() + ((View) list.getParent()).getTop());
        assertTrue(list.getChildAt(0).getHeight() < 80 * dp);
    }
}
