package unnamed;

/**
 * A cached scene tied to a cell id.
 */
public class CellCacheEntry {
    public String cellId;
    public String sceneId;
}
