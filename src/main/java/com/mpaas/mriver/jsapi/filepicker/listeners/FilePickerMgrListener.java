/*
 * Callback contract through which a file-picking flow reports a selected result with its picker
 * context, an error code and message, or a user cancellation.
 */
package com.mpaas.mriver.jsapi.filepicker.listeners;

import androidx.annotation.Keep;

import com.mpaas.mriver.jsapi.filepicker.FPickerContext;

@Keep
public interface FilePickerMgrListener {

    /**
     * 处理文件选择成功
     * @param data 选择的结果
     */
    public void onSuccess(String data, FPickerContext filePickerContext);

    /**
     * 处理文件选择错误
     */
    public void onError(int code,String errorMsg);

    /**
     * 文件选择回调，用户取消选择文件
     */
    public void onCancel();

}
