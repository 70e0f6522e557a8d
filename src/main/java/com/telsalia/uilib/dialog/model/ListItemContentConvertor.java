package com.telsalia.uilib.dialog.model;

/**
 * 列表类型Dialog 内容
 */
public interface ListItemContentConvertor extends ListDialogConvertor {

    /**
     * 展示的文字内容
     * @return content
     */
    String getShowValue();

}
