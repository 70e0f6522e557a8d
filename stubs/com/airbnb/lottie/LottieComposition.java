// Stand-in for Lottie (not served here): the members this app calls.
package com.airbnb.lottie;

import android.content.Context;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The timing and size read from a Lottie JSON file (layers are not rendered by this stand-in). */
public class LottieComposition {
    private final int width;
    private final int height;
    private final float startFrame;
    private final float endFrame;
    private final float frameRate;

    LottieComposition(int width, int height, float startFrame, float endFrame, float frameRate) {
        this.width = width;
        this.height = height;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.frameRate = frameRate;
    }

    static LottieComposition fromJson(String json) throws org.json.JSONException {
        JSONObject o = new JSONObject(json);
        return new LottieComposition(o.optInt("w", 0), o.optInt("h", 0), (float) o.optDouble("ip", 0),
                (float) o.optDouble("op", 0), (float) o.optDouble("fr", 30));
    }

    static LottieComposition fromStream(InputStream in) throws IOException, org.json.JSONException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = is.read(buf)) != -1) out.write(buf, 0, n);
            return fromJson(out.toString("UTF-8"));
        }
    }

    static LottieComposition fromAsset(Context context, String fileName) throws IOException, org.json.JSONException {
        return fromStream(context.getAssets().open(fileName));
    }

    static LottieComposition fromRawRes(Context context, int rawRes) throws IOException, org.json.JSONException {
        return fromStream(context.getResources().openRawResource(rawRes));
    }

    public float getStartFrame() {
        return startFrame;
    }

    public float getEndFrame() {
        return endFrame;
    }

    public float getFrameRate() {
        return frameRate;
    }

    /** Duration in milliseconds. */
    public float getDuration() {
        return frameRate <= 0 ? 0 : (endFrame - startFrame) / frameRate * 1000f;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
