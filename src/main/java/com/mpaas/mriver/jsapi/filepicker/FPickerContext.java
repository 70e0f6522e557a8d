/*
 * Host hooks for the picker: show a cancelable loading state, hide it, finish.
 */
package com.mpaas.mriver.jsapi.filepicker;

import androidx.annotation.Keep;

import com.mpaas.mriver.jsapi.filepicker.listeners.FilePickerLoadingListener;

@Keep
public interface FPickerContext {
    void showLoading(FilePickerLoadingListener loadingListener);
    void hiddenLoading();
    void finishActivity();
}
