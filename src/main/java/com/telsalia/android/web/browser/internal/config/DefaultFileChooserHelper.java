/*
 * Lets a web page's file input pick an image through an in-app album page and returns the first
 * chosen path to WebView. Both open methods store their callback in a static field and then route
 * to "album/ImageGridPage" with the camera shown, single selection and FILE_CHOOSER_REQUEST_CODE.
 * The hosting activity must pass its result to handleFileChooserResult. That method answers
 * whichever callback is set, preferring the array form, and then clears both fields. acceptTypes
 * is passed along but not read.
 */
package com.telsalia.android.web.browser.internal.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import com.telsalia.android.web.browser.internal.dispatcher.IFileChooserHelper;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;

import java.io.File;
import java.util.ArrayList;

/**
 * 实现上传文件与获取图片功能
 */

public class DefaultFileChooserHelper implements IFileChooserHelper {
    public static final int FILE_CHOOSER_REQUEST_CODE = 12345111;
    public static final String KEY_PICS = "pics";
    /**
     * These two fields are static, so they are shared by every instance. A second open before the
     * result arrives replaces the pending callback.
     */
    public static ValueCallback<Uri> sFileChooserMessage;
    public static ValueCallback<Uri[]> sFileChooserMessageAboveL;

    public Activity mActivity;

    public DefaultFileChooserHelper(Activity activity) {
        mActivity = activity;
    }

    @Override
    public boolean handleFileChooserResult(int requestCode, int resultCode, Intent data) {
        boolean result = false;
        // Any other result, such as another request code, a cancel or no "pics" extra, goes to the
        // else branch and answers the pending callback with null.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK && data.hasExtra(KEY_PICS)) {
            ArrayList<String> pics = data.getStringArrayListExtra(KEY_PICS);
            Uri uri = getImageUri(pics);
            if (sFileChooserMessageAboveL != null) {
                if (uri != null) {
                    // uri is null when "pics" is null or empty, and the array callback then
                    // receives null rather than an empty array.
                    sFileChooserMessageAboveL.onReceiveValue(new Uri[]{uri});
                } else {
                    sFileChooserMessageAboveL.onReceiveValue(null);
                }
                result = true;
            } else if (sFileChooserMessage != null) {
                sFileChooserMessage.onReceiveValue(uri);
                result = true;
            }
        } else {
            if (sFileChooserMessageAboveL != null) {
                sFileChooserMessageAboveL.onReceiveValue(null);
                result = true;
            } else if (sFileChooserMessage != null) {
                sFileChooserMessage.onReceiveValue(null);
                result = true;
            }
        }
        // Both fields are cleared after every call, even one that answered nothing, so each stored
        // callback gets at most one answer.
        sFileChooserMessageAboveL = null;
        sFileChooserMessage = null;
        return result;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String[] acceptTypes) {
        sFileChooserMessage = uploadMsg;
        openFileChooser(acceptTypes);
    }

    @Override
    public void openFileChooserL(ValueCallback<Uri[]> filePathCallback, String[] acceptTypes) {
        sFileChooserMessageAboveL = filePathCallback;
        openFileChooser(acceptTypes);
    }

    private void openFileChooser(String[] acceptTypes) {
        if (mActivity != null) {
            ParamBuilder builder = new ParamBuilder();
            builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            builder.withBoolean("is_show_camera", true);
            builder.withBoolean("is_multi_model", false);
            builder.setRequestCode(FILE_CHOOSER_REQUEST_CODE);
            Protocol_2.to(mActivity, "album/ImageGridPage", builder);
        }
    }

    /**
     * 将图片路径数组中的第一张转换为Uri
     */
    private Uri getImageUri(ArrayList<String> images) {
        if (images != null && images.size() > 0) {
            return Uri.fromFile(new File(images.get(0)));
        }
        return null;
    }
}
