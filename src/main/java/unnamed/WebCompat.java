package unnamed;

/**
 * What a web page's host reads of the web view and sets of its settings, whichever kernel draws it.
 */
public final class WebCompat {

    private WebCompat() {
    }

    public interface WebView {
        String getTitle();

        boolean canGoBack();
    }

    public interface Settings {
        void setAllowFileAccess(boolean allow);

        void setTextZoom(int textZoom);

        void setAllowFileAccessFromFileURLs(boolean allow);

        void setAllowUniversalAccessFromFileURLs(boolean allow);
    }
}
