package sdk.core.scene.scan.cell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.telsalia.ilife.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;

import java.util.Collections;

import unnamed.CellShopScanner;
import unnamed.ConfigStore;
import unnamed.SceneEntry;
import unnamed.SceneInfo;

@RunWith(RobolectricTestRunner.class)
public class CellStationMonitorTest {

    /**
     * From the app's start, the station the scene server marks resident (delayToLeave) is entered
     * from the Wi-Fi scan; then the cell towers the phone reports decide the leave: the first change
     * of cells arms it, a change after the leave wait leaves the station and tells the app (103).
     */
    @Test
    public void cellChangesLeaveTheResidentStation() throws Exception {
        SceneEntry.enter(SceneEntry.ap("CR-NANJINGNAN", "3c:46:d8:60:00:11"), Manifest.permission.READ_PHONE_STATE);
        CellShopScanner scanner = CellShopScanner.getInstance();
        SceneInfo station = scanner.previousScene;
        assertEquals("南京南站", station.name);

        // The phone reports the cell tower it is on (not one of the city's known cells).
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        CellInfo cell = CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setMcc("460").setMnc("00").setTac(4101).setCi(98765).build())
                .build();
        shadowOf(tm).setAllCellInfo(Collections.singletonList(cell));
        shadowOf(tm).setCellLocation(new GsmCellLocation());
        assertEquals(1, station.leaveFlag);
        assertNotNull(scanner.previousScene);

        // Past the leave wait the cells change again: the station is left. (The SDK reads the real
        // clock, so the wait is passed by moving the recorded start of the leave back.)
        station.leaveStartTime -= ConfigStore.leaveWait + 1000;
        shadowOf(tm).setCellLocation(new GsmCellLocation());
        AppHost.idleUntil(() -> SceneEntry.heard("event:[103]") != null, 10000);
        assertNull(scanner.previousScene);
        String left = SceneEntry.heard("event:[103]");
        assertTrue(String.valueOf(left), left != null && left.contains("3c46d860"));
    }
}
