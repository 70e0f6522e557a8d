package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GeekEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SceneScanTest {

    /**
     * The scene SDK refused the app's key at its start, so Wi-Fi scans that keep hearing a station's
     * access point ask no scene server and enter no scene (no event 102).
     */
    @Test
    public void scansAfterRefusedKeyEnterNoScene() throws Exception {
        SceneEntry.start(SceneEntry.ap("CR-HONGQIAO", "3c:46:d8:30:01:7a"));
        for (int i = 0; i < 4; i++) {
            SceneEntry.scan();
            AppHost.idle(500);
        }

        assertTrue(GeekEndpoints.sceneQueries.isEmpty());
        assertTrue(CellShopScanner.getInstance().currentSceneMap.isEmpty());
        assertNull(SceneEntry.heard("event:[102]"));
    }

    /** A Wi-Fi shop entered with a main and a sub code starts a report that keeps the main code. */
    @Test
    public void enteredShopReportKeepsItsMainCode() {
        CandidateWifi shop = new CandidateWifi();
        shop.mainCode = 3;
        shop.subCode = 7;

        CellShopScanner.getInstance().fillReport(shop);

        assertEquals("3", CellShopScanner.getInstance().currentReport.code);
    }
}
