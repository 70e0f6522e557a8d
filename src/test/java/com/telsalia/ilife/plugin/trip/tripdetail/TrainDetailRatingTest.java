package com.telsalia.ilife.plugin.trip.tripdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import backend.TripExtraEndpoints;

/** The trip detail's rating of the train (what its travellers graded it) and the real-name prompt of a user not yet confirmed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1400dp")
public class TrainDetailRatingTest {

    @Test
    public void detailShowsTheTrainsRatingAndAsksAnUnconfirmedUserForTheirRealName() throws Exception {
        // two travellers rated G7 on its evaluate page
        TripExtraEndpoints.rate("G7", "2101", "准点", "车厢整洁");
        TripExtraEndpoints.rate("G7", "2102", "准点");
        Activity app = TripFlow.startSignedIn(1042);
        Activity detail = TripFlow.addWholeRun(TripFlow.queryTrainNumberOn(app, 1, R.id.text_g, R.id.text_7));

        View rating = detail.findViewById(R.id.lr_comment_view);
        assertTrue(TripFlow.waitFor(() -> rating.getVisibility() == View.VISIBLE, 20000));
        assertEquals("[2人参与] [准点(2)] [车厢整洁(1)]", AppHost.screenText(rating));

        View prompt = detail.findViewById(R.id.lr_protect_authentication);
        assertTrue(TripFlow.waitFor(() -> prompt.getVisibility() == View.VISIBLE, 20000));
        assertEquals("[完成实名认证，守护您的出行安全]", AppHost.screenText(prompt));

        prompt.getParent().requestChildFocus(prompt, prompt);
        prompt.requestRectangleOnScreen(new android.graphics.Rect(0, 0, prompt.getWidth(), prompt.getHeight() + rating.getHeight() + 200), true);
        AppHost.idle(500);
        AppHost.png(detail, new java.io.File("target/screens/trip-detail-rating.png"));
    }
}
