package unnamed;

/**
 * Process-wide state of the audio player page: the play data and the vid of what is playing, so
 * the play page can be reopened (e.g. from the notification) without extras.
 */
public class PlayerStateManager {

    private static volatile PlayerStateManager instance;

    private VideoPageData pageData;
    private int vid = -1;

    public static PlayerStateManager getInstance() {
        if (instance == null) {
            synchronized (PlayerStateManager.class) {
                if (instance == null) {
                    instance = new PlayerStateManager();
                }
            }
        }
        return instance;
    }

    public synchronized VideoPageData getPageData() {
        return pageData;
    }

    public synchronized void setPageData(VideoPageData pageData) {
        this.pageData = pageData;
    }

    /** The vid of the playing item, -1 when none. */
    public synchronized int getVid() {
        return vid;
    }

    public synchronized void setVid(int vid) {
        this.vid = vid;
    }

    /** Forgets what was playing (the player was closed). */
    public synchronized void reset() {
        pageData = null;
        vid = -1;
    }
}
