/*
 * Opens the system picker for images, or for videos when SELECT_VIDEO_ONLY is set, on a
 * transparent screen, and hands the chosen item to a PhotoContext taken from a shared registry by
 * contextIndex. onCreate reads its options from the intent or from saved state, and launches the
 * picker only on first creation. onActivityResult passes the returned URI to onSystemAlbumResult.
 * That method copies content URIs into the cache on a background executor, then on the UI thread
 * puts one PhotoItem in the context and calls sendSelectedPhoto. The context is removed from the
 * registry on creation and put back in onDestroy when the activity is not finishing.
 */
package com.alipay.mobile.beehive.photo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alipay.mobile.beehive.photo.data.PhotoContext;
import com.alipay.mobile.beehive.photo.data.PhotoItem;
import com.alipay.mobile.beehive.photo.util.AnimationUtil;
import com.alipay.mobile.beehive.photo.util.PhotoLogger;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.ui.BaseActivity;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 系统相册选图
 */
public class SystemPhotoTransparentActivity extends BaseActivity {

    public static final String TAG = "SystemPhotoTrans";

    public static final int REQUEST_CODE_SYSTEM_ALBUM = 1;

    /**
     * Maps the MIME type found by BitmapFactory bounds decoding to a file suffix; both image/jpeg
     * and image/jpg give jpg, and getFileType uses jpg for any type not listed.
     */
    public static final Map<String, String> MIME_TYPE = new HashMap<>();
    static {
        MIME_TYPE.put("image/jpeg", "jpg");
        MIME_TYPE.put("image/jpg", "jpg");
        MIME_TYPE.put("image/png", "png");
        MIME_TYPE.put("image/gif", "gif");
        MIME_TYPE.put("image/webp", "webp");
        MIME_TYPE.put("image/bmp", "bmp");
    }

    public boolean isSelectVideoOnly;

    public String mContextIndex;

    public PhotoContext mPhotoContext;

    /**
     * Passed unchanged to sendSelectedPhoto; it is -1 when the extra is absent.
     */
    public int mCompressImageQuality;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With no data there is no URI to read, so the screen closes whatever the request or
        // result code.
        if (data == null) {
            this.finish();
            return;
        }

        if(requestCode==REQUEST_CODE_SYSTEM_ALBUM && resultCode==RESULT_OK) {
            // A true result means the background copy was queued, and finishing is then left to
            // its callbacks; finishing here would end the screen while that work still refers to
            // it.
            boolean success = this.onSystemAlbumResult(data.getDataString());
            if (!success) {
                this.finish();
            }
        } else {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On recreation the saved bundle replaces the intent extras, because onSaveInstanceState
        // writes the same three keys.
        Bundle extras = savedInstanceState;
        if (savedInstanceState == null) {
            extras = this.getIntent().getExtras();
            if (extras == null) {
                this.finish();
                return;
            }
        } else {
            PhotoLogger.debug(TAG, "initialize photo select with save instance.");
        }

        isSelectVideoOnly = extras.getBoolean("SELECT_VIDEO_ONLY", false);

        mContextIndex = extras.getString("contextIndex");
        if (!TextUtils.isEmpty(mContextIndex)) {
            // Taking the context and removing it from the registry makes this instance its sole
            // holder; onDestroy returns it only when a new instance is coming.
            mPhotoContext = PhotoContext.get(mContextIndex);
            PhotoContext.remove(mContextIndex);
        }

        mCompressImageQuality = extras.getInt("compressImageQuality", -1);

        // A recreated screen keeps waiting on the picker opened before; its result comes here.
        if (savedInstanceState != null) {
            return;
        }

        //选择系统相册中的图片
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            if (isSelectVideoOnly) {
                intent.setType("video/*");
            } else {
                intent.setType("image/*");
            }
            this.startActivityForResult(intent, REQUEST_CODE_SYSTEM_ALBUM);

            AnimationUtil.fadeInFadeOut(this);
        } catch (Throwable ex) {
            // Any failure to launch the picker, such as no app handling ACTION_GET_CONTENT, is
            // logged and closes the screen.
            PhotoLogger.warn(TAG, ex);
            this.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SELECT_VIDEO_ONLY", isSelectVideoOnly);
        outState.putString("contextIndex", mContextIndex);
        outState.putInt("compressImageQuality", mCompressImageQuality);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed to be recreated: the context goes back under its index for the new instance.
        if (!isFinishing()) {
            PhotoContext.put(mContextIndex, mPhotoContext);
        }
    }

    /**
     * Returns false for an empty URI or when no PhotoContext was found, and the caller then
     * finishes. On true, the background copy, the UI-thread step and sendSelectedPhoto's
     * completion callback decide when the activity finishes.
     */
    public boolean onSystemAlbumResult(final String uri) {
        PhotoLogger.debug(TAG, "onSystemAlbumResult");

        if (TextUtils.isEmpty(uri)) {
            return false;
        }

        final Activity hostActivity = this;
        if (mPhotoContext != null) {

            // 在后台线程拷贝图片文件到临时目录
            TaskScheduleService taskSchedule = (TaskScheduleService)LauncherApplicationAgent
                .getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
            taskSchedule.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new Runnable() {
                @Override
                public void run() {
                    //临时文件路径
                    final String tempFilePath = copyFile2TempDir(uri);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(tempFilePath)) {
                                //选取图片失败
                                hostActivity.finish();
                                return;
                            }
                            //选取的图片
                            mPhotoContext.selectedList = new ArrayList<>();
                            PhotoItem itemSelected = new PhotoItem(tempFilePath);
                            mPhotoContext.selectedList.add(itemSelected);
                            // The activity is finished only when sendSelectedPhoto runs the
                            // completion callback.
                            mPhotoContext.sendSelectedPhoto(hostActivity, -1.0f, mCompressImageQuality, new Runnable() {
                                @Override
                                public void run() {
                                    hostActivity.finish();
                                }
                            });
                        }
                    });
                }
            });
            return true;
        }

        return false;
    }

    /**
     * @param fileUri 文件的URI
     * @return imgPath 文件的绝对路径
     */
    final String copyFile2TempDir(String fileUri) {
        if (!fileUri.startsWith("content")) {
            return fileUri;
        } else {
            String imgPath = null;
            ParcelFileDescriptor fd = null;
            FileOutputStream outputStream = null;
            try {
                PhotoLogger.debug(TAG, "codeDecodePictureWithQr uriStr=" + fileUri);
                Uri uri = Uri.parse(fileUri);
                fd  = getApplicationContext().getContentResolver().openFileDescriptor(uri, "r");
                if (fd == null) {
                    PhotoLogger.debug(TAG, "codeDecodePictureWithQr fd null uriStr=" + fileUri);
                    return null;
                }
                FileDescriptor fileDescriptor = fd.getFileDescriptor();
                String suffix = getFileType(fileDescriptor);
                FileInputStream fis = new FileInputStream(fileDescriptor);
                File targetFile = makeTakenPicturePath(this, suffix);
                // makeTakenPicturePath returns the File even when createNewFile failed, so this
                // existence check is what detects that failure.
                if (targetFile == null || !targetFile.exists()) {
                    return null;
                }

                outputStream = new FileOutputStream(targetFile);
                byte buffer[] = new byte[1024];
                int offset = 0;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((offset = fis.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, offset);
                }
                PhotoLogger.debug(TAG, "copy success: " + targetFile.getAbsolutePath());
                imgPath = targetFile.getAbsolutePath();
            } catch (Exception e) {
                PhotoLogger.warn(TAG, e);
            } finally {
                if (fd != null) {
                    try {
                        fd.close();
                    } catch (Exception e) {
                        PhotoLogger.debug(TAG, "error:" + e.getMessage());
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    }catch (Exception e) {
                        PhotoLogger.debug(TAG, "error:" + e.getMessage());
                    }
                }

            }
            return imgPath;
        }
    }

    public static String getCurrentDateFormat() {
        // Gives 17 digits, year down to millisecond, which become the temp file name before the
        // suffix.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String date = df.format(new Date());
        return date;
    }

    private String getFileType(FileDescriptor fileDescriptor) {
        // A video pick always gets mp4, without looking at its content.
        if (isSelectVideoOnly) {
            return "mp4";
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds reads only the header, so outMimeType is filled without building a
        // bitmap; if nothing decodes it stays empty and the jpg fallback applies.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        String mimeType = options.outMimeType;
        if (!TextUtils.isEmpty(mimeType)) {
            String suffix = MIME_TYPE.get(mimeType);
            if (!TextUtils.isEmpty(suffix)) {
                return suffix;
            }
        }
        return "jpg";
    }

    public static File makeTakenPicturePath(Context context, String suffix) {
        // The target is <cacheDir>/temp/pictures/<timestamp>.<suffix>. IOExceptions are only
        // logged, leaving the caller to check that the file exists.
        File albumRoot = new File(context.getCacheDir(), "temp/pictures");
        File imageFile = new File(albumRoot, getCurrentDateFormat() + "." + suffix);
        try {
            mkdirs(albumRoot);
            imageFile.createNewFile();
        } catch (IOException e) {
            PhotoLogger.warn(TAG, e);
        }
        return imageFile;
    }

    /**
     * Returns true when the directory already exists or was created, and false for null.
     */
    public static boolean mkdirs(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.exists() && dir.isDirectory()) {
            return true;
        }
        File temp = dir;
        boolean result = false;
        // 防止已存在同名文件,尝试重命名同名文件
        while (temp != null) {
            result = dir.mkdirs();
            if (result) {
                break;
            }
            if (temp.exists() && temp.isFile()) {
                // A failed rename stops the loop, and false is returned.
                if (!temp.renameTo(new File(temp.getParent(), temp.getName() + "_" + System.currentTimeMillis()))) {
                    break;
                }
            } else {
                temp = temp.getParentFile();
            }
        }
        return result;
    }
}
