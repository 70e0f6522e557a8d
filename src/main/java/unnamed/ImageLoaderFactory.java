package unnamed;

import android.content.Context;

/**
 * Hands out {@link ImageLoader}s bound to a context.
 */
public class ImageLoaderFactory {

    private static final ImageLoaderFactory INSTANCE = new ImageLoaderFactory();

    public static ImageLoaderFactory getInstance() {
        return INSTANCE;
    }

    public ImageLoader obtainLoader(Context context) {
        return ImageLoader.with(context);
    }
}
