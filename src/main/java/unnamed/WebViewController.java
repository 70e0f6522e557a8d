package unnamed;

import android.content.Intent;

/**
 * A web view as its page drives it: the kernel's calls, plus loading later on the main thread and
 * passing on the page's activity results (file choosing).
 */
public interface WebViewController extends WebViewFactory.IWebView {
    void load(String url);

    void onActivityResult(int requestCode, int resultCode, Intent intent);
}
