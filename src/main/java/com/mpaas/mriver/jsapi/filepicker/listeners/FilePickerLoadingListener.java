package com.mpaas.mriver.jsapi.filepicker.listeners;

/**
 * Told when the user cancels the picker's loading dialog.
 */
public interface FilePickerLoadingListener {
    void loadingCanceled();
}
