package unnamed;

/** One share target shown as a button: id, icon and title (a resource id, or 0 and a plain title). */
public class SharePlatform {

    private final int platformId;
    private final int icon;
    private final int titleResId;
    private final String title;

    public SharePlatform(int platformId, int icon, int titleResId, String title) {
        this.platformId = platformId;
        this.icon = icon;
        this.titleResId = titleResId;
        this.title = title;
    }

    public int getPlatformId() {
        return platformId;
    }

    public int getIcon() {
        return icon;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getTitle() {
        return title;
    }
}
