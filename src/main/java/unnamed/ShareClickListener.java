package unnamed;

/** Told which share platform button was clicked. */
public interface ShareClickListener {
    void onPlatformClick(int platformId);
}
