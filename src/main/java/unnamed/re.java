package unnamed;

import android.content.Context;
import android.widget.ImageView;

/**
 * Short image-loading entry: {@code re.P(context).bQ(url).a(imageView)} loads a picture
 * asynchronously into a view through {@link ImageLoader}.
 */
public final class re {

    private final ImageLoader loader;

    private re(Context context) {
        this.loader = ImageLoader.with(context);
    }

    public static re P(Context context) {
        return new re(context);
    }

    public Load bQ(String url) {
        return new Load(loader.load(url));
    }

    public static final class Load {
        private final ImageLoader.Request request;

        Load(ImageLoader.Request request) {
            this.request = request;
        }

        public void a(ImageView view) {
            request.into(view);
        }
    }
}
