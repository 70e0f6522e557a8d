package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import app.cache.db.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FenceCheckerTest {

    @Before
    public void sdkContext() {
        GeekSdkCore.getInstance().context = RuntimeEnvironment.getApplication();
    }

    /** A downloaded fence file cut off mid-way saves no fences, so its md5 is not kept and the next identical download is not skipped. */
    @Test
    public void unreadableFenceDownloadKeepsNoMd5() {
        EventInfo2 fences = new EventInfo2();
        fences.cityCode = 110;
        fences.md5 = "5d41402abc4b2a76b9719d911017c592";
        FenceChecker checker = new FenceChecker();
        checker.fenceData = fences;

        checker.onDataSaved(true, "[{\"poiId\":\"p1\",\"boundary\":[[121.47,31.2", true, 110);

        assertEquals("", DeviceInfo3.loadString(RuntimeEnvironment.getApplication(), checker.getCacheKey(110), ""));
    }

    /** A position (longitude, latitude) inside a stored fence finds that fence's shop. */
    @Test
    public void positionInsideStoredFenceFindsItsShop() {
        ContentValues row = new ContentValues();
        row.put("sd474640455150", "[[121.0,31.0],[122.0,31.0],[122.0,32.0],[121.0,32.0]]");
        row.put("sd474640", Codec.encode("shop-1"));
        AppDatabase.getInstance().getWritableDb().insert("sd183542536453436232343936", null, row);

        GeoPoint found = new FenceChecker().findPoiByLocation(121.47, 31.23);

        assertTrue(found.matched);
        assertEquals("shop-1", found.poiId);
    }
}
