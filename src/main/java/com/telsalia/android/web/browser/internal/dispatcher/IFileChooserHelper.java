package com.telsalia.android.web.browser.internal.dispatcher;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * H5 选择文件
 */
public interface IFileChooserHelper {
    /**
     * @return true 表示已回传给页面
     */
    boolean handleFileChooserResult(int requestCode, int resultCode, Intent data);

    void openFileChooser(ValueCallback<Uri> uploadMsg, String[] acceptTypes);

    /**
     * Android 5.0 及以上
     */
    void openFileChooserL(ValueCallback<Uri[]> filePathCallback, String[] acceptTypes);
}
