package unnamed;

import android.graphics.Bitmap;

/**
 * Receives a web view's page events: loading, errors, progress, title.
 */
public interface WebEventDispatcher {
    boolean shouldOverrideUrlLoading(WebCompat.WebView view, String url);

    void onPageStarted(WebCompat.WebView view, String url, Bitmap favicon);

    void onScaleChanged(WebCompat.WebView view, float oldScale, float newScale);

    void onPageFinished(WebCompat.WebView view, String url);

    void onReceivedError(WebCompat.WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebCompat.WebView view, int newProgress);

    void onReceivedTitle(WebCompat.WebView view, String title);

    void onReceivedSslError();
}
