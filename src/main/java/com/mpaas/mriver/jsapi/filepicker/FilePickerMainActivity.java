/*
 * Lets the user browse external storage and pick either one file or the folder currently shown,
 * then reports the outcome to FilePickerMgr under the session id passed in the launching intent.
 * onCreate reads the intent extras, builds the views, then checks storage access. The list is
 * built only once access is granted: at once, after the system all-files settings screen returns
 * to onActivityResult, or inside StoragePermissionMgr's callback. Moving between folders changes
 * currentPath and calls loadDirectory, which lists the folder on an IO thread and updates the
 * adapter and path label on the main thread. FilePickerMainHandler lets other code show loading or
 * close the screen through FPickerContext.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.api.interf.APMultimediaImageServiceProtocol;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APDisplayer;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.CutScaleType;
import com.alipay.mobile.antui.basic.AUToast;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.mpaas.mriver.jsapi.R;
import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerLoadingListener;
import com.mpaas.mriver.jsapi.filepicker.listeners.OnFileItemClickListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description 文件选择器
 */
public class FilePickerMainActivity extends BaseFragmentActivity implements FPickerContext {

    /**
     * Intent extra keys read in onCreate; FilePickerMgr.startFilePicker fills them under these
     * same names, but writes the session id with the literal "REQ_SESSION_ID".
     */
    public static final String REQ_SESSION_ID = "REQ_SESSION_ID";
    public static final String CLOSE_AFTER_CALLBACK = "CLOSE_AFTER_CALLBACK";
    public static final String IS_MAIN_PROCESS = "IS_MAIN_PROCESS";
    public static final String PICKER_OPTION = "PICKER_OPTION";
    public static final String DISPLAY_FILE_NAME = "DISPLAY_FILE_NAME";
    public static final String DISPLAY_ICON_PATH = "DISPLAY_ICON_LOCAL_PATH";
    public static final String REQUIRE_WRITE_PERMIT = "REQUIRE_WRITE_PERMIT";
    public static final String LPID = "LPID";
    /**
     * Request code for the system all-files access screen; onActivityResult acts only on results
     * carrying this code.
     */
    public static final int ALL_FILES_ACCESS_PERMISSION_CODE = 1000;

    public ImageButton closeButton;
    public Button confirmButton;
    public RecyclerView recyclerView;
    /**
     * Created only in initRecyclerView, so it stays null until storage access is granted; the
     * confirm handler returns early while it is null.
     */
    public FileRecylerViewAdapter adapter;
    public TextView directoryTextView;
    public TextView emptyView;
    /**
     * Folder being shown: set to rootPath first, then changed by folder clicks and by back
     * navigation, read by loadDirectory's background task and returned as the answer in folder
     * mode.
     */
    public String currentPath;
    /**
     * External storage root; back navigation stops here and the path label treats it as the top
     * level.
     */
    public String rootPath;
    public boolean closeAfterCallback;
    public String sessionId;
    public FPickerRequest.EPickerOption pickOption;
    public String displayFileName;
    public String displayIconPath;
    public boolean isMainProcess;
    public int lpid;
    public boolean requireWritePermit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_picker_main);
        Intent intent = getIntent();
        sessionId = intent.getStringExtra(REQ_SESSION_ID);
        // Missing extras fall back to: close after the callback, read-only access, main process
        // and lpid -1.
        closeAfterCallback = intent.getBooleanExtra(CLOSE_AFTER_CALLBACK, true);
        pickOption = (FPickerRequest.EPickerOption) intent.getSerializableExtra(PICKER_OPTION);
        displayFileName = intent.getStringExtra(DISPLAY_FILE_NAME);
        displayIconPath = intent.getStringExtra(DISPLAY_ICON_PATH);
        requireWritePermit = intent.getBooleanExtra(REQUIRE_WRITE_PERMIT, false);
        isMainProcess = intent.getBooleanExtra(IS_MAIN_PROCESS, true);
        lpid = intent.getIntExtra(LPID, -1);
        // initViews must run first, because the permission check can call initRecyclerView at
        // once, and its callbacks use confirmButton, directoryTextView and emptyView set up there.
        initViews();
        checkStoragePermission();
    }

    /**
     * Builds the vertical list, wires item clicks and loads the storage root; called only from the
     * paths where storage access has been granted.
     */
    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = findViewById(R.id.files_recycler_view);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new FileRecylerViewAdapter(pickOption);
        recyclerView.setAdapter(adapter);
        adapter.setClickListener(new OnFileItemClickListener() {

            @Override
            public void fileItemClicked(FileModel fileModel) {
                // Confirm is enabled only while the adapter reports a selected file, which is what
                // unlocks confirm in file mode.
                confirmButton.setEnabled(adapter.getSelectedFile() != null);
            }

            @Override
            public void directoryItemClicked(FileModel fileModel) {
                // Opening a folder replaces currentPath and reloads the list, scrolled back to the
                // first row.
                currentPath = fileModel.absolutePath;
                loadDirectory(true);
            }
        });
        // If the root cannot be read the error is only logged; currentPath then stays null,
        // loadDirectory does nothing and back exits at once.
        try {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            currentPath = rootPath;
            loadDirectory(false);
        } catch (Throwable e) {
            RVLogger.e("FilePicker", e);
        }
    }

    /**
     * On Android 11 and later, when the app also targets 11 or later, full access must be granted
     * in system settings; otherwise runtime read or write permission is asked for, chosen by
     * requireWritePermit.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()){
                RVLogger.d("FILE_PICKER", "accept storage permission.");
                initRecyclerView();
            } else {
                // Leaves this screen for system settings; the answer comes back through
                // onActivityResult with ALL_FILES_ACCESS_PERMISSION_CODE.
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, ALL_FILES_ACCESS_PERMISSION_CODE);
            }
        } else {
            StoragePermissionMgr storagePermissionMgr;
            if (requireWritePermit){
                storagePermissionMgr = StoragePermissionMgr.instanceForWrite();
            } else {
                storagePermissionMgr = StoragePermissionMgr.instanceForRead();
            }
            if (storagePermissionMgr.hasSharePermission()){
                RVLogger.d("FILE_PICKER", "has storage permission.");
                initRecyclerView();
            } else {
                storagePermissionMgr.requestSharePermission(this, new StoragePermissionMgr.StoragePermissionCallBack<StoragePermissionMgr.StoragePermissionModel>() {
                    @Override
                    public boolean shouldPostToMain() {
                        return true;
                    }

                    @Override
                    public void handleResult(StoragePermissionMgr.StoragePermissionModel model) {
                        // A null model counts as denied and goes to notifyPermissionDenied, which
                        // then reports error code 16.
                        if (model != null && model.hasPermission) {
                            RVLogger.d("FILE_PICKER", "accept storage permission.");
                            initRecyclerView();
                        } else {
                            notifyPermissionDenied(model);
                        }
                    }
                });
            }
        }
    }

    private void initViews(){
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RVLogger.d("FILE_PICKER","user clicked cancel.");
                FilePickerMgr.instance().callBackForCancel(sessionId);
                finish();
            }
        });
        confirmButton = findViewById(R.id.confirm_button);
        // In file mode confirm starts disabled until a file is tapped; in folder mode the current
        // folder is already a valid answer, so it starts enabled.
        confirmButton.setEnabled(pickOption != FPickerRequest.EPickerOption.EPICKER_OPTION_FILE);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before storage access is granted do nothing.
                if (adapter == null){
                    return;
                }
                if (pickOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FILE){
                    FileModel fileModel = adapter.getSelectedFile();
                    if (fileModel != null){
                        String filePath = fileModel.absolutePath;
                        // In the main process the path goes straight to FilePickerMgr, which
                        // removes the session's listener before notifying it.
                        if (isMainProcess) {
                            FilePickerMgr.instance().callBackWithFilePath(sessionId, filePath, FilePickerMainActivity.this);
                            RVLogger.d("FILE_PICKER", "got final selectedFile:" + (filePath == null ? "" : filePath));
                        } else {
                            // Outside the main process the path and session id are packed into a
                            // Message bundle under "filePath" and "sessionId", with what set to
                            // WHAT_FILE_PICKER.
                            try {
                                Bundle bundle = new Bundle();
                                Message msg = Message.obtain();
                                msg.what = FilePickerMgr.WHAT_FILE_PICKER;
                                bundle.putString("filePath", filePath);
                                bundle.putString("sessionId", sessionId);
                                msg.setData(bundle);
                            } catch (Throwable e) {
                                RVLogger.e("FilePicker", e);
                            }
                        }
                    }
                } else {
                    // Folder mode answers with the folder being shown, not with a tapped row.
                    if (isMainProcess) {
                        FilePickerMgr.instance().callBackWithFilePath(sessionId, currentPath, FilePickerMainActivity.this);
                    } else {
                        try {
                            Bundle bundle = new Bundle();
                            Message msg = Message.obtain();
                            msg.what = FilePickerMgr.WHAT_FILE_PICKER;
                            bundle.putString("filePath", currentPath);
                            bundle.putString("sessionId", sessionId);
                            msg.setData(bundle);
                        } catch (Throwable e) {
                            RVLogger.e("FilePicker", e);
                        }
                    }
                }
                // When closeAfterCallback is false the screen stays open after answering;
                // finishActivity or FilePickerMainHandler can close it later.
                if (closeAfterCallback){
                    finish();
                }
            }
        });
        emptyView = this.findViewById(R.id.empty_view);
        directoryTextView = findViewById(R.id.directory_text_view);
        TextView titleTextView = findViewById(R.id.title_view);
        if (pickOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FILE) {
            titleTextView.setText(R.string.choose_file);
        } else {
            titleTextView.setText(R.string.choose_folder);
        }
        // The preview of the file to be stored is shown only in folder mode and only when a
        // display name was passed.
        if (pickOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FOLDER && !TextUtils.isEmpty(displayFileName)){//如果选择文件需要显示文件信息
            final RelativeLayout desFileAreaLayout = findViewById(R.id.des_file_area);
            desFileAreaLayout.setVisibility(View.VISIBLE);
            TextView desFileNameTextView = findViewById(R.id.des_file_name);
            desFileNameTextView.setText(displayFileName);
            final ImageView imageView = findViewById(R.id.image_thumb);
            if (!TextUtils.isEmpty(displayIconPath)) {
                // The image service is looked up by interface name; if none is found the thumbnail
                // keeps whatever the layout sets.
                APMultimediaImageServiceProtocol apMultimediaImageServiceProtocol = (MultimediaImageService)FilePickerUtils.findServiceByInterface(MultimediaImageService.class.getName());
                if (apMultimediaImageServiceProtocol != null) {
                    APImageLoadRequest loadRequest = new APImageLoadRequest();
                    loadRequest.path = displayIconPath;
                    // Requests a square thumbnail whose side is the image_icon_size dimension,
                    // center-cropped to fill it.
                    loadRequest.width = getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                    loadRequest.height = getResources().getDimensionPixelOffset(R.dimen.image_icon_size);
                    loadRequest.cutScaleType = CutScaleType.CENTER_CROP;
                    loadRequest.displayer = new APDisplayer() {
                        @Override public void display(View view, Drawable drawable, String s) {
                            // A load that yields no drawable falls back to the generic icon.
                            if (drawable != null) {
                                imageView.setImageDrawable(drawable);
                            } else {
                                imageView.setImageResource(R.mipmap.common_icon);
                            }
                        }
                    };
                    apMultimediaImageServiceProtocol.loadImage(loadRequest, "FilePicker");
                }
            } else {
                // Without an icon path, the icon is picked from the file type worked out from the
                // display name.
                imageView.setImageResource(FileModel.getIconResourceId(FileModel.getFileType(displayFileName)));
            }
        }
    }

    /**
     * Does nothing while currentPath is null; otherwise lists the folder on an IO thread and
     * applies the list, label and empty view on the main thread.
     */
    private void loadDirectory(final boolean scrollToTop) {
        if (currentPath != null) {
            FilePickerUtils.runOnBackgroundThread(new Runnable() {
                @Override public void run() {
                    // currentPath is read when the task runs, not when loadDirectory was called.
                    final List<FileModel> fileModels = FilePickerUtils.getFileListByDirPath(currentPath);
                    FilePickerUtils.runOnMainThread(new Runnable() {
                        @Override public void run() {
                            adapter.setFileModels(fileModels);
                            adapter.notifyDataSetChanged();
                            if (scrollToTop) {
                                recyclerView.scrollToPosition(0);
                            }
                            // The label is null at the root and the last path segment elsewhere;
                            // for example, root "/storage/emulated/0" with current
                            // "/storage/emulated/0/Download" gives "Download".
                            String currentPathToDisplay = null;
                            if (rootPath != null) {
                                if (currentPath.equals(rootPath)) {//当前路径就是开放文件夹，应该显示为手机存储
                                    currentPathToDisplay = null;
                                } else {//显示路径的最后一项
                                    int lastSeparatorPos = currentPath.lastIndexOf("/");
                                    if (lastSeparatorPos != -1) {
                                        if (lastSeparatorPos + 1 < currentPath.length()) {
                                            currentPathToDisplay = currentPath.substring(lastSeparatorPos + 1);
                                        } else {
                                            // A path ending in "/" has an empty last segment, so
                                            // the label becomes empty.
                                            currentPathToDisplay = "";
                                        }
                                    } else {
                                        currentPathToDisplay = "";
                                    }
                                }
                            } else {
                                // Without a known root the label is empty rather than null, so in
                                // file mode it stays visible with no text.
                                currentPathToDisplay = "";
                            }
                            if (pickOption == FPickerRequest.EPickerOption.EPICKER_OPTION_FILE) {
                                if (currentPathToDisplay == null) {
                                    directoryTextView.setVisibility(View.GONE);
                                    directoryTextView.setText("");
                                } else {
                                    directoryTextView.setVisibility(View.VISIBLE);
                                    directoryTextView.setText(currentPathToDisplay);
                                }
                            } else {
                                // Folder mode always shows the label, using the fixed storage text
                                // when the label is null or empty, e.g. at the root.
                                directoryTextView.setVisibility(View.VISIBLE);
                                directoryTextView.setText("文件夹：" + (TextUtils.isEmpty(currentPathToDisplay) ? "手机存储" : currentPathToDisplay));
                            }
                            // A null or empty listing shows the empty view instead of rows.
                            if (fileModels != null && fileModels.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }, TaskScheduleService.ScheduleType.IO);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showLoading(final FilePickerLoadingListener loadingListener) {
        showProgressDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (loadingListener != null){
                    loadingListener.loadingCanceled();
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

    /**
     * Chooses read or write messages by requireWritePermit, reports code 17 when requests are
     * permanently blocked and 16 otherwise, then closes the screen.
     */
    private void notifyPermissionDenied(StoragePermissionMgr.StoragePermissionModel model){
        int closedMessageRes;
        if (requireWritePermit){
            closedMessageRes = R.string.storage_write_permission_closed;
        } else {
            closedMessageRes = R.string.storage_read_permission_closed;
        }
        int messageRes;
        if (requireWritePermit){
            messageRes = R.string.storage_write_permission_deny;
        } else {
            messageRes = R.string.storage_read_permission_deny;
        }
        // A null model counts as not permanently blocked.
        final boolean alwaysForbid = model != null && model.isForbidRequest;
        long delay = 0;
        if (alwaysForbid){
            AUToast.makeToast(FilePickerMainActivity.this, 0, closedMessageRes, Toast.LENGTH_LONG).show();
            // The toast is shown first and the error callback and finish are delayed 1000 ms so
            // the toast appears before the screen closes.
            delay = 1000L;
        }
        final int closedMessageResID = closedMessageRes;
        final int messageResID = messageRes;
        FilePickerUtils.runOnMainThread(new Runnable() {
            @Override public void run() {
                RVLogger.d("FILE_PICKER", "user no storage permission,always forbid:" + alwaysForbid);
                int errCode;
                String reason;
                if (alwaysForbid) {
                    errCode = 17;
                    reason = getString(closedMessageResID);
                } else {
                    errCode = 16;
                    reason = getString(messageResID);
                }
                FilePickerMgr.instance().callBackForError(sessionId, errCode, reason);
                finish();
            }
        }, delay);
    }

    @Override
    public void onBackPressed() {
        // When no folder was ever loaded (no access or no root), back cancels the session and
        // leaves at once.
        if (currentPath == null || recyclerView == null){//未获取到文件夹，直接退出
            RVLogger.d("FILE_PICKER", "user trigger back.");
            FilePickerMgr.instance().callBackForCancel(sessionId);
            super.onBackPressed();
            return;
        }
        File parentFile = new File(currentPath);
        String parent = parentFile.getParent();
        // Goes up one level per press, e.g. "/a/b/c" becomes "/a/b"; at rootPath, or when there is
        // no parent, it cancels the session and leaves.
        if (!currentPath.equals(rootPath) && parent != null){//不是根文件夹，就跳转到父文件夹
            currentPath = parent;
            loadDirectory(true);
        } else {//否则就退出
            RVLogger.d("FILE_PICKER", "user trigger back.");
            FilePickerMgr.instance().callBackForCancel(sessionId);
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the all-files request is handled, and only under the same version checks that
        // started it.
        if (requestCode == ALL_FILES_ACCESS_PERMISSION_CODE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R){
            if (Environment.isExternalStorageManager()){
                RVLogger.d("FILE_PICKER", "accept storage permission.");
                initRecyclerView();
            } else {
                // Builds a denial model by hand because the settings screen returns no permission
                // result; isForbidRequest is not set here.
                StoragePermissionMgr.StoragePermissionModel model = new StoragePermissionMgr.StoragePermissionModel();
                model.hasPermission = false;
                notifyPermissionDenied(model);
            }
        }
    }

    // 消息处理Handler
    public static class FilePickerMainHandler extends Handler {

        /**
         * Held weakly so a pending message does not keep a closed screen alive; once the context
         * is collected, messages are ignored.
         */
        public WeakReference<FPickerContext> contextRef;

        public FilePickerMainHandler(FPickerContext context) {
            // Bound to the main looper so the UI calls in handleMessage run on the main thread.
            super(Looper.getMainLooper());
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (contextRef != null && contextRef.get() != null) {
                if (msg != null) {
                    // Only the show-loading, hide-loading and finish codes are handled; any other
                    // what value, including WHAT_FILE_PICKER, is ignored.
                    if (msg.what == FilePickerMgr.WHAT_SHOW_LOADING) {
                        contextRef.get().showLoading(null);
                        return;
                    }

                    if (msg.what == FilePickerMgr.WHAT_HIDDEN_LOADING) {
                        contextRef.get().hiddenLoading();
                        return;
                    }

                    if (msg.what == FilePickerMgr.WHAT_FINISH_ACTIVITY) {
                        contextRef.get().finishActivity();
                    }
                }
            }
        }
    }
}
