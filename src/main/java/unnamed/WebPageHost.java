package unnamed;

import android.graphics.Bitmap;

import java.io.File;

/**
 * A web page's host activity as the JS bridge drives it, with sharing and the preview flag.
 */
public interface WebPageHost extends WebViewPage {
    void updateRightTopIcon();

    void showShareDialog(boolean showBar, String title, String desc, String url, String picUrl, Bitmap image,
                         ShareHelper.Callback callback);

    void share(String title, String desc, String url, Bitmap image, File file, ShareHelper.Callback callback);

    int getPreviewFlag();
}
