/*
 * Handles bridge calls that save an image, given as a URL or as base64 data, to device storage.
 * h5PageLongClick and saveImage reject an empty source, then saveImageWithSheet either shows a
 * one-item list dialog or goes straight to saveImageWithPermission. saveImageWithPermission checks
 * the storage or media-images permission, asks for it at most once per instance, and hands the
 * work to ImageSaveRunner on the URGENT executor. The runner reads the bytes from the app package,
 * the network or base64, writes them to a timestamped file, and then reports back on the main
 * thread with a bridge response and an optional toast.
 */
package com.mpaas.mriver.jsapi.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.PermissionUtil;
import com.alibaba.ariver.app.api.permission.IPermissionRequestCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.node.NodeAware;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.IOUtils;
import com.alibaba.ariver.kernel.common.utils.ImageUtil;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.mobile.antui.dialog.AUListDialog;
import com.alipay.mobile.file.FileProviderUtil;
import com.alipay.mobile.file.IFileProvider;
import com.mpaas.mriver.base.util.H5ImageUtil;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.resource.api.util.MRAppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class SaveImageBridgeExtension implements BridgeExtension, NodeAware<App> {

    /**
     * Filled in by setNode. While it is null, or has no app context, every save attempt ends with
     * UNKNOWN_ERROR.
     */
    public App app;
    public static String TAG = ":SaveImageBridgeExtension";
    /**
     * Set to true just before the first permission request. After that, a missing permission fails
     * at once with error 5 instead of prompting again. Nothing here clears it.
     */
    public boolean permissionChecked = false;

    @Override
    public Permission permit() {
        return null;
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Class<App> getNodeType() {
        return App.class;
    }

    /**
     * Handles a long press on a page image. It always shows the action sheet and passes
     * cusHandleResult as false, so the result toast is always shown. A null or empty imgUrl gets
     * error 2.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void h5PageLongClick(@BindingParam("imgUrl") String src,
                                @BindingCallback final BridgeCallback callback,
                                @BindingApiContext final ApiContext context) {
        if(TextUtils.isEmpty(src)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(2, "save src is null"));
            return;
        }
        boolean showActionSheet = true;
        boolean cusHandleResult = false;
        saveImageWithSheet(callback, context, src, showActionSheet, cusHandleResult);
    }

    /**
     * showActionSheet defaults to true when the caller leaves it out. When cusHandleResult is
     * true, the toast is suppressed and only the bridge response reports the outcome.
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void saveImage(@BindingParam("src") String src,
                          @BindingParam(value = "showActionSheet", booleanDefault = true) boolean showActionSheet,
                          @BindingParam(value = "cusHandleResult") boolean cusHandleResult,
                          @BindingCallback final BridgeCallback callback,
                          @BindingApiContext final ApiContext context) {

        if(TextUtils.isEmpty(src)) {
            callback.sendBridgeResponse(new BridgeResponse.Error(2, "save src is null"));
            return;
        }
        saveImageWithSheet(callback, context, src, showActionSheet, cusHandleResult);
    }

    @Override
    public void setNode(WeakReference<App> node) {
        // node.get() can return null if the App was already collected; later saves then fail
        // through the null check in saveImageWithPermission.
        app = node.get();
    }

    /**
     * The activity from the ApiContext is dereferenced for the dialog text without a null check.
     * So the sheet path needs a live activity, while the direct path does not use it here.
     */
    private void saveImageWithSheet(final BridgeCallback callback, final ApiContext context,
                                    final String src, final boolean showActionSheet, final boolean cusHandleResult) {
        if (showActionSheet) {
            String toPhone = context.getActivity().getResources().getString(R.string.h5_save_to_phone);

            ArrayList<String> actionSheetItems = new ArrayList<>(1);

            actionSheetItems.add(toPhone);

            final AUListDialog dialog = new AUListDialog(context.getActivity(), actionSheetItems);
            dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The list has a single entry, so only index 0 starts a save.
                    if(position == 0){
                        saveImageWithPermission(callback, context, src, cusHandleResult);
                    }

                    // Dismissal comes after the save has started. It is skipped once the activity
                    // is gone or finishing, and any dismiss exception is only logged.
                    if(context.getActivity() == null || context.getActivity().isFinishing()){
                        return;
                    }
                    try {
                        dialog.dismiss();
                    }catch (Throwable throwable){
                        RVLogger.e(TAG, "dismiss exception.");
                    }
                }
            });
            dialog.setCanceledOnTouchOutside(true);
            // The dialog is shown only while the activity is alive and not finishing.
            if (context.getActivity() != null && !context.getActivity().isFinishing()) {
                dialog.show();
            }
        } else {
            saveImageWithPermission(callback, context, src, cusHandleResult);
        }
    }

    /**
     * Re-entered from the permission callback, so this method can run twice for one request: first
     * to ask, then to save or fail.
     */
    private void saveImageWithPermission(BridgeCallback callback, ApiContext context, String src, boolean cusHandleResult) {
        if (app == null || app.getAppContext() == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }

        Context ctx = app.getAppContext().getContext();
        if (ctx == null) {
            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
            return;
        }
        if (hasStoragePermission(ctx)) {
            RVLogger.d(TAG, "saveImage have permission!");
            // Runs off the UI thread because the runner does network and file IO.
            ExecutorUtils.execute(ExecutorType.URGENT, new ImageSaveRunner(callback, context, src, cusHandleResult));
        } else {
            // A permission request needs an Activity. With any other context, a missing permission
            // ends in error 5 with no prompt.
            if (!(ctx instanceof Activity)) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "no storage permission"));
                return;
            }
            RVLogger.d(TAG, "saveImage no permission, already checked: " + permissionChecked);
            if (permissionChecked) {
                callback.sendBridgeResponse(BridgeResponse.newError(5, "no storage permission"));
            } else {
                permissionChecked = true;
                // Picks the permission to request with the same rule as hasStoragePermission. For
                // example, an Android 13 device with target SDK 33 asks for READ_MEDIA_IMAGES;
                // otherwise it asks for WRITE_EXTERNAL_STORAGE.
                String permission = requiresMediaImagesPermission(ctx) ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.WRITE_EXTERNAL_STORAGE;
                PermissionUtil.requestPermissions((Activity) ctx, new String[]{permission}, new IPermissionRequestCallback() {
                    @Override public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                        // Ignores the grant results and simply checks again. Since
                        // permissionChecked is now true, a granted permission starts the runner
                        // and a denied one returns error 5.
                        saveImageWithPermission(callback, context, src, cusHandleResult);
                    }
                });
            }
        }
    }

    /**
     * Holds one save request. saveToFile fills in filePath and directory, and run() uses directory
     * in the success message.
     */
    public static class ImageSaveRunner implements Runnable {
        public String src;
        public boolean cusHandleResult;
        public String filePath;
        public String directory;
        public BridgeCallback callback;
        public ApiContext apiContext;

        public ImageSaveRunner(BridgeCallback callback, ApiContext apiContext, final String src, boolean cusHandleResult) {
            this.src = src;
            this.cusHandleResult = cusHandleResult;
            this.callback = callback;
            this.apiContext = apiContext;
        }

        /**
         * Looks in the app's packaged content first through apiContext.getContent, and falls back
         * to a URL connection with 10-second connect and read timeouts. It returns null on any
         * failure, and the caller closes the stream.
         */
        private InputStream loadStream(final String src) {
            FileUtils.getFileExtensionFromUrl(src);
            Resource resource = apiContext.getContent(src);

            if (resource != null) {
                RVLogger.d(TAG, "get from H5pkg " + src);
                return resource.getStream();
            }

            try {
                RVLogger.d(TAG, "load response from net");
                URL url = new URL(src);
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                RVLogger.d(TAG, "load response length " + connection.getContentLength());
                return connection.getInputStream();
            } catch (Throwable e) {
                RVLogger.e(TAG, "load response exception", e);
            }
            return null;
        }

        @Override
        public void run() {
            // saveToFile blocks on the executor thread. The response and the toast are then posted
            // to the main thread.
            final boolean saved = saveToFile();
            ExecutorUtils.runOnMain(new Runnable() {
                @Override
                public void run() {
                    String msg;
                    if (saved) {
                        msg = apiContext.getAppContext().getResources().getString(R.string.h5_save_image_to, directory);
                        callback.sendBridgeResponse(new BridgeResponse.NamedValue("success", "true"));
                    } else {
                        msg = apiContext.getAppContext().getResources().getString(R.string.h5_save_image_failed);
                        // Every failure, whether no stream, no file or an IO error, reaches the
                        // caller as error 17.
                        callback.sendBridgeResponse(new BridgeResponse.Error(17, "error"));
                    }
                    if (cusHandleResult) {
                        RVLogger.d(TAG, "cusHandleResult true not show toast");
                    } else {
                        Toast.makeText(apiContext.getAppContext(), msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        private boolean saveToFile() {
            InputStream reader = null;
            FileOutputStream writer = null;
            try {
                // The "http" prefix covers https too. Any other source is treated as base64 image
                // data.
                if (src.startsWith("http")) {
                    reader = loadStream(src);
                } else {
                    reader = ImageUtil.base64ToInputStream(src);
                }
                if (reader == null) {
                    return false;
                }
                // Worked cases: a URL that H5ImageUtil treats as an image ending in .png keeps
                // "png", a non-image URL gets "jpg", and base64 input leaves the extension empty
                // so it also becomes "jpg".
                String extension = "";
                if (src.startsWith("http")) {
                    if (H5ImageUtil.isImage(src)) {
                        extension = FileUtils.getExtension(src);
                    } else {
                        extension = "jpg";
                    }
                }
                if (TextUtils.isEmpty(extension)) {
                    extension = "jpg";
                }
                String rootPath = null;

                // Root directory order: the file provider's root if it exists, else an
                // app-specific external "pictures" folder under scoped storage, else the public
                // DCIM folder.
                IFileProvider fileProvider = FileProviderUtil.getFileProvider();
                if (fileProvider != null && fileProvider.getRootFile() != null) {
                    File rootFile = fileProvider.getRootFile();
                    if (rootFile.exists()) {
                        rootPath = rootFile.getAbsolutePath();
                    }
                }

                if (rootPath == null) {
                    Context context = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
                    if(isScopedStorageAllowed(context)) {
                        File rootFile = new File(context.getExternalFilesDir(""), "pictures");
                        rootPath = rootFile.getAbsolutePath();
                    } else {
                        rootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
                    }
                }

                directory = rootPath;
                // The file name is the current millisecond count plus the extension, for example
                // rootPath/<millis>.jpg. directory keeps just the folder for the message.
                filePath = rootPath + "/" + System.currentTimeMillis() + "." + extension;

                RVLogger.d(TAG, "filePath " + filePath);

                boolean created = FileUtils.create(filePath);
                // If the file cannot be created, the method returns false before any bytes are
                // read.
                if (!created) {
                    RVLogger.w(TAG, "failed to create file " + filePath);
                    return false;
                }
                File file = new File(filePath);

                writer = new FileOutputStream(file);
                int len = 0;
                byte[] buf = IOUtils.getBuf(1024);
                // Copies in chunks of the pooled buffer's size until read returns -1 at end of
                // stream.
                while ((len = reader.read(buf)) > 0) {
                    writer.write(buf, 0, len);
                }
                IOUtils.returnBuf(buf);

                writer.flush();
                // Asks the media scanner to index the new file so that gallery apps can list it.
                // No completion callback is used.
                MediaScannerConnection.scanFile(MRAppUtil.getAppContext(), new String[]{filePath}, new String[]{"image/*"}, null);
            } catch (Exception e) {
                RVLogger.e(TAG, "save image exception", e);
                return false;
            } finally {
                // Runs on every exit, including the early returns, so both streams are closed
                // whether or not the save worked.
                IOUtils.closeQuietly(reader);
                IOUtils.closeQuietly(writer);
            }
            // Reached only after the whole copy, the flush and the scan request have finished
            // without an exception.
            return true;
        }
    }

    /**
     * Checks the same permission that saveImageWithPermission would request, chosen by
     * requiresMediaImagesPermission.
     */
    public static boolean hasStoragePermission(Context context) {
        if (requiresMediaImagesPermission(context)) {
            int result = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES");
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            int result = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return result == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Both the device SDK and the app's target SDK must be at least TIRAMISU (33). For example,
     * target 31 on an Android 13 device returns false, so WRITE_EXTERNAL_STORAGE is checked.
     */
    public static boolean requiresMediaImagesPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && (context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.TIRAMISU);
    }

    /**
     * Needs a device above Q (API 29), so 30 or higher, and a target SDK of at least S (31). For
     * example, an Android 11 device with target 30 returns false, and saves go to public DCIM.
     */
    public static boolean isScopedStorage(Context context) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
                && (context.getApplicationInfo() != null && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.S);
    }

    public static String getTag() {
        return TAG;
    }

    public static boolean isScopedStorageAllowed(Context context) {
        return isScopedStorage(context);
    }

    /**
     * Static entry that skips both the empty-source check and the action sheet and goes straight
     * to the permission step for the given caller.
     */
    public static void dispatchSave(SaveImageBridgeExtension caller, BridgeCallback callback, ApiContext context, String src, boolean cusHandleResult) {
        caller.saveImageWithPermission(callback, context, src, cusHandleResult);
    }
}
