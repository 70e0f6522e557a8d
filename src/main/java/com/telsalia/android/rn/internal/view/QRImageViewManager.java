/*
 * View manager registered as "QRImageView" that draws a QR code bitmap into a plain ImageView. The
 * bitmap is built from the "params" prop: a content string plus optional width and height, each
 * defaulting to 120.
 */
package com.telsalia.android.rn.internal.view;

import android.widget.ImageView;

import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.qr.QRUtil;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;

import javax.annotation.Nonnull;

public class QRImageViewManager extends SimpleViewManager<ImageView> {

    public final int defaultValue = 120;

    public String KEY_CONTENT = "content";
    public String KEY_WIDTH = "width";
    public String KEY_HEIGHT = "height";
    public String NAME = "QRImageView";

    public final static String TAG = "QRImageViewManager";

    @Nonnull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactProp(name = "params")
    public void setImageSource(ImageView view, ReadableMap params) {
        try {
            // Requires the bridge to pass a ReadableNativeMap; null (the prop removed) lands in
            // the catch below.
            ReadableNativeMap map = (ReadableNativeMap) params;
            HashMap<String, Object> hashMap = map.toHashMap();
            // toHashMap returns JS numbers as Double, so the cast followed by intValue truncates;
            // for example, a width of 150.7 becomes 150. A non-numeric value throws and falls into
            // the catch.
            int width = hashMap.containsKey(KEY_WIDTH) ? ((Double) hashMap.get(KEY_WIDTH)).intValue() : defaultValue;
            int height = hashMap.containsKey(KEY_HEIGHT) ? ((Double) hashMap.get(KEY_HEIGHT)).intValue() : defaultValue;
            // A missing content value passes null to the QR builder. If any Exception is thrown
            // here, only a fixed message is logged and the view keeps its previous image.
            view.setImageBitmap(QRUtil.createQRCodeBitmap(null, (String) hashMap.get(KEY_CONTENT), width, height));
        } catch (Exception e) {
            CRGTLog.e(TAG, "参数异常");
        }
    }

    @Nonnull
    @Override
    public ImageView createViewInstance(@Nonnull ThemedReactContext reactContext) {
        return new ImageView(reactContext);
    }
}
