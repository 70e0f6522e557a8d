/*
 * Cordova plugin that lets a page pick a photo and save Base64 images to the public Downloads
 * folder. getPicture stores quality, target width and return type in fields, requests camera
 * permission if needed, then opens an album page for a result. onActivityResult converts the first
 * picked path through BitmapHelper on the Cordova thread pool and replies. saveImg and savePng
 * write args[0] as a .jpg or .png, scan it and show a toast, continuing from
 * onRequestPermissionResult when storage permission must be requested first. Each execute
 * overwrites mCallbackContext and mArgs, so a later call replaces the context an earlier pending
 * request would answer.
 */
package com.telsalia.ilife.common.cordova.plugins.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.telsalia.android.web.browser.plugin.AbstractCordovaPlugin;
import com.telsalia.ilife.common.cordova.plugins.media.savevideo.FileUtil;
import com.telsalia.ilife.xlog.CRGTLog;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;
import com.telsalia.uilib.toast.CRGTToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Media extends AbstractCordovaPlugin {
    public static final String TAG = "Media";

    public static final int TYPE_PIC_BASE64 = 0;
    /**
     * 本地文件uri
     */
    public static final int TYPE_PIC_LOCAL_URL = 1;

    /**
     * Request code for the album page; onActivityResult ignores any other code.
     */
    public static final int REQUEST_CODE_OPEN_ALBUM = 0x1000;
    public CallbackContext mCallbackContext;
    public JSONArray mArgs;
    public int mPicQuality = 100; //0-100
    public int mPicUrlType = 0;//返回的类型
    public int mPicTargetWidth = 300;//压缩目标
    /**
     * Set to true on the first granted camera request and never reset, so a later denial still
     * reopens the album.
     */
    public boolean hasCameraPermission = false;//是否拥有摄像头权限
    public static final int REQUEST_CODE_PERMISSION_CAMERA = 0x1002;
    public static final int REQUEST_CODE_PERMISSION_STORAGE = 0x1001;
    public static final int REQUEST_CODE_PERMISSION_STORAGE_PNG = 0x1003;

    @Override
    public boolean executeWrapper(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Clears any earlier result callback; only openPiAblum sets it again, so only getPicture
        // receives activity results.
        cordova.setActivityResultCallback(null);
        mCallbackContext = callbackContext;
        mArgs = args;

        if ("getPicture".equals(action)) {
            if (checkParams(args, cordova.getActivity())) {
                callbackContext.error("参数异常");
                return true;
            }

            JSONObject jsonObject = args.getJSONObject(0);
            int quality = jsonObject.optInt("quality", 100);
            // A missing or zero targetWidth keeps the previous value, which is 300 until a call
            // supplies another; a missing destinationType gives 0, the Base64 form.
            int targetWidth = jsonObject.optInt("targetWidth");
            int destinationType = jsonObject.optInt("destinationType");
            // A missing quality gives 100. Example: 150 becomes 100, -5 becomes 0.
            mPicQuality = Math.min(100, Math.max(0, quality));
            mPicTargetWidth = targetWidth == 0 ? mPicTargetWidth : targetWidth;
            mPicUrlType = destinationType;

            //判断相机权限是否打开
            if (ContextCompat.checkSelfPermission(cordova.getActivity(), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                openPiAblum();
            } else {
                // The answer arrives in onRequestPermissionResult under
                // REQUEST_CODE_PERMISSION_CAMERA.
                cordova.requestPermission(this, REQUEST_CODE_PERMISSION_CAMERA, Manifest.permission.CAMERA);
            }
            return true;
        } else if ("makeImagesToVideo".equals(action)) {
            // Answers success with code 0 and does no other work.
            mCallbackContext.success(getResultJSONOject(0, "", null));
            return true;
        } else if ("saveImg".equals(action)) {
            // saveImg and savePng expect args[0] to be the Base64 string itself, not an object as
            // getPicture does.
            if (checkParams(args, cordova.getActivity())) {
                callbackContext.error("参数异常");
                return true;
            }
            //判断SD卡权限是否打开
            if (hasStoragePermission(cordova.getActivity())) {
                storeImg();
                // Storing runs on the calling thread and success is sent after it; a JSONException
                // from reading args propagates out of execute.
                mCallbackContext.success(getResultJSONOject(0, "", null));
            } else {
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                // The callback is answered later only if the first grant result comes back
                // granted; otherwise it gets no reply.
                cordova.requestPermissions(this, REQUEST_CODE_PERMISSION_STORAGE, permissions);
            }
            return true;
        } else if ("savePng".equals(action)) {
            if (checkParams(args, cordova.getActivity())) {
                callbackContext.error("参数异常");
                return true;
            }
            //判断SD卡权限是否打开
            if (hasStoragePermission(cordova.getActivity())) {
                storePng();
                mCallbackContext.success(getResultJSONOject(0, "", null));
            } else {
                String[] permissions = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                };
                cordova.requestPermissions(this, REQUEST_CODE_PERMISSION_STORAGE_PNG, permissions);
            }
            return true;
        }
        return false;
    }


    /**
     * 返回，是否开启手机存储权限
     *
     * @return true：已开启，false：未开启
     */
    private boolean hasStoragePermission(Context context) {
        // Below Android 6.0 permissions are granted at install, so this is always true there; from
        // 6.0 on, both read and write must be granted.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private void openPiAblum() {
        ParamBuilder builder = new ParamBuilder();
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Passes is_show_camera true and is_multi_model false to the album route, which receives
        // REQUEST_CODE_OPEN_ALBUM as its request code.
        builder.withBoolean("is_show_camera", true);
        builder.withBoolean("is_multi_model", false);
        builder.setRequestCode(REQUEST_CODE_OPEN_ALBUM);
        Protocol_2.to(cordova.getActivity(), "album/ImageGridPage", builder);
        // Registering here makes Cordova deliver the album result to this plugin's
        // onActivityResult.
        cordova.setActivityResultCallback(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CRGTLog.i(TAG, "onActivityResult requestCode=" + requestCode
                + ", resultCode=" + resultCode);
        if (requestCode == REQUEST_CODE_OPEN_ALBUM) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result without a pics list, or with an empty one, sends no reply.
                if (data != null && data.getStringArrayListExtra("pics") != null) {
                    ArrayList picsPath = data.getStringArrayListExtra("pics");
                    if (picsPath.size() > 0) {
                        // Decoding and encoding the image run on Cordova's thread pool, off the UI
                        // thread; only the first picked path is used.
                        cordova.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    CRGTLog.i(TAG, "url=" + picsPath.get(0));
                                    // For any destinationType other than 0 or 1, imageURI is not
                                    // set and success carries an empty object.
                                    if (mPicUrlType == TYPE_PIC_BASE64) {
                                        jsonObject.put("imageURI", BitmapHelper.getPicUrl(cordova.getActivity(), (String) picsPath.get(0), mPicUrlType, mPicQuality, mPicTargetWidth));
                                    } else if (mPicUrlType == TYPE_PIC_LOCAL_URL) {
                                        jsonObject.put("imageURI", Uri.parse(BitmapHelper.getPicUrl(cordova.getActivity(), (String) picsPath.get(0), mPicUrlType, mPicQuality, mPicTargetWidth)));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                mCallbackContext.success(getResultJSONOject(0, "", jsonObject));
                            }
                        });
                    }
                }
            } else {
                // Any result other than RESULT_OK, such as the page being cancelled, answers with
                // code 1.
                mCallbackContext.success(getResultJSONOject(1, "", null));
            }
        }
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        CRGTLog.i(TAG, "requestCode=" + requestCode + ",grantResults=" + grantResults.length);
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    hasCameraPermission = true;
                }
            }
            // A denial answers with code 2; a grant reopens the album, which then answers through
            // onActivityResult.
            if (hasCameraPermission) { //重新打开相册
                openPiAblum();
            } else {
                mCallbackContext.success(getResultJSONOject(2, "", null));
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_STORAGE) {
            // Only grantResults[0] is checked, which belongs to WRITE_EXTERNAL_STORAGE, the first
            // permission requested.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storeImg();
                    mCallbackContext.success(getResultJSONOject(0, "", null));
                }
            }
        } else if (requestCode == REQUEST_CODE_PERMISSION_STORAGE_PNG) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    storePng();
                    mCallbackContext.success(getResultJSONOject(0, "", null));
                }
            }
        }
    }

    private void storePng() throws JSONException {
        JSONArray data = mArgs;
        // args[0] must be a String or the cast throws ClassCastException; a non-string JSON value
        // is not converted.
        String img64 = (String) data.get(0);

        File parentPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        // Files go to the public Downloads folder as ann_review_ plus the current milliseconds, so
        // repeated saves get distinct names unless made in the same millisecond.
        String pngFilePath =
            FileUtil.appendSeparator(parentPath.getAbsolutePath()) + "ann_review_" + System.currentTimeMillis() + ".png";

        FileUtil.storeBase64Png(img64, pngFilePath);
        //存入png, 扫描更新文件，这样才能在相册看到
        FileUtil.scanFile(cordova.getActivity(), pngFilePath);
        CRGTToastUtil.showToast("图片保存成功");
    }

    private void storeImg() throws JSONException {
        JSONArray data = mArgs;
        String img64 = (String) data.get(0);

        File parentPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        String mp4FilePath =
                FileUtil.appendSeparator(parentPath.getAbsolutePath()) + "ann_review_" + System.currentTimeMillis() + ".jpg";

        FileUtil.storeBase64Img(img64, mp4FilePath);
        //存入文件，扫描更新文件，这样才能在相册看到
        FileUtil.scanFile(cordova.getActivity(), mp4FilePath);
        CRGTToastUtil.showToast("图片保存成功");
    }
}
