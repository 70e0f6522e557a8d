package com.telsalia.checkface.camera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowView;

/**
 * The device camera's preview on a TextureView: the host has no camera, so the current frame is a
 * drawn face-like picture (an oval on a background) of the view's size, at least 240 dp square.
 */
@Implements(TextureView.class)
public class ShadowCameraTextureView extends ShadowView {
    @RealObject
    private TextureView realTextureView;

    private static int frames;

    @Implementation
    protected Bitmap getBitmap() {
        float density = realTextureView.getResources().getDisplayMetrics().density;
        int min = (int) (240 * density) + 1;
        int w = Math.max(realTextureView.getWidth(), min);
        int h = Math.max(realTextureView.getHeight(), min);
        Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.rgb(200, 200, 190));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(230, 190, 160));
        int shift = (frames++ % 5) * 2;
        canvas.drawOval(w / 4f + shift, h / 6f, w * 3 / 4f + shift, h * 2 / 3f, paint);
        return frame;
    }
}
