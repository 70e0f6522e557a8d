package uilib.cityselect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.telsalia.ilife.AppHost;
import com.telsalia.ilife.R;
import com.telsalia.ilife.common.router.CRGTRouter;
import com.telsalia.ilife.plugin.trip.carservice.cityselect.CitySelectConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.Backend;

/** The taxi city picker: when the city list can't be had it shows the network error; a tap on it loads again and the list replaces it. */
@RunWith(RobolectricTestRunner.class)
public class LoadingAndRetryViewTest {

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedLoadShowsTheErrorAndATapOnItLoadsTheCities() throws Exception {
        Activity app = AppHost.agreed();
        shadowOf(app).getNextStartedActivity();
        assertTrue(AppHost.login(app, "13800004445"));
        // the server is down for the first city list request
        java.lang.reflect.Field field = Backend.class.getDeclaredField("endpoints");
        field.setAccessible(true);
        Map<String, Backend.Endpoint> endpoints = (Map<String, Backend.Endpoint>) field.get(AppHost.backend());
        String path = "/trade-route/common/cityList";
        Backend.Endpoint served = endpoints.get(path);
        AtomicBoolean down = new AtomicBoolean(true);
        AppHost.backend().on(path, call -> {
            if (down.getAndSet(false)) {
                throw new Backend.Failure(500, "down");
            }
            return served.handle(call);
        });
        try {
            CRGTRouter.to(app, "crgt://ccrgt.com/travel/ShareCarSelctedCity", CRGTRouter.buildParams()
                    .withString(CitySelectConstants.CITY_TYPE, "1")
                    .withBoolean(CitySelectConstants.SOURCE_TYPE, true));
            Activity picker = AppHost.follow(app);
            LoadingAndRetryView retry = picker.findViewById(R.id.shared_car_loading_retry_view);
            assertTrue(AppHost.waitFor(() -> retry.mErrorLayout.getVisibility() == View.VISIBLE, 10000));
            assertEquals(View.VISIBLE, retry.getVisibility());
            assertEquals(View.GONE, retry.mLoadingLayout.getVisibility());
            assertTrue(AppHost.screenText(picker).contains(picker.getString(R.string.uikit_network_error)));

            retry.mNetErrorText.performClick();
            assertTrue(AppHost.waitFor(() -> AppHost.screenText(picker).contains("上海市"), 10000));
            assertEquals(View.GONE, retry.getVisibility());
        } finally {
            AppHost.backend().on(path, served);
        }
    }
}
