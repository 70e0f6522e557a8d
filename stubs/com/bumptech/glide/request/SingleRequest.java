// Stand-in for Glide (not served here): the members this app calls.
package com.bumptech.glide.request;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One load: shows the placeholder, fetches the bytes (resource, file, content Uri or URL through the
 * disk cache) on a worker thread, decodes and transforms them, and hands the result to the target on
 * the main thread. A newer load into the same view replaces an older one.
 */
public final class SingleRequest<R> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<View, SingleRequest<?>> ACTIVE = new WeakHashMap<>();
    private static final int MAX_SIDE = 2048;

    private final Glide glide;
    private final Context context;
    private final Object model;
    private final Class<R> transcodeClass;
    private final RequestOptions options;
    private final RequestListener<R> listener;
    private final Target<R> target;
    private final View view;

    public SingleRequest(Glide glide, Context context, Object model, Class<R> transcodeClass,
                         RequestOptions options, RequestListener<R> listener, Target<R> target, View view) {
        this.glide = glide;
        this.context = context;
        this.model = model;
        this.transcodeClass = transcodeClass;
        this.options = options.copy();
        this.listener = listener;
        this.target = target;
        this.view = view;
    }

    /** Starts the load; call on the main thread. */
    public void begin() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MAIN.post(this::begin);
            return;
        }
        if (view != null) ACTIVE.put(view, this);
        if (model == null) {
            Drawable fallback = drawable(options.fallbackDrawable, options.fallbackId);
            if (fallback == null) fallback = drawable(options.errorDrawable, options.errorId);
            fail(new GlideException("Received null model"), fallback);
            return;
        }
        target.onLoadStarted(drawable(options.placeholderDrawable, options.placeholderId));
        String key = cacheKey();
        Bitmap cached = transcodeClass == File.class || transcodeClass == GifDrawable.class ? null : glide.getMemoryCache().get(key);
        if (cached != null) {
            succeed(toTranscode(cached), DataSource.MEMORY_CACHE);
            return;
        }
        glide.getExecutor().execute(() -> {
            try {
                Object result = load(key);
                MAIN.post(() -> succeed(result, DataSource.REMOTE));
            } catch (Throwable t) {
                MAIN.post(() -> fail(new GlideException("Failed to load resource " + model, t),
                        drawable(options.errorDrawable, options.errorId)));
            }
        });
    }

    private boolean isCurrent() {
        return view == null || ACTIVE.get(view) == this;
    }

    @SuppressWarnings("unchecked")
    private void succeed(Object result, DataSource source) {
        if (!isCurrent()) return;
        if (view != null) ACTIVE.remove(view);
        R resource = (R) result;
        if (listener != null && listener.onResourceReady(resource, model, target, source, true)) return;
        target.onResourceReady(resource, null);
    }

    private void fail(GlideException e, Drawable errorDrawable) {
        if (!isCurrent()) return;
        if (view != null) ACTIVE.remove(view);
        if (listener != null && listener.onLoadFailed(e, model, target, true)) return;
        target.onLoadFailed(errorDrawable);
    }

    private Drawable drawable(Drawable d, int id) {
        if (d != null) return d;
        if (id == 0 || id == -1) return null;
        try {
            return context.getDrawable(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String cacheKey() {
        return model + "|" + transcodeClass.getSimpleName() + "|" + options.overrideWidth + "x" + options.overrideHeight
                + "|" + options.format + "|" + (options.transformation == null ? 0 : options.transformation.hashCode());
    }

    // ---- worker thread ----

    private Object load(String key) throws Exception {
        if (model instanceof Integer) return loadResource((Integer) model, key);
        File file = fetchToFile();
        if (transcodeClass == File.class) return file;
        byte[] bytes = readAll(new FileInputStream(file));
        return decode(bytes, key);
    }

    private Object loadResource(int id, String key) throws Exception {
        if (transcodeClass == File.class) throw new IOException("A resource id has no file");
        InputStream raw = context.getResources().openRawResource(id);
        byte[] bytes;
        try {
            bytes = readAll(raw);
        } catch (IOException e) {
            bytes = null;
        }
        Bitmap bitmap = bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions(bytes));
        if (bitmap == null || isGif(bytes)) {
            if (bytes != null && isGif(bytes) && transcodeClass != Bitmap.class) return decode(bytes, key);
            // not a bitmap file (e.g. a vector or shape drawable): draw it into a bitmap
            Drawable d = context.getDrawable(id);
            if (d == null) throw new IOException("No drawable for resource " + id);
            if (transcodeClass == Drawable.class && options.transformation == null) return d;
            int w = options.overrideWidth > 0 ? options.overrideWidth : Math.max(1, d.getIntrinsicWidth());
            int h = options.overrideHeight > 0 ? options.overrideHeight : Math.max(1, d.getIntrinsicHeight());
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            d.setBounds(0, 0, w, h);
            d.draw(new Canvas(bitmap));
        }
        return finish(bitmap, key);
    }

    private File fetchToFile() throws IOException {
        if (model instanceof File) return (File) model;
        Uri uri = model instanceof Uri ? (Uri) model : null;
        String s = String.valueOf(model);
        if (uri == null) {
            if (s.startsWith("http://") || s.startsWith("https://")) return download(s);
            if (s.contains("://")) uri = Uri.parse(s);
            else return new File(s);
        }
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) return download(uri.toString());
        if (ContentResolver.SCHEME_FILE.equals(scheme)) return new File(uri.getPath());
        File out = new File(Glide.getPhotoCacheDir(context), hash(uri.toString()) + ".tmp");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) throw new IOException("Cannot open " + uri);
        copy(in, out);
        return out;
    }

    private File download(String url) throws IOException {
        File dir = Glide.getPhotoCacheDir(context);
        File cached = new File(dir, hash(url) + ".0");
        if (cached.isFile() && cached.length() > 0) return cached;
        int timeout = options.timeoutMs > 0 ? options.timeoutMs : 2500;
        String location = url;
        for (int redirects = 0; redirects < 5; redirects++) {
            HttpURLConnection conn = (HttpURLConnection) new URL(location).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setInstanceFollowRedirects(false);
            int code = conn.getResponseCode();
            if (code / 100 == 3) {
                String next = conn.getHeaderField("Location");
                conn.disconnect();
                if (next == null) throw new IOException("Redirect without Location");
                location = new URL(new URL(location), next).toString();
                continue;
            }
            if (code / 100 != 2) {
                conn.disconnect();
                throw new IOException("HTTP " + code + " for " + location);
            }
            File tmp = new File(dir, hash(url) + ".part");
            try {
                copy(conn.getInputStream(), tmp);
            } finally {
                conn.disconnect();
            }
            if (!tmp.renameTo(cached)) throw new IOException("Cannot write cache file " + cached);
            return cached;
        }
        throw new IOException("Too many redirects for " + url);
    }

    private Object decode(byte[] bytes, String key) throws IOException {
        if (transcodeClass == GifDrawable.class || (transcodeClass == Drawable.class && isGif(bytes) && options.transformation == null)) {
            Movie movie = Movie.decodeByteArray(bytes, 0, bytes.length);
            if (movie == null) throw new IOException("Not a GIF: " + model);
            return new GifDrawable(movie);
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, decodeOptions(bytes));
        if (bitmap == null) throw new IOException("Cannot decode image: " + model);
        return finish(bitmap, key);
    }

    private Object finish(Bitmap bitmap, String key) {
        if (options.transformation != null) {
            bitmap = options.transformation.transform(context, bitmap, options.overrideWidth, options.overrideHeight);
        }
        glide.getMemoryCache().put(key, bitmap);
        return toTranscode(bitmap);
    }

    private Object toTranscode(Bitmap bitmap) {
        if (transcodeClass == Bitmap.class) return bitmap;
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private BitmapFactory.Options decodeOptions(byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int reqW = options.overrideWidth > 0 ? options.overrideWidth : MAX_SIDE;
        int reqH = options.overrideHeight > 0 ? options.overrideHeight : MAX_SIDE;
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= reqW && bounds.outHeight / (sample * 2) >= reqH) sample *= 2;
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) sample *= 2;
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        o.inPreferredConfig = options.format == DecodeFormat.PREFER_RGB_565 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        return o;
    }

    private static boolean isGif(byte[] b) {
        return b != null && b.length > 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F' && b[3] == '8';
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static void copy(InputStream in, File out) throws IOException {
        try (InputStream is = in; FileOutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[16 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) os.write(buf, 0, n);
        }
    }

    private static String hash(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return Integer.toHexString(s.hashCode());
        }
    }
}
