package com.mpaas.mriver.jsapi.filepicker.listeners;

import com.mpaas.mriver.jsapi.filepicker.FileModel;

/**
 * Clicks in the file list: a file row selects it, a directory row opens it.
 */
public interface OnFileItemClickListener {
    void fileItemClicked(FileModel fileModel);

    void directoryItemClicked(FileModel fileModel);
}
