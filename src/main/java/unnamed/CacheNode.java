package unnamed;

/**
 * One entry of an expiring LRU cache: its key, the cached access point and the links to its
 * neighbours in the usage list.
 */
public class CacheNode {
    public final String key;
    public WifiAccessPoint value;
    public CacheNode prev;
    public CacheNode next;

    public CacheNode(String key, WifiAccessPoint value) {
        this.key = key;
        this.value = value;
    }
}
