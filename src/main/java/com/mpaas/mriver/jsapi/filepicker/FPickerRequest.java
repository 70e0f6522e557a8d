/*
 * Options for a file picker request, with defaults of picking a file and closing after the choice.
 */
package com.mpaas.mriver.jsapi.filepicker;

import androidx.annotation.Keep;

@Keep
public class FPickerRequest {

    /**
     * 期望选择类型
     */
    public enum EPickerOption {
        EPICKER_OPTION_FILE, // 选择文件
        EPICKER_OPTION_FOLDER, // 选择文件夹
    }

    /**
     * 是否需求写权限
     */
    public boolean requireWritePermit;

    /**
     * 期望选择类型
     */
    public EPickerOption pickOption = EPickerOption.EPICKER_OPTION_FILE;

    /**
     * 选择文件完成后是否关闭浏览菜单
     */
    public boolean closeAfterChooseFile = true;

    /**
     * 选择文件夹文件名
     */
    public String displayFileName;

    /**
     * 选择文件夹图片
     */
    public String displayIconPath;

    public String getSessionId() {
        // Concatenates the hash code and the current milliseconds, so the id changes between
        // calls; e.g. hash 42 at time 1000 gives "421000".
        return "" + hashCode() + System.currentTimeMillis();
    }
}
