package unnamed;

import android.content.Context;

/**
 * Entry point that hands out {@link ImageLoader}s.
 */
public class ImageLoader2 {

    private static final ImageLoader2 INSTANCE = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return INSTANCE;
    }

    public ImageLoader with(Context context) {
        return ImageLoader.with(context);
    }

    public ImageLoader create(Context context) {
        return ImageLoader.with(context);
    }
}
