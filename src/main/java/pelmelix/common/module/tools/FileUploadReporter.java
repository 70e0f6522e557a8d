package pelmelix.common.module.tools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads files for one account type. The upload itself goes through the {@link Uploader} the host
 * sets; without one, {@link #report()} fails.
 */
public class FileUploadReporter {

    /** The account the files are filed under. */
    public enum EAccount {
        USERLOG, CRASH, FEEDBACK
    }

    /** Sends the files; returns 0 on success, else an error code. */
    public interface Uploader {
        int upload(EAccount account, List<String> filePaths);
    }

    public static final int ERR_NONE = 0;
    public static final int ERR_NO_FILE = -1;
    public static final int ERR_NO_UPLOADER = -2;

    private static volatile Uploader sUploader;

    private final EAccount account;
    private final List<String> filePaths = new ArrayList<>();

    public FileUploadReporter(EAccount account) {
        this.account = account;
    }

    public static void setUploader(Uploader uploader) {
        sUploader = uploader;
    }

    public void addFilePath(String path) {
        if (path != null) {
            filePaths.add(path);
        }
    }

    public int report() {
        List<String> existing = new ArrayList<>();
        for (String path : filePaths) {
            if (new File(path).isFile()) existing.add(path);
        }
        if (existing.isEmpty()) {
            return ERR_NO_FILE;
        }
        Uploader uploader = sUploader;
        if (uploader == null) {
            return ERR_NO_UPLOADER;
        }
        return uploader.upload(account, existing);
    }
}
