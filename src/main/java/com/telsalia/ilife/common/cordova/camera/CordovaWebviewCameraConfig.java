package com.telsalia.ilife.common.cordova.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.telsalia.ilife.xlog.CRGTLog;

import java.io.File;

/**
 * Serves the file inputs of an H5 page in the Cordova activity: takes a photo with the camera
 * (saved to a cache file shared through the app's FileProvider) or lets the user pick images, and
 * hands the result to the callback the WebView gave (mUploadCallbackAboveL, or mUploadMessage on
 * old WebViews). Every path ends with one callback answer, null when cancelled.
 */
public class CordovaWebviewCameraConfig {

    private static final String TAG = "CordovaCameraConfig";
    /** Request code of the camera and of the gallery picker. */
    public static final int REQUEST_CODE = 1;
    public static final int REQUEST_CAMERA_PERMISSION = 0x1201;

    public ValueCallback<Uri[]> mUploadCallbackAboveL;
    public ValueCallback<Uri> mUploadMessage;

    private final Activity mActivity;
    private final WebView mWebView;
    private Uri mImageUri;

    public CordovaWebviewCameraConfig(Activity activity, WebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }

    /** A new file path in the app's cache for the next photo. */
    public String createPicPath() {
        File base = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
        File dir = new File(base, "cordova_camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }

    /**
     * Takes a photo into path when the camera permission is granted. Without it the permission is
     * asked for and the page's file input is answered with nothing.
     */
    public void checkPermissionAndTake(String path, int requestCode) {
        if (mActivity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mActivity.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            onActivityResultAboveL(requestCode, Activity.RESULT_CANCELED, null);
            return;
        }
        try {
            File file = new File(path);
            mImageUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            CRGTLog.e(TAG, "take photo failed: " + e);
            cleanImageUri();
            onActivityResultAboveL(requestCode, Activity.RESULT_CANCELED, null);
        }
    }

    /** Opens the system picker for images. */
    public void onShowFileChooser() {
        cleanImageUri();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        if (mUploadCallbackAboveL != null) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            mActivity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE);
        } catch (Exception e) {
            CRGTLog.e(TAG, "no picker: " + e);
            onActivityResultAboveL(REQUEST_CODE, Activity.RESULT_CANCELED, null);
        }
    }

    /** Forgets the photo of the last camera request. */
    public void cleanImageUri() {
        mImageUri = null;
    }

    /** Called from the activity's onActivityResult; other request codes are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        onActivityResultAboveL(requestCode, resultCode, data);
    }

    /**
     * Answers the pending file input: the picked images, or the photo just taken, or null when
     * cancelled. Each callback is answered at most once.
     */
    public void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            results = pickedUris(data);
            if (results == null && mImageUri != null) {
                results = new Uri[]{mImageUri};
            }
        }
        cleanImageUri();
        if (mUploadCallbackAboveL != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(results == null || results.length == 0 ? null : results[0]);
            mUploadMessage = null;
        }
    }

    private static Uri[] pickedUris(Intent data) {
        if (data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        if (clip != null && clip.getItemCount() > 0) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }
}
