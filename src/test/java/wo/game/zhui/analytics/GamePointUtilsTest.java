package wo.game.zhui.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.analytics.event.GamePointBuilder;
import wo.game.zhui.db.GameDatabase;
import wo.game.zhui.model.GamePointData;

@RunWith(RobolectricTestRunner.class)
public class GamePointUtilsTest {

    /** A map of event fields reported through the stats service is stored with those fields, ready for upload. */
    @Test
    public void reportedMapIsStoredWithItsFields() {
        GamePlugGlobl.initPlugData(RuntimeEnvironment.getApplication());
        Map<String, String> map = new HashMap<>();
        map.put("location", "home-2-banner");
        map.put("gameId", "g1002");
        map.put("categoryId", "c2");
        StatsManager.obtainService().reportMap(map);
        GamePointData stored = null;
        for (GamePointData p : GameDatabase.getInstance().getDaoSession().loadAll(GamePointData.class)) {
            if ("home-2-banner".equals(p.getLocation())) stored = p;
        }
        assertNotNull("no point stored at home-2-banner", stored);
        assertEquals("g1002/c2", stored.getInfo().getGameId() + "/" + stored.getInfo().getCategoryId());
    }

    /** A built point record, its event set, serializes and reads back with the event's fields. */
    @Test
    public void builtPointSerializesWithItsEvent() throws Exception {
        GamePlugGlobl.initPlugData(RuntimeEnvironment.getApplication());
        GamePointData point = new GamePointBuilder().withLocation("home-2-banner").withGameId("g1002").build();

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(point);
        GamePointData back = (GamePointData) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("g1002", back.getInfo().getGameId());
    }
}
