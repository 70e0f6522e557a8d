// Stand-in for the UC U4 web engine (com.uc.webview.export.extension, not served here): the engine extensions of one web view: client, injected scripts, soft keyboard, snapshots.
package com.uc.webview.export.extension;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.webview.export.WebView;

public class UCExtension {
    public interface OnSoftKeyboardListener {
        boolean displaySoftKeyboard(String text, int textType, ValueCallback<String> callback);
        boolean hideSoftKeyboard();
        boolean onFinishComposingText();
    }

    /** Supplies scripts the engine injects into pages; type is a bit of the mask given when registering. */
    public static class InjectJSProvider {
        public String getJS(int type) {
            return null;
        }
        public String getJS(int type, String url) {
            return getJS(type);
        }
    }

    private final WebView mWebView;
    private UCClient mClient;
    private InjectJSProvider mInjectJSProvider;
    private int mInjectJSTypes;
    private OnSoftKeyboardListener mSoftKeyboardListener;

    public UCExtension(WebView webView) {
        mWebView = webView;
    }

    public void setClient(UCClient client) {
        mClient = client;
    }

    public void setInjectJSProvider(InjectJSProvider provider, int types) {
        mInjectJSProvider = provider;
        mInjectJSTypes = types;
    }

    public void setSoftKeyboardListener(OnSoftKeyboardListener listener) {
        mSoftKeyboardListener = listener;
    }

    /** Draws the part srcRect of the page into dstRect of bitmap; false when there is nothing to draw. */
    public boolean getCurrentPageSnapshot(Rect srcRect, Rect dstRect, Bitmap bitmap, boolean clearShadeFlag, int expectSampleScale) {
        View core = mWebView.getCoreView();
        if (bitmap == null || core == null || core.getWidth() == 0 || core.getHeight() == 0) {
            return false;
        }
        Rect src = srcRect != null ? srcRect : new Rect(0, 0, core.getWidth(), core.getHeight());
        Rect dst = dstRect != null ? dstRect : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (src.isEmpty() || dst.isEmpty()) {
            return false;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.clipRect(dst);
        canvas.translate(dst.left, dst.top);
        canvas.scale(dst.width() / (float) src.width(), dst.height() / (float) src.height());
        canvas.translate(-src.left, -src.top);
        core.draw(canvas);
        return true;
    }
}
