package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Lets a web page's file input choose files: starts the chooser from the page's activity (request
 * code 100) and hands the chosen URIs to the page when the activity passes the result on.
 */
public class FileChooserHelper {

    private static final int REQUEST_CODE = 100;

    private final Context context;
    private ValueCallback<Uri[]> callback;
    private ValueCallback<Uri> compatCallback;

    public FileChooserHelper(Context context) {
        this.context = context;
    }

    public void showFileChooser(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        this.callback = callback;
        if (!start(params.createIntent())) {
            deliver(android.app.Activity.RESULT_CANCELED, null);
        }
    }

    public void showCompatFileChooser(ValueCallback<Uri> callback, String acceptType) {
        openFileChooser(callback, acceptType, null);
    }

    public void openFileChooser(ValueCallback<Uri> callback, String acceptType, String capture) {
        this.compatCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        if (!start(Intent.createChooser(intent, null))) {
            deliver(android.app.Activity.RESULT_CANCELED, null);
        }
    }

    public void onActivityResult(int resultCode, Intent intent) {
        deliver(resultCode, intent);
    }

    private boolean start(Intent intent) {
        if (!(context instanceof Activity)) {
            return false;
        }
        try {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void deliver(int resultCode, Intent intent) {
        if (callback != null) {
            callback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            callback = null;
        }
        if (compatCallback != null) {
            compatCallback.onReceiveValue(resultCode == Activity.RESULT_OK && intent != null ? intent.getData() : null);
            compatCallback = null;
        }
    }
}
