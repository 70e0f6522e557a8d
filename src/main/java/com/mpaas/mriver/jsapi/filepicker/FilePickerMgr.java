/*
 * Process-wide registry that ties each picker session id to its FilePickerMgrListener and starts
 * the picker screens. startFilePicker and chooseFile store the listener under the session id and
 * then launch an activity; the activity later answers through one of the callBack methods.
 * callBackForCancel, callBackWithFilePath and callBackForError remove the listener before
 * notifying it, so a second answer for the same session finds nothing. callbackChooseFile reads
 * the listener without removing it. The WHAT codes are the message types FilePickerMainHandler
 * switches on.
 */
package com.mpaas.mriver.jsapi.filepicker;

import android.content.Intent;

import androidx.annotation.Keep;

import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerMgrListener;

import java.util.HashMap;
import java.util.Map;

@Keep
public class FilePickerMgr {

    /**
     * Keyed by session id; storing an id that is already present replaces the earlier listener.
     */
    public static Map<String, FilePickerMgrListener> mListenerMap = new HashMap<>();
    /**
     * Volatile so the double-checked locking in instance() never hands out a partly built object.
     */
    public volatile static FilePickerMgr sharedInstance;

    //业务名
    public static String BIZ_FILE_PICKER = "FILE_PICKER";

    /**
     * Message what codes; WHAT_FILE_PICKER marks a picked path, the others are handled by
     * FilePickerMainHandler.
     */
    public static int WHAT_FILE_PICKER = 0;
    public static int WHAT_SHOW_LOADING = 1;
    public static int WHAT_HIDDEN_LOADING = 2;
    public static int WHAT_FINISH_ACTIVITY = 3;

    public static FilePickerMgr instance(){
        if (sharedInstance == null) {
            synchronized (FilePickerMgr.class) {
                if (sharedInstance == null) {
                    sharedInstance = new FilePickerMgr();
                }
            }
        }
        return sharedInstance;
    }

    public void chooseFile(String sessionId, FilePickerMgrListener listener){
        mListenerMap.put(sessionId, listener);
        Intent intent = new Intent();
        intent.putExtra("REQ_SESSION_ID", sessionId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FilePickerUtils.startActivity(ChooseFileProxyActivity.class, intent);
    }

    /**
     * Leaves the listener registered, so the same session can be answered again later.
     */
    public void callbackChooseFile(String sessionId, String filePath, FPickerContext activityContext, boolean success){
        FilePickerMgrListener listener = mListenerMap.get(sessionId);
        if (success) {
            listener.onSuccess(filePath, activityContext);
        } else {
            listener.onCancel();
        }
    }

    /**
     * Remove-then-notify: the listener is told at most once, and an unknown session id does
     * nothing.
     */
    public void callBackForCancel(String sessionId) {
        FilePickerMgrListener listener = mListenerMap.remove(sessionId);
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void callBackWithFilePath(String sessionId, String selectedFile, FPickerContext activityContext) {
        FilePickerMgrListener listener = mListenerMap.remove(sessionId);
        if (listener != null) {
            listener.onSuccess(selectedFile, activityContext);
        }
    }

    public void callBackForError(String sessionId, int errCode, String reason) {
        FilePickerMgrListener listener = mListenerMap.remove(sessionId);
        if (listener != null) {
            listener.onError(errCode, reason);
        }
    }

    public void startFilePicker(final FPickerRequest request, final FilePickerMgrListener listener){
        // A null request or listener is ignored silently, with no listener stored and no screen
        // opened.
        if (request == null || listener == null) {
            return;
        }
        // Stores the listener and starts the activity on the main thread, so the listener is
        // registered before the picker can answer.
        FilePickerUtils.runOnMainThread(new Runnable() {
            @Override public void run() {
                String sessionId = request.getSessionId();
                mListenerMap.put(sessionId, listener);
                Intent intent = new Intent();
                intent.putExtra("REQ_SESSION_ID", sessionId);
                intent.putExtra(FilePickerMainActivity.CLOSE_AFTER_CALLBACK, request.closeAfterChooseFile);
                // Always marks the caller as the main process, so confirming reports straight
                // through callBackWithFilePath.
                intent.putExtra(FilePickerMainActivity.IS_MAIN_PROCESS, true);
                intent.putExtra(FilePickerMainActivity.PICKER_OPTION, request.pickOption);
                intent.putExtra(FilePickerMainActivity.DISPLAY_FILE_NAME, request.displayFileName);
                intent.putExtra(FilePickerMainActivity.DISPLAY_ICON_PATH, request.displayIconPath);
                intent.putExtra(FilePickerMainActivity.REQUIRE_WRITE_PERMIT, request.requireWritePermit);
                FilePickerUtils.startActivity(FilePickerMainActivity.class, intent);
            }
        });
    }
}
