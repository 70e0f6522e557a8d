/*
 * Callback for a multi-select dialog's confirm action, which receives the
 * ListItemMultipleConvertor items as one list.
 */
package com.telsalia.uilib.dialog.listener;

import com.telsalia.uilib.dialog.model.ListItemMultipleConvertor;

import java.util.List;

/**
 * dialog 多选
 */
public interface DialogMultipleClickListener {
    void onConfirm(List<ListItemMultipleConvertor> listItemMultipleConvertorList);
}
