package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads images from a URL, a file, a content/file Uri or a resource on a background thread,
 * decodes them with BitmapFactory (scaled down to the requested size), applies transformations
 * and delivers them on the main thread to an ImageView or a callback.
 * Downloaded files are kept in the app's cache directory; decoded bitmaps in a memory cache.
 */
public class ImageLoader {

    private static final String TAG = "ImageLoader";

    /** Where a delivered bitmap came from. */
    public enum LoadSource {
        MEMORY, DISK, NETWORK
    }

    /** Details of a delivered bitmap. */
    public static class Info {
        public final String source;
        public final LoadSource loadedFrom;
        public final int width;
        public final int height;

        public Info(String source, LoadSource loadedFrom, int width, int height) {
            this.source = source;
            this.loadedFrom = loadedFrom;
            this.width = width;
            this.height = height;
        }
    }

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final LruCache<String, Bitmap> MEMORY =
            new LruCache<String, Bitmap>((int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    private static final Map<Object, Future<?>> RUNNING = new WeakHashMap<>();
    private static volatile ImageLoader sInstance;

    private final Context context;

    public ImageLoader(Context context) {
        Context app = context != null ? context.getApplicationContext() : null;
        this.context = app != null ? app : context;
    }

    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                if (sInstance == null) {
                    sInstance = new ImageLoader(AppContextHolder.getAppContext());
                }
            }
        }
        return sInstance;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public Context getContext() {
        return context;
    }

    public Request load(String url) {
        return new Request(this, url == null ? null : Uri.parse(url), 0);
    }

    public Request load(Uri uri) {
        return new Request(this, uri, 0);
    }

    public Request load(File file) {
        return new Request(this, file == null ? null : Uri.fromFile(file), 0);
    }

    public Request load(int resId) {
        return new Request(this, null, resId);
    }

    /** Stops the pending load of the given view, if any. */
    public void cancelRequest(Object target) {
        synchronized (RUNNING) {
            Future<?> f = RUNNING.remove(target);
            if (f != null) {
                f.cancel(true);
            }
        }
    }

    /** One image request; configure it and end with into(...) or start(). */
    public static class Request {
        private final ImageLoader loader;
        private final Uri uri;
        private final int resId;
        private int width;
        private int height;
        private int placeholderRes;
        private Drawable placeholder;
        private int errorRes;
        private final List<BitmapTransformation> transformations = new ArrayList<>();
        private ImageLoadListener imageLoadListener;
        private LoadListener loadListener;
        private ImageListener<Drawable> imageListener;

        Request(ImageLoader loader, Uri uri, int resId) {
            this.loader = loader;
            this.uri = uri;
            this.resId = resId;
        }

        public Request resize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Request override(int width, int height) {
            return resize(width, height);
        }

        public Request placeholder(int resId) {
            this.placeholderRes = resId;
            return this;
        }

        public Request placeholder(Drawable drawable) {
            this.placeholder = drawable;
            return this;
        }

        public Request error(int resId) {
            this.errorRes = resId;
            return this;
        }

        public Request transform(BitmapTransformation transformation) {
            if (transformation != null) {
                transformations.add(transformation);
            }
            return this;
        }

        public Request apply(RequestOptions options) {
            if (options != null) {
                transformations.addAll(options.getTransformations());
                if (options.getPlaceholder() != 0) {
                    placeholderRes = options.getPlaceholder();
                }
                if (options.getError() != 0) {
                    errorRes = options.getError();
                }
                if (options.getWidth() > 0 && options.getHeight() > 0) {
                    resize(options.getWidth(), options.getHeight());
                }
            }
            return this;
        }

        public Request listener(ImageLoadListener listener) {
            this.imageLoadListener = listener;
            return this;
        }

        public Request listener(LoadListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Request listener(ImageListener<Drawable> listener) {
            this.imageListener = listener;
            return this;
        }

        /** Kept for callers that prepare and build a request before starting it. */
        public Request prepare() {
            return this;
        }

        public Request build() {
            return this;
        }

        /** Downloads the image to the file cache and reports the file to the listeners. */
        public void start() {
            submit(null, () -> {
                try {
                    File file = fetchFile();
                    MAIN.post(() -> {
                        if (imageLoadListener != null) imageLoadListener.onLoadSuccess(file, uri);
                        if (loadListener != null) loadListener.onSuccess(file, uri);
                    });
                } catch (Exception e) {
                    MAIN.post(() -> {
                        if (imageLoadListener != null) imageLoadListener.onLoadFailed(e, uri);
                        if (loadListener != null) loadListener.onFailure(e, uri);
                    });
                }
            });
        }

        public void into(ImageView view) {
            into(view, null);
        }

        public void into(final ImageView view, final ImageLoadCallback callback) {
            if (view == null) {
                return;
            }
            Drawable ph = placeholderDrawable();
            if (ph != null) {
                view.setImageDrawable(ph);
            }
            final Target<Drawable> target = new Target<>(view);
            deliver(view, new Delivery() {
                @Override
                public void ok(Bitmap bitmap, LoadSource from) {
                    BitmapDrawable drawable = new BitmapDrawable(resources(), bitmap);
                    boolean handled = imageListener != null
                            && imageListener.onResourceReady(drawable, model(), target, DataSource.of(from), true);
                    if (!handled) {
                        view.setImageDrawable(drawable);
                    }
                    target.setResource(drawable);
                    if (callback != null) callback.onSuccess();
                }

                @Override
                public void fail(Exception e) {
                    boolean handled = imageListener != null
                            && imageListener.onLoadFailed(new LoadError(e), model(), target, true);
                    if (!handled && errorRes != 0) {
                        view.setImageResource(errorRes);
                    }
                    if (callback != null) callback.onError(e);
                }
            });
        }

        public void into(final BitmapTarget target) {
            if (target == null) {
                return;
            }
            target.onPrepareLoad(placeholderDrawable());
            deliver(target, new Delivery() {
                @Override
                public void ok(Bitmap bitmap, LoadSource from) {
                    target.onBitmapLoaded(bitmap, from);
                }

                @Override
                public void fail(Exception e) {
                    target.onBitmapFailed(e, errorRes != 0 ? resources().getDrawable(errorRes) : null);
                }
            });
        }

        public void into(final BitmapLoadCallback callback) {
            if (callback == null) {
                return;
            }
            callback.onPrepareLoad(placeholderDrawable());
            deliver(callback, new Delivery() {
                @Override
                public void ok(Bitmap bitmap, LoadSource from) {
                    callback.onBitmapLoaded(bitmap, new Info(String.valueOf(model()), from, bitmap.getWidth(), bitmap.getHeight()));
                }

                @Override
                public void fail(Exception e) {
                    callback.onBitmapFailed(e, errorRes != 0 ? resources().getDrawable(errorRes) : null);
                }
            });
        }

        private interface Delivery {
            void ok(Bitmap bitmap, LoadSource from);

            void fail(Exception e);
        }

        private Object model() {
            return uri != null ? uri : resId;
        }

        private Resources resources() {
            return loader.context != null ? loader.context.getResources() : Resources.getSystem();
        }

        private Drawable placeholderDrawable() {
            if (placeholder != null) return placeholder;
            return placeholderRes != 0 ? resources().getDrawable(placeholderRes) : null;
        }

        private String cacheKey() {
            StringBuilder sb = new StringBuilder(String.valueOf(model())).append('@').append(width).append('x').append(height);
            for (BitmapTransformation t : transformations) {
                sb.append('|').append(t.key());
            }
            return sb.toString();
        }

        private void deliver(Object target, final Delivery delivery) {
            if (uri == null && resId == 0) {
                delivery.fail(new IllegalArgumentException("no image source"));
                return;
            }
            final String key = cacheKey();
            Bitmap cached = MEMORY.get(key);
            if (cached != null) {
                delivery.ok(cached, LoadSource.MEMORY);
                return;
            }
            submit(target, () -> {
                try {
                    LoadSource[] from = new LoadSource[1];
                    Bitmap bitmap = decode(from);
                    for (BitmapTransformation t : transformations) {
                        bitmap = t.transform(bitmap);
                    }
                    MEMORY.put(key, bitmap);
                    final Bitmap result = bitmap;
                    MAIN.post(() -> delivery.ok(result, from[0]));
                } catch (Exception e) {
                    Logger.w(TAG, "load failed " + model() + ": " + e);
                    MAIN.post(() -> delivery.fail(e));
                }
            });
        }

        private void submit(Object target, Runnable task) {
            Future<?> f = EXECUTOR.submit(task);
            if (target != null) {
                synchronized (RUNNING) {
                    Future<?> old = RUNNING.put(target, f);
                    if (old != null && old != f) {
                        old.cancel(true);
                    }
                }
            }
        }

        private Bitmap decode(LoadSource[] from) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            Bitmap bitmap;
            if (resId != 0) {
                BitmapFactory.decodeResource(resources(), resId, bounds);
                opts.inSampleSize = sampleSize(bounds);
                bitmap = BitmapFactory.decodeResource(resources(), resId, opts);
                from[0] = LoadSource.DISK;
            } else if ("content".equals(uri.getScheme()) || "android.resource".equals(uri.getScheme())) {
                try (InputStream in = loader.context.getContentResolver().openInputStream(uri)) {
                    BitmapFactory.decodeStream(in, null, bounds);
                }
                opts.inSampleSize = sampleSize(bounds);
                try (InputStream in = loader.context.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in, null, opts);
                }
                from[0] = LoadSource.DISK;
            } else {
                boolean remote = isRemote();
                File file = fetchFile();
                BitmapFactory.decodeFile(file.getPath(), bounds);
                opts.inSampleSize = sampleSize(bounds);
                bitmap = BitmapFactory.decodeFile(file.getPath(), opts);
                from[0] = remote ? LoadSource.NETWORK : LoadSource.DISK;
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + model());
            }
            if (width > 0 && height > 0 && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
            }
            return bitmap;
        }

        private int sampleSize(BitmapFactory.Options bounds) {
            int sample = 1;
            if (width > 0 && height > 0) {
                while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
                    sample *= 2;
                }
            }
            return sample;
        }

        private boolean isRemote() {
            String scheme = uri.getScheme();
            return "http".equals(scheme) || "https".equals(scheme);
        }

        /** The local file of this image, downloading it into the cache directory when remote. */
        File fetchFile() throws IOException {
            if (uri == null) {
                throw new IOException("no image uri");
            }
            if (!isRemote()) {
                String path = uri.getPath();
                if (path == null) throw new IOException("no path in " + uri);
                return new File(path);
            }
            File dir = new File(loader.context.getCacheDir(), "images");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, md5(uri.toString()));
            if (file.length() > 0) {
                return file;
            }
            File tmp = new File(dir, file.getName() + ".tmp");
            HttpURLConnection conn = (HttpURLConnection) new URL(uri.toString()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                if (conn.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + conn.getResponseCode() + " for " + uri);
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                conn.disconnect();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("cannot store " + file);
            }
            return file;
        }

        private static String md5(String s) {
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) sb.append(String.format("%02x", b));
                return sb.toString();
            } catch (Exception e) {
                return Integer.toHexString(s.hashCode());
            }
        }
    }
}
