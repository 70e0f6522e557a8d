/*
 * Callback that receives the clicked row's position and its IListDialogModel item.
 */
package com.telsalia.uilib.dialog.listener;

import com.telsalia.uilib.dialog.model.IListDialogModel;

/**
 * 列表中一项被点击监听器
 */
public interface DialogListItemClickListener {
    void onSelect(int position, IListDialogModel listItemModel);
}
