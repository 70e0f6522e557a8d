package com.se.business.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.se.semapsdk.LKMap;

import unnamed.BitmapTransformation;

/**
 * Crops a bitmap to a centred circle of the given radius (px) on a background colour, with an
 * optional ring of the given width and colour. Colours are resource ids.
 */
public class GlideCircleTransform implements BitmapTransformation {

    private final int radius;
    private final int colorRes;
    private final int borderWidth;
    private final int borderColorRes;

    public GlideCircleTransform(int radius, int colorRes) {
        this(radius, colorRes, 0, 0);
    }

    public GlideCircleTransform(int radius, int colorRes, int borderWidth, int borderColorRes) {
        this.radius = radius;
        this.colorRes = colorRes;
        this.borderWidth = borderWidth;
        this.borderColorRes = borderColorRes;
    }

    private static int color(int res) {
        Context context = LKMap.getApplicationContext();
        if (res == 0 || context == null) {
            return 0;
        }
        return context.getResources().getColor(res, null);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        int side = Math.min(source.getWidth(), source.getHeight());
        int r = radius > 0 ? Math.min(radius, side / 2) : side / 2;
        int size = r * 2;
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap scaled = side == size ? square : Bitmap.createScaledBitmap(square, Math.max(size, 1), Math.max(size, 1), true);
        Bitmap out = Bitmap.createBitmap(Math.max(size, 1), Math.max(size, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int bg = color(colorRes);
        if (bg != 0) {
            paint.setColor(bg);
            canvas.drawCircle(r, r, r, paint);
        }
        paint.setShader(new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawCircle(r, r, Math.max(r - borderWidth, 0), paint);
        if (borderWidth > 0) {
            Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
            ring.setStyle(Paint.Style.STROKE);
            ring.setStrokeWidth(borderWidth);
            ring.setColor(color(borderColorRes));
            canvas.drawCircle(r, r, r - borderWidth / 2f, ring);
        }
        return out;
    }

    @Override
    public String key() {
        return "circle" + radius + "," + colorRes + "," + borderWidth + "," + borderColorRes;
    }
}
