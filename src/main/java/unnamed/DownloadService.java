package unnamed;

/**
 * The host's file download service (service 43).
 */
public interface DownloadService {

    /** Told where the download goes once the task is set up. */
    interface StartListener {
        void onDownloadStarted(String dir, String taskId, String resultCode);
    }

    /** Told of a task's progress and end. */
    interface ProgressListener {
        void onProgress(String taskId, float percent, long currentSize, long totalSize);

        void onTaskSucceeded(String taskId, int apkVersion);

        void onTaskFailed(String taskId, int errorCode, String errMsg);
    }

    /** ProgressListener whose methods do nothing; override what is needed. */
    class ProgressAdapter implements ProgressListener {
        @Override
        public void onProgress(String taskId, float percent, long currentSize, long totalSize) {
        }

        @Override
        public void onTaskSucceeded(String taskId, int apkVersion) {
        }

        @Override
        public void onTaskFailed(String taskId, int errorCode, String errMsg) {
        }
    }

    void addDownloadTask(int category, String packageName, String url, String name, String versionName,
                         int versionCode, String iconUrl, int size, String md5, int source, boolean showNotification,
                         boolean silent, StartListener startListener, ProgressListener progressListener);
}
