package unnamed;

/**
 * Told when downloaded data has been written (or failed to be written) to the local cache.
 */
public interface CacheSaveListener {
    void onDataSaved(boolean isSuccess, String fileContent, boolean writeBackup, int ext);
}
