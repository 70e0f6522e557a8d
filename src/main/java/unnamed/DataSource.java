package unnamed;

/**
 * Where an image came from.
 */
public enum DataSource {
    MEMORY_CACHE, LOCAL, REMOTE;

    static DataSource of(ImageLoader.LoadSource source) {
        if (source == ImageLoader.LoadSource.MEMORY) return MEMORY_CACHE;
        if (source == ImageLoader.LoadSource.NETWORK) return REMOTE;
        return LOCAL;
    }
}
