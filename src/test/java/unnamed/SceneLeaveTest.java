package unnamed;

import static org.junit.Assert.assertTrue;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneLeaveTest {

    /**
     * Once the station's scene is entered from the Wi-Fi scan (as in SceneScanTest), scans that no
     * longer hear the station's Wi-Fi make the scene SDK drop the resident scene after its leave
     * checks and tell the app (event 103) which station was left.
     */
    @Test
    public void scansWithoutStationWifiLeaveTheScene() throws Exception {
        SceneEntry.enter(SceneEntry.ap("CR-HONGQIAO", "3c:46:d8:30:01:7a"));
        CellShopScanner scanner = CellShopScanner.getInstance();
        assertTrue(scanner.currentSceneMap.keySet().toString(), scanner.currentSceneMap.containsKey("3c46d830"));

        // The user walks away: the scans now hear only a home network.
        SceneEntry.hear(SceneEntry.ap("Home-5G", "a4:50:46:00:00:01"));
        long end = System.currentTimeMillis() + 40000;
        int scans = 0;
        while (SceneEntry.heard("event:[103]") == null && System.currentTimeMillis() < end) {
            SceneEntry.scan();
            scans++;
            AppHost.idleUntil(() -> SceneEntry.heard("event:[103]") != null, 1500);
        }

        String left = SceneEntry.heard("event:[103]");
        assertTrue(String.valueOf(left), left != null && left.contains("3c46d830"));
        assertTrue(scanner.currentSceneMap.keySet().toString(), scanner.currentSceneMap.isEmpty());
        // Not on the first miss: the scene must be missed in the configured number of checks.
        assertTrue("left after " + scans + " scans", scans >= ScanConfig.backgroundLeaveMinCount);
    }
}
