package com.telsalia.ilife.plugin.trip.tripdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The trip detail's title bar stays above its scrolling content and takes the train number once the trip summary has scrolled away. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class TrainDetailTitleBarTest {

    @Test
    public void scrollingPastTheSummaryPutsTheTrainNumberInTheTitleBar() throws Exception {
        Activity app = TripFlow.startSignedIn(1093);
        Activity detail = TripFlow.addG1On(app, 1);
        TextView title = detail.findViewById(R.id.tv_train_no);
        View menu = detail.findViewById(R.id.right_top_button_layout);
        NestedScrollView scroll = detail.findViewById(R.id.layout_scroll_view);
        View summary = detail.findViewById(R.id.layout_trip_summary);
        View info = detail.findViewById(R.id.layout_train_info);
        assertTrue(TripFlow.waitFor(() -> info.isShown() && summary.getHeight() > 0, 20000));
        AppHost.idle(500);
        assertEquals("", title.getText().toString());

        int past = summary.getHeight() + 1;
        scroll.scrollTo(0, past);
        AppHost.idle(100);
        assertEquals(past, scroll.getScrollY());
        assertEquals("G1", title.getText().toString());
        assertEquals(View.INVISIBLE, menu.getVisibility());
        int[] at = new int[2];
        title.getLocationInWindow(at);
        int titleY = at[1];
        scroll.getLocationInWindow(at);
        assertTrue(titleY < at[1]);

        scroll.scrollTo(0, 0);
        AppHost.idle(100);
        assertEquals("", title.getText().toString());
        assertEquals(View.VISIBLE, menu.getVisibility());
    }
}
