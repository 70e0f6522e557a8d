package unnamed;

import java.io.Serializable;

/**
 * App update check results.
 */
public final class UpdateCheck {

    private UpdateCheck() {
    }

    /** An available update: 1 forced, 0 optional; prompt texts and where to download it. */
    public static class UpdateInfo implements Serializable {
        private static final long serialVersionUID = 1L;

        public int updateType;
        public String title;
        public String content;
        public int versionCode;
        public String validVersion;
        public String downloadUrl;
    }
}
