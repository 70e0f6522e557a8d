package unnamed;

import java.util.ArrayList;
import java.util.List;

/** What a share dialog shows: an optional title and the platform buttons. */
public class ShareModel {

    private String title;
    private final List<SharePlatform> platforms = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SharePlatform> getPlatforms() {
        return platforms;
    }
}
