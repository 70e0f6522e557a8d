/*
 * Exposes a bridge action that lets a page pick a file from local storage and get back a URL for
 * it. chooseFileFromDisk starts the file picker under a fresh request id and hands it a listener.
 * On success, the picked path is turned into a localId, then into a URL typed by the file's MIME
 * category, and the picker's loading indicator and activity are closed before replying. Cancel and
 * error outcomes are reported through sendChooseFileResult, which builds the JSON reply. Whether
 * that reply carries the file name is read once from config and cached in addFileNameConfig.
 */
package com.mpaas.mriver.jsapi.media;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.file.H5FileUtil;
import com.alibaba.ariver.commonability.file.H5ResourceHandlerUtil;
import com.alibaba.ariver.commonability.file.proxy.RVFileAbilityProxy;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.NativePermissionRequire;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.bridge.SimpleBridgeExtension;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.FileUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.mpaas.mriver.jsapi.filepicker.FPickerContext;
import com.mpaas.mriver.jsapi.filepicker.FilePickerMgr;
import com.mpaas.mriver.jsapi.filepicker.FilePickerUtils;
import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerMgrListener;

import java.util.UUID;

public class ChooseFileBridgeExtension extends SimpleBridgeExtension {
    /**
     * Lazily filled cache of the file-name switch; null means the config has not been read yet,
     * and isAddFileNameEnabled sets it on first use.
     */
    public Boolean addFileNameConfig = null;

    /**
     * 把本地路径转为 localId
     *
     * @param tempFilePath 本地文件路径
     * @return localId
     */
    public static String localIdFromPath(String tempFilePath) {
        return queryLocalId(tempFilePath);
    }

    /**
     * Asks the file ability proxy for the localId registered for this path; an empty result makes
     * chooseFileFromDisk report an unknown error instead of a URL.
     */
    public static String queryLocalId(String path) {
        return RVProxy.get(RVFileAbilityProxy.class).queryLocalIdByPath(path);
    }

    /**
     * 从磁盘中选择文件，并将选择结果返回给调用方
     */
    @ActionFilter
    @NativePermissionRequire({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"})
    @ThreadType(ExecutorType.UI)
    public void chooseFileFromDisk(
            @BindingCallback final BridgeCallback callback,
            @BindingApiContext ApiContext apiContext
    ) {
        // Random id passed with the request so the picker manager can tell this request apart from
        // others.
        final String requestId = UUID.randomUUID().toString();
        FilePickerMgr.instance().chooseFile(requestId, new FilePickerMgrListener() {

            @Override
            public void onSuccess(final String path, final FPickerContext pickerContext) {
                RVLogger.d("FILE_PICKER", "finish Choose file,path:" + path);

                FilePickerUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the localId or the URL lookup comes back empty, the picker is closed
                        // at the end of this runnable and an error is sent to the callback.
                        String localId = localIdFromPath(path);
                        if (!TextUtils.isEmpty(localId)) {
                            String apFilePath;
                            // The URL category is derived in two steps, first the MIME type of the
                            // path, then the app-level type for that MIME type; when the second
                            // step yields empty, "other" is used, so localIdToUrl always receives
                            // a non-empty type.
                            String mimeType = FileUtils.getMimeType(path);
                            String appType = com.mpaas.mriver.jsapi.util.FileUtils.getTypeFromMimeType(mimeType);
                            if (TextUtils.isEmpty(appType)) {
                                appType = "other";
                            }

                            apFilePath = H5ResourceHandlerUtil.localIdToUrl(localId, appType);
                            if (!TextUtils.isEmpty(apFilePath)) {
                                final String finalApFilePath = apFilePath;
                                // The success reply is posted as a further main-thread task, and
                                // the return below skips the failure cleanup, so the picker is
                                // closed only once on each path.
                                FilePickerUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The picker UI is dismissed before the result is sent to
                                        // the callback.
                                        pickerContext.hiddenLoading();
                                        pickerContext.finishActivity();

                                        final String fileName = H5FileUtil.getFileName(path);
                                        RVLogger.d("FILE_PICKER", "choose file succeed,tempFilePath:" + path + ",apFilePath:" + finalApFilePath);

                                        //调用成功，返回Json参数对象
                                        sendChooseFileResult(true, 0, null,
                                                finalApFilePath, callback, fileName);
                                    }
                                });
                                return;
                            } else {
                                RVLogger.d("FILE_PICKER", "H5ResourceHandlerUtil.localIdToUrl failed.");
                            }
                        } else {
                            RVLogger.d("FILE_PICKER", "AOMPFileTinyAppUtils.encodeToLocalId failed.");
                        }

                        // Shared failure path for both empty lookups; the reply here is the
                        // bridge's generic unknown error rather than the JSON shape built by
                        // sendChooseFileResult.
                        pickerContext.hiddenLoading();
                        pickerContext.finishActivity();
                        if (callback != null) {
                            callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                        }
                    }
                });
            }

            // Cancellation is reported with the fixed code 15 and a fixed message, in the same
            // JSON shape as errors.
            @Override
            public void onCancel() {
                RVLogger.d("FILE_PICKER", "user cancel choose file.");
                String errorMessage = "\u7528\u6237\u53d6\u6d88\u6587\u4ef6\u9009\u62e9";
                //调用失败，返回Json参数对象
                sendChooseFileResult(false, 15, errorMessage,
                        null, callback, null);
            }

            // The picker's own error code and message are passed through unchanged.
            @Override
            public void onError(int errorCode, String errorMessage) {
                RVLogger.d("FILE_PICKER", "user deny file permission.");
                //调用失败，返回Json参数对象
                sendChooseFileResult(false, errorCode, errorMessage, null, callback, null);
            }

        });
    }

    /**
     * Builds the reply for the cancel, error and URL-success outcomes. On success the object holds
     * success true, apFilePath (empty string when null) and, when the config switch is on and the
     * name is non-empty, fileName. Otherwise it holds error and errorMessage (empty string when
     * null). With a null callback nothing is sent. Example: a cancel gives an object with error 15
     * and the fixed message.
     */
    private void sendChooseFileResult(boolean success, int errorCode, String errorMessage,
                                      String apFilePath, BridgeCallback callback, String fileName) {
        if (callback != null) {
            JSONObject resultObj = new JSONObject();
            if (success) {
                resultObj.put("success", true);
                resultObj.put("apFilePath", apFilePath == null ? "" : apFilePath);
                if (isAddFileNameEnabled() && !TextUtils.isEmpty(fileName)) {
                    resultObj.put("fileName", fileName);
                }
            } else {
                resultObj.put("error", errorCode);
                resultObj.put("errorMessage", errorMessage == null ? "" : errorMessage);
            }
            callback.sendJSONResponse(resultObj);
        }
    }

    /**
     * Reads the ta_chooseFileFromDisk_add_fileName switch once per extension instance, passing
     * true as the default. If getting the config service or the value throws, true is cached as
     * well, so later calls never retry the lookup.
     */
    private boolean isAddFileNameEnabled() {
        if (this.addFileNameConfig == null) {
            try {
                RVConfigService config = RVProxy.get(RVConfigService.class);
                this.addFileNameConfig = config.getConfigBoolean("ta_chooseFileFromDisk_add_fileName", true);
            } catch (Throwable e) {
                this.addFileNameConfig = Boolean.TRUE;
                RVLogger.d("FILE_PICKER", "get config failed");
            }
        }

        // Never null here, since both branches above assign a value before it is unboxed.
        return this.addFileNameConfig;
    }
}
