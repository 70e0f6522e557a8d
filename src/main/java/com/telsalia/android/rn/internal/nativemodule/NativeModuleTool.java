/*
 * Exposes three React Native calls: an image picker that returns one file path from either a
 * gallery page or the system camera, a JPEG compressor that returns Base64 text, and a call that
 * passes a url, header map and body to HttpUrlConnect12306 and returns its response as JSON.
 * chooseImage stores the JS promise in currentPromise, sets isOpen, and starts either openAlbum
 * or, through the permission callback, takePhoto. The result comes back through onActivityResult,
 * which settles that same promise through onSuccess or onResultError. Both of those clear isOpen,
 * so a new pick is accepted only after the previous one has settled. compressBitmap and http12306
 * are independent of that state, settle their own promise directly and report most failures by
 * resolving an empty string.
 */
package com.telsalia.android.rn.internal.nativemodule;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.telsalia.android.libalbum.view.ImageGridPage;
import com.telsalia.android.tools.CRGTBase64;
import com.telsalia.clientproxy.entitis.InfoFrom12306;
import com.telsalia.clientproxy.http.HttpUrlConnect12306;
import com.telsalia.ilife.permission.CrgtPermissionHelper;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.uilib.toast.CRGTToastUtil;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片库工具
 */
public class NativeModuleTool extends AbstractReactContextBaseJavaModule implements ActivityEventListener {
    public static final String NAME = "GCTRNTool";

    /**
     * Error codes passed to Promise.reject as its code argument; RESULT_ERROR covers setup,
     * permission and data failures, and RESULT_CANCEL is used when a picker comes back without a
     * result.
     */
    public static final String ACTIVITY_ERROR_CODE = "-1";
    public static final String RESULT_ERROR = "2";
    public static final String RESULT_CANCEL = "0";
    public static final String CAMERA_IS_NOT_AVAILABLE = "-2";
    /**
     * Request codes that onActivityResult uses to tell the gallery result from the camera result.
     */
    public static final int IMAGE_PICKER_REQUEST = 666;
    public static final int CAMERA_PICKER_REQUEST = 888;

    public final String KEY_PATH = "file_path";
    public final String FILE_SIZE = "file_size";
    public final String KEY_CAMERA = "is_camera";

    public final String KEY_URL = "key_url";
    public final String KEY_HEADER = "key_header";
    public final String KEY_BODY = "key_body";

    /**
     * Promise of the pick started by chooseImage, settled later by onSuccess or onResultError;
     * only one pick is tracked at a time.
     */
    public Promise currentPromise;
    /**
     * True while a pick is pending; chooseImage rejects new calls while it is set, and onSuccess
     * and onResultError reset it.
     */
    public boolean isOpen = false;
    /**
     * Camera output path, set in the permission callback before takePhoto and read back by
     * onActivityResult when the camera returns RESULT_OK.
     */
    public String photoPath = "";

    public NativeModuleTool(ReactApplicationContext reactContext) {
        super(reactContext);
        reactContext.addActivityEventListener(this);
    }

    /**
     * Accepts either the back-camera feature or the any-camera feature, so a device with only a
     * front camera still counts as having one.
     */
    private boolean isCameraAvailable(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) ||
                activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Starts ImageGridPage for IMAGE_PICKER_REQUEST with the three boolean extras set to false;
     * the chosen path comes back as the first entry of the "pics" string list read in
     * onActivityResult.
     */
    private void openAlbum() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity == null) {
            onResultError(RESULT_ERROR, "Activity doesn't exist");
            return;
        }
        Intent intent = new Intent(currentActivity, ImageGridPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("is_show_camera", false);
        intent.putExtra("is_multi_model", false);
        intent.putExtra("is_crop", false);
        currentActivity.startActivityForResult(intent, IMAGE_PICKER_REQUEST);
    }

    @ReactMethod
    public void chooseImage(ReadableMap option, Promise promise) {
        // A null option or an unfinished earlier pick rejects this promise directly, leaving
        // currentPromise and isOpen unchanged, so the pending pick still settles its own promise.
        if (option == null || isOpen) {
            promise.reject(RESULT_ERROR, "params doesn't exist");
            return;
        }
        // From here on every failure goes through onResultError, which rejects this promise and
        // clears isOpen.
        currentPromise = promise;
        isOpen = true;
        boolean isCamera = getSafeBoolean(option, KEY_CAMERA);
        final Activity activity = getCurrentActivity();
        if (activity == null) {
            onResultError(RESULT_ERROR, "Activity doesn't exist");
            return;
        }
        // The camera check runs only when the camera is chosen; an album pick needs no camera.
        if (isCamera && !isCameraAvailable(activity)) {
            onResultError(RESULT_ERROR, "Camera not available");
            return;
        }
        if (isCamera) {
            // onGranted generates a fresh file path and launches the camera, while onDenied and
            // onError reject the pick with RESULT_ERROR.
            CrgtPermissionHelper.requestPermissions(
                    activity, new CrgtPermissionHelper.PermissionListener() {
                        @Override
                        public void onGranted() {
                            //有权限
                            photoPath = getPhotoPath();
                            // photoPath is stored in the field before launching so
                            // onActivityResult can resolve with the same path once the camera
                            // finishes.
                            takePhoto(activity, photoPath, CAMERA_PICKER_REQUEST);
                        }

                        @Override
                        public void onDenied() {
                            onResultError(RESULT_ERROR, "Permissions onDenied");
                        }

                        @Override
                        public void onError() {
                            onResultError(RESULT_ERROR, "Permissions onError");
                        }
                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            openAlbum();
        }
    }

    /**
     * @param params file_path 文件路径 file_size 目标大小，以KB为单位
     * @param promise 返回压缩后图片的Base64字符串
     */
    @ReactMethod
    public void compressBitmap(ReadableMap params, Promise promise) {
        // Without a file_path key the call resolves an empty string; an empty path only logs, then
        // decodes to null and also resolves an empty string.
        if (params.hasKey(KEY_PATH)) {
            int size = getSafeInt(params, FILE_SIZE);
            String filePath = getSafeString(params, KEY_PATH);
            if (TextUtils.isEmpty(filePath)) {
                CRGTLog.d("NativeModuleTool", "checkParamsFilePath");
            }
            ByteArrayOutputStream baos = null;
            try {
                filePath = filePath.replace("file:", "");
                baos = new ByteArrayOutputStream();
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    promise.resolve("");
                    return;
                }
                // The first encoding at quality 100 is returned as is when it already fits the
                // target size.
                int options = 100;
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
                // A missing or zero file_size means a 1024 KB target.
                if (size == 0) {
                    size = 1024;
                }
                // Sizes compare in whole kilobytes by integer division, so 1,049,599 bytes counts
                // as 1024 KB and passes a 1024 target. Each pass re-encodes at the current quality
                // and then lowers it by 5, so the qualities tried are 100, 95, down to 15; after
                // the pass at 15, options is 10 and the loop stops even if the image is still
                // larger than the target.
                while (options > 10 && baos.toByteArray().length / 1024 > size) {
                    baos.reset();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                    options -= 5;//每次都减少5
                }
                // The Base64 text comes from whatever the last pass wrote.
                String encodedImage = CRGTBase64.getEncoder().encodeToString(baos.toByteArray());

                if (promise != null) {
                    promise.resolve(encodedImage);
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            } catch (Exception e) {
                // Any decoding, encoding or Base64 failure resolves an empty string rather than
                // rejecting, matching the result for an unreadable file.
                resolveEmptyPromise(promise);
                CRGTLog.d("NativeModuleTool", "checkParams");
            } finally {
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            CRGTLog.d("NativeModuleTool", "checkParams");
            resolveEmptyPromise(promise);
        }
    }

    /**
     * Resolves "" when a promise is present; used by compressBitmap and http12306 for missing
     * input and caught exceptions.
     */
    private void resolveEmptyPromise(Promise promise) {
        if (promise != null) {
            promise.resolve("");
        }
    }

    /**
     * Builds a path in the Pictures folder of external storage, named IMG_ plus a yyyyMMdd_HHmmss
     * timestamp, so two calls within the same second give the same file name.
     */
    public String getPhotoPath() {
        String photoPath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator;
        String path = "IMG_" + DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA))
                + ".jpg";
        photoPath = photoPath + path;
        return photoPath;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * Sends the request inside this call and resolves with the converted response through
     * RNHybridCallback; an empty url or any exception resolves an empty string instead.
     */
    @ReactMethod
    public void http12306(ReadableMap param, Promise promise) {
        try {
            HttpUrlConnect12306 request12306 = new HttpUrlConnect12306();
            String url = getSafeString(param, KEY_URL);
            HashMap header = getSafeHashMap(param, KEY_HEADER);
            String body = getSafeString(param, KEY_BODY);
            if (TextUtils.isEmpty(url)) {
                resolveEmptyPromise(promise);
            } else {
                InfoFrom12306 response = request12306.send(url, header, body);
                // The JSONObject becomes a React map in RNHybridCallback.onSuccess, which rejects
                // the promise if that conversion throws a JSONException.
                JSONObject jsonObject = new InfoFrom12306Converter().convert(response);
                RNHybridCallback callback = new RNHybridCallback(promise);
                callback.onSuccess(0, jsonObject);
            }
        } catch (Exception e) {
            resolveEmptyPromise(promise);
        }
    }

    /**
     * 将InfoFrom12306转换为JSON的工具类。
     */
    public static class InfoFrom12306Converter {
        /**
         * Returns an empty JSON object for a null model; otherwise the object holds base64Str and
         * a header object built from the copied header map.
         */
        public JSONObject convert(InfoFrom12306 model) throws JSONException {
            JSONObject object = new JSONObject();
            if (null != model) {
                object.put("base64Str", model.getBase64Str());
                object.put("" +
                        "header", new JSONObject(convert(model.getHeader())));
            }
            return object;
        }

        /**
         * Copies each header list into a new ArrayList keyed by header name, giving JSONObject a
         * plain map to wrap; a null header map returns null.
         */
        private Map<String, List<String>> convert(Map<String, List<String>> header) {
            if (null == header) {
                return null;
            }
            Map<String, List<String>> map = new HashMap<>();
            for (Map.Entry<String, List<String>> entry : header.entrySet()) {
                String key = entry.getKey();
                // A null key is stored under the text "null" because JSON object names cannot be
                // null.
                if (null == key) {
                    map.put("null", new ArrayList<String>(entry.getValue()));
                } else {
                    map.put(key, new ArrayList<String>(entry.getValue()));
                }
            }
            return map;
        }
    }

    /**
     * Receives results for activities started from the current React activity; only the two picker
     * request codes are handled, and any other request code is ignored.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // A gallery result with data is checked for paths whatever resultCode says; the first path
        // is used, and an empty or missing list rejects with Data Error.
        if (requestCode == IMAGE_PICKER_REQUEST && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("pics");
            if (paths != null && paths.size() > 0) {
                onSuccess(paths.get(0));
            } else {
                onResultError(RESULT_ERROR, "Data Error");
            }
        } else if (requestCode == CAMERA_PICKER_REQUEST && resultCode == Activity.RESULT_OK) {
            onSuccess(photoPath);
        } else if (requestCode == IMAGE_PICKER_REQUEST || requestCode == CAMERA_PICKER_REQUEST) {
            // Reached for a gallery result without data or a camera result other than RESULT_OK,
            // and both are reported as a user cancel with RESULT_CANCEL.
            onResultError(RESULT_CANCEL, "Usr cancel");
        }
    }

    /**
     * Clears isOpen even when no promise is stored, so a later chooseImage is accepted.
     */
    public void onResultError(String errorCode, String msg) {
        if (currentPromise != null) {
            currentPromise.reject(errorCode, msg);
        }
        isOpen = false;
    }

    public void onSuccess(String path) {
        if (currentPromise != null) {
            currentPromise.resolve(path);
        }
        isOpen = false;
    }

    /**
     * Launches the system camera to write a full-size photo to filePath; when no app handles the
     * capture intent, the pick is rejected and a toast is shown.
     */
    public void takePhoto(Activity activity, String filePath, int requestCode) {
        File f = new File(filePath);
        Uri uri = Uri.fromFile(f);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 创建强制指向相机的意图
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, f.getAbsolutePath());
                Uri uriForFile = activity.getContentResolver()
                        .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
            }
            activity.startActivityForResult(intent, requestCode);
        } else {
            onResultError(RESULT_ERROR, "照相机不存在");
            CRGTToastUtil.showToast("照相机不存在");
        }
    }
}
