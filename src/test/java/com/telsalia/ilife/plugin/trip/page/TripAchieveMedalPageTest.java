package com.telsalia.ilife.plugin.trip.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.R;
import com.telsalia.ilife.plugin.trip.TripFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An achievement medal not yet earned, from the pavilion: its rule, and its button to the face check. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class TripAchieveMedalPageTest {

    @Test
    public void theFaceCheckMedalLeadsToTheFaceCheck() throws Exception {
        Activity app = TripFlow.startSignedIn(1034);
        CRGTRouter.to(app, "crgt://ccrgt.com/trip/medal_pavilion_page", CRGTRouter.buildParams());
        Activity pavilion = AppHost.follow(app);
        assertTrue(TripFlow.waitFor(() -> AppHost.screenText(pavilion).contains("刷脸进站"), 5000));
        AppHost.png(pavilion, new java.io.File("target/screens/trip-medal-pavilion.png"));

        assertTrue(AppHost.clickText(pavilion, "刷脸进站"));
        Activity achieve = AppHost.follow(pavilion);
        assertEquals("刷脸进站", ((TextView) achieve.findViewById(R.id.text_train_name)).getText().toString());
        assertEquals(achieve.getString(R.string.trip_medal_achieve_rule_002),
                ((TextView) achieve.findViewById(R.id.text_have)).getText().toString());
        TextView button = achieve.findViewById(R.id.bind_view);
        assertEquals(achieve.getString(R.string.trip_medal_achieve_check_now), button.getText().toString());
        assertTrue(button.isEnabled());

        button.performClick();
        AppHost.idle(500);
        Intent next = shadowOf(achieve).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(achieve.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals("com.telsalia.checkface.precheck.PreCheckFacePage", next.getComponent().getClassName());
        assertEquals("sync_source_medal", next.getStringExtra("sync_source"));
        assertTrue(achieve.isFinishing());
    }
}
