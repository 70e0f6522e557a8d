// Stand-in for vendor mini-program container SDK (com.mpaas.mriver.integration.view.menu.blur, host runtime, not rebuilt): a cheap blur: down-sample, box-blur the small picture, scale back up, then tint.
package com.mpaas.mriver.integration.view.menu.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class Blur {
    public static Bitmap of(Context context, Bitmap source, BlurFactor factor) {
        if (source == null || factor == null) {
            return null;
        }
        int sampling = Math.max(1, factor.sampling);
        int width = factor.width > 0 ? factor.width : source.getWidth();
        int height = factor.height > 0 ? factor.height : source.getHeight();
        int sw = Math.max(1, width / sampling);
        int sh = Math.max(1, height / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, sw, sh, true).copy(Bitmap.Config.ARGB_8888, true);
        boxBlur(small, 2);
        Bitmap out = Bitmap.createScaledBitmap(small, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        if (factor.color != 0) {
            new Canvas(out).drawColor(factor.color);
        }
        return out;
    }

    private static void boxBlur(Bitmap bmp, int radius) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int[] px = new int[w * h];
        int[] tmp = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        pass(px, tmp, w, h, radius, true);
        pass(tmp, px, w, h, radius, false);
        bmp.setPixels(px, 0, w, 0, 0, w, h);
    }

    private static void pass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = in[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
