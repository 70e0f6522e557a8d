package unnamed;

/**
 * A named key-value store's float values.
 */
public interface PreferenceStore {
    float getFloat(String key, float defaultValue);

    boolean putFloat(String key, float value);

    default float getFloat(String key) {
        return getFloat(key, 0f);
    }
}
