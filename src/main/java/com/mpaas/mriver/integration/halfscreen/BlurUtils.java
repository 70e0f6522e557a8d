/*
 * Makes a Gaussian-blurred copy of a bitmap with RenderScript's intrinsic blur filter. Any
 * throwable is logged and yields null, and API levels at or below JELLY_BEAN get null without an
 * attempt.
 */
package com.mpaas.mriver.integration.halfscreen;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

/**
 * 底部弹窗高斯模糊处理
 *
 */
public class BlurUtils {

    public static final String TAG = "BlurUtils";

    public static final int DEFAULT_BLUR_RADIUS = 12;

    public static Bitmap blur(Context context, Bitmap bitmap) {
        return blur(context, bitmap, DEFAULT_BLUR_RADIUS);
    }

    /**
     * ScriptIntrinsicBlur accepts radii above 0 and up to 25. An out-of-range radius throws, which
     * is caught here and turns into a null result.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        //Add try catch to avoid crash
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            RenderScript rs = null;
            Allocation input = null;
            Allocation output = null;
            ScriptIntrinsicBlur blur = null;
            try {
                rs = RenderScript.create(context);
                input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                        Allocation.USAGE_SCRIPT);
                output = Allocation.createTyped(rs, input.getType());
                blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                blur.setRadius(radius);
                blur.setInput(input);
                blur.forEach(output);
                // The blur is written into a mutable copy with the source's config, so the
                // caller's bitmap is left unchanged.
                Bitmap bmpOut = bitmap.copy(bitmap.getConfig(), true);
                output.copyTo(bmpOut);
                return bmpOut;
            } catch (Throwable t) {
                RVLogger.e(TAG, t);
            } finally {
                if (input != null) {
                    input.destroy();
                }
                if (output != null) {
                    output.destroy();
                }
                if (blur != null) {
                    blur.destroy();
                }
                if (rs != null) {
                    rs.destroy();
                }
            }
        }
        return null;
    }
}
