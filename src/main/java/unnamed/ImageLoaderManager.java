package unnamed;

import android.content.Context;

/**
 * Hands out {@link ImageLoader}s bound to a context.
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public ImageLoader with(Context context) {
        return ImageLoader.with(context);
    }
}
