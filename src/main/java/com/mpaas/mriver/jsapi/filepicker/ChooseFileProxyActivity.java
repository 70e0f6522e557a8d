/*
 * Opens the system document picker for a set of MIME types and reports the chosen file's path, or
 * a failure, to the file picker manager under the session id from the launching intent. onCreate
 * builds the type list and starts the picker; onActivityResult either reports failure at once or
 * shows a cancelable loading dialog while the URI becomes a path on an IO thread.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerLoadingListener;
import com.mpaas.mriver.jsapi.util.PathUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * 用来触发系统的选文件功能
 */
public class ChooseFileProxyActivity extends BaseFragmentActivity implements FPickerContext {
    /**
     * Intent extra key for the session id that every callback to the manager is tagged with.
     */
    public static final String REQ_SESSION_ID = "REQ_SESSION_ID";
    public static final int CHOOSE_FILE_CODE = 1001; // onActivityResult 使用
    public String sessionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when the launcher omitted the extra; it is passed on unchanged.
        sessionId = getIntent().getStringExtra(REQ_SESSION_ID);

        JSONArray typeConfig = null;
        try {
            // Extra MIME types come from the ta_choose_file_from_disk_config array; any failure
            // reading it leaves typeConfig null and only the built-in types are offered.
            typeConfig = RVProxy.get(RVConfigService.class).getConfigJSONArray("ta_choose_file_from_disk_config");
        } catch (Exception e) {
            // 这类异常忽略
            RVLogger.d("ChooseFileActivity", "switch parse failed");
        }

        // A set, so a configured type that repeats a built-in one is offered only once.
        Set<String> mimetypeSet = new HashSet<>();
        mimetypeSet.add("application/pdf"); // .pdf
        mimetypeSet.add("text/plain"); // .txt
        mimetypeSet.add("application/vnd.ms-excel"); // .xls
        mimetypeSet.add("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"); // .xlsx
        mimetypeSet.add("application/vnd.openxmlformats-officedocument.wordprocessingml.document"); // .docx
        mimetypeSet.add("application/msword"); // .doc
        mimetypeSet.add("text/csv"); // .csv
        if (typeConfig != null) {
            for (int i = 0; i < typeConfig.size(); i++) {
                // Each array element is cast to String, so a non-string entry throws
                // ClassCastException here.
                mimetypeSet.add((String)typeConfig.get(i));
            }
        }

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);

        String[] mimetypes = mimetypeSet.toArray(new String[mimetypeSet.size()]);
        RVLogger.d("ChooseFileActivity", "mimeTypes = " + Arrays.toString(mimetypes));
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, CHOOSE_FILE_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CHOOSE_FILE_CODE){
            return;
        }
        if (resultCode == RESULT_OK) {
            final Uri uri = data.getData();
            // Canceling the loading dialog reports failure with a null path to the manager.
            showLoading(new FilePickerLoadingListener() {
                @Override
                public void loadingCanceled() {
                    FilePickerMgr.instance().callbackChooseFile(getSessionId(ChooseFileProxyActivity.this),
                            null,
                            ChooseFileProxyActivity.this,
                            false);
                }
            });
            FilePickerUtils.runOnBackgroundThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Conversion runs off the main thread; any Throwable from it or from the
                        // success callback leads to a failure callback and finishing the activity.
                        String path = PathUtils.uriToFile(getBaseContext(), uri);
                        FilePickerMgr.instance().callbackChooseFile(getSessionId(ChooseFileProxyActivity.this),
                                path,
                                ChooseFileProxyActivity.this,
                                true);
                    } catch (Throwable t) {
                        FilePickerMgr.instance().callbackChooseFile(getSessionId(ChooseFileProxyActivity.this),
                                null,
                                ChooseFileProxyActivity.this,
                                false);
                        ChooseFileProxyActivity.this.finishActivity();
                    }
                    // Reached on both success and failure, so the dialog is dismissed either way.
                    ChooseFileProxyActivity.this.hiddenLoading();
                }
            }, TaskScheduleService.ScheduleType.IO);
        } else {
            // Canceled or failed pick: report failure with a null path and close at once.
            FilePickerMgr.instance().callbackChooseFile(sessionId, null, this, false);
            finishActivity();
        }
    }

    @Override
    public void showLoading(final FilePickerLoadingListener listener) {
        // A null listener is skipped on cancel.
        showProgressDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null){
                    listener.loadingCanceled();
                }
            }
        });
    }

    @Override
    public void hiddenLoading() {
        dismissProgressDialog();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    public static String getSessionId(ChooseFileProxyActivity that) {
        return that.sessionId;
    }
}
