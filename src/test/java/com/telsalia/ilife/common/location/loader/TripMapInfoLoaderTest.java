package com.telsalia.ilife.common.location.loader;

import static org.junit.Assert.assertTrue;

import com.telsalia.ilife.common.location.bean.Capital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The track map marks the provincial capitals it reads from the bundled capital list. */
@RunWith(RobolectricTestRunner.class)
public class TripMapInfoLoaderTest {
    @Test
    public void readsEachCapitalWithItsPlace() {
        List<Capital> capitals = TripMapInfoLoader.readCapital(RuntimeEnvironment.getApplication());
        assertTrue(capitals.size() > 30);
        for (Capital c : capitals) {
            assertTrue(c.capital, !c.capital.isEmpty() && c.latitude > 18 && c.latitude < 54 && c.longitude > 73 && c.longitude < 136);
        }
    }
}
