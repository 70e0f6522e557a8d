package unnamed;

/**
 * Hands out named preference stores (the storage service, key 9).
 */
public interface PreferenceProvider {
    PreferenceStore getPreferenceService(String name);
}
