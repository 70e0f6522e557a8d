package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.GeekEndpoints;

@RunWith(RobolectricTestRunner.class)
public class SceneScanTest {

    /**
     * From the app's start, Wi-Fi scans that keep hearing a station's access point make the scene
     * SDK ask the scene server, enter the station's scene and tell the app (event 102) once the
     * user has left the app.
     */
    @Test
    public void scansWithStationApEnterTheScene() throws Exception {
        String heard = SceneEntry.enter(SceneEntry.ap("CR-HONGQIAO", "3c:46:d8:30:01:7a"));

        assertEquals("3c:46:d8:30:01:7a", GeekEndpoints.sceneQueries.get(0).getJSONArray("wifiList").getJSONObject(0).getString("bssid"));
        assertTrue(heard, heard != null && heard.contains("上海虹桥站"));
    }
}
