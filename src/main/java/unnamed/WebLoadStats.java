package unnamed;

/**
 * One web page's load statistics: creation, the url, start/finish/error times and how the page
 * ended (back, invalid url, init error, no web view); {@link #report} sends them once.
 */
public class WebLoadStats {

    private long createTime;
    private long startTime = -1;
    private long finishTime = -1;
    private String url;
    private int errorCode;
    private String outcome = "ok";
    private boolean sslError;
    private boolean back;
    private boolean reported;

    public void markCreate() {
        createTime = System.currentTimeMillis();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void markNoWebView() {
        outcome = "no_webview";
    }

    public void markInitError() {
        outcome = "init_error";
    }

    public void markInvalidUrl() {
        outcome = "invalid_url";
    }

    public void markBack() {
        back = true;
    }

    public void onPageStarted(String url, boolean redirect) {
        if (startTime < 0 || !redirect) {
            startTime = System.currentTimeMillis();
        }
    }

    public void onPageFinished(String url, boolean redirect) {
        finishTime = System.currentTimeMillis();
    }

    public void onReceivedError(String url, int errorCode, boolean redirect) {
        this.errorCode = errorCode;
    }

    public void onSslError() {
        sslError = true;
    }

    public synchronized void report(boolean fullScreen) {
        if (reported) {
            return;
        }
        reported = true;
        long load = startTime >= 0 && finishTime >= startTime ? finishTime - startTime : -1;
        Logger.i("WebLoadStats", url + " " + outcome + " created " + createTime + " load " + load + "ms error "
                + errorCode + " ssl " + sslError + " back " + back + " fullScreen " + fullScreen);
        StatManager.getInstance().recordEvent("t_webview_load_" + outcome);
    }
}
