package unnamed;

import android.util.SparseIntArray;

/**
 * Which banner a scene's pop-up opens on: each showing of the scene moves on by one, so successive
 * pop-ups lead with successive banners. The index is 1-based.
 */
public final class BannerPositions {

    private static final SparseIntArray SHOWN = new SparseIntArray();

    private BannerPositions() {
    }

    public static synchronized int getPositionIndex(int scene) {
        int index = SHOWN.get(scene) + 1;
        SHOWN.put(scene, index);
        return index;
    }
}
