package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpiringLruCacheTest {

    /** Once expired, the cache drops all it holds, and then keeps dropping what is put after that. */
    @Test
    public void expiredCacheKeepsEvictingAfterItEmpties() {
        ExpiringLruCache cache = new ExpiringLruCache();
        cache.put("aa:01", new WifiAccessPoint());
        cache.put("aa:02", new WifiAccessPoint());
        cache.put("aa:03", new WifiAccessPoint());
        cache.createdAt = 1;

        assertNull(cache.get("aa:01"));
        cache.put("aa:04", new WifiAccessPoint());
        cache.put("aa:05", new WifiAccessPoint());

        assertEquals(1, cache.entries.size());
        assertSame(cache.head, cache.tail);
        assertEquals("aa:05", cache.tail.key);
    }
}
