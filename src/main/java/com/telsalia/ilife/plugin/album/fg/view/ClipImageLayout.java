/*
 * Stacks a zoomable image view under a crop border view, both filling the layout and sharing one
 * horizontal padding, and loads the picture for them from a file path. Decoded bitmaps are cached
 * per path behind soft references, so a repeat load can skip decoding until memory pressure clears
 * the entry. clip delegates to the image view.
 */
package com.telsalia.ilife.plugin.album.fg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import unnamed.BitmapUtils;

public class ClipImageLayout extends RelativeLayout {

    private ClipZoomImageView zoomImageView;
    private ClipImageBorderView borderView;
    private int horizontalPadding = 20;

    /**
     * Guarded by synchronizing on itself, because the decode thread writes it while the caller
     * reads it.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<>();

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        zoomImageView = new ClipZoomImageView(context);
        borderView = new ClipImageBorderView(context);


        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(zoomImageView, lp);
        this.addView(borderView, lp);

        // Converts the 20 dp default to pixels before passing it on, e.g. 60 px at a density of 3.
        horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                horizontalPadding, getResources().getDisplayMetrics());

        zoomImageView.setHorizontalPadding(horizontalPadding);
        borderView.setHorizontalPadding(horizontalPadding);
    }

    public void loadBitmapByPath(String path) {
        synchronized (bitmapCache) {
            if (bitmapCache.containsKey(path)) {
                // The soft reference may already be cleared, in which case the null bitmap falls
                // through to a fresh decode.
                Bitmap bitmap = bitmapCache.get(path).get();
                if (bitmap != null) {
                    // The cached bitmap is stored unrotated, so the rotation from BitmapUtils is
                    // applied again on every hit; only positive degrees rotate.
                    int degrees = BitmapUtils.getRotationDegrees(path);
                    if (degrees > 0) {
                        bitmap = BitmapUtils.rotateBitmap(degrees, bitmap);
                    }
                    zoomImageView.setImageBitmap(bitmap);
                    return;
                }
            }
        }
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 调整角度
                int degrees = BitmapUtils.getRotationDegrees(path);
                Bitmap bitmap = (Bitmap) msg.obj;
                if (degrees > 0) {
                    bitmap = BitmapUtils.rotateBitmap(degrees, bitmap);
                    zoomImageView.setImageBitmap(bitmap);
                } else {
                    zoomImageView.setImageBitmap(bitmap);
                }

            }
        };
        new Thread() {
            @Override
            public void run() {
                // Decoding runs off the calling thread; the result is cached first and then handed
                // to the handler, which rotates and displays it.
                Bitmap bitmap = BitmapFactory.decodeByteArray(BitmapUtils.readBytes(path), 0, BitmapUtils.readBytes(path).length);
                synchronized (bitmapCache) {
                    bitmapCache.put(path, new SoftReference<>(bitmap));
                }
                Message msg = handler.obtainMessage(0, bitmap);
                handler.sendMessage(msg);
            }
        }.start();
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.horizontalPadding = mHorizontalPadding;
    }

    public Bitmap clip() {
        return zoomImageView.clip();
    }
}
