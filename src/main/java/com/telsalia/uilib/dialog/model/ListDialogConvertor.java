package com.telsalia.uilib.dialog.model;

/**
 * Root of the list-item model interfaces: every row reports whether it is enabled.
 */
public interface ListDialogConvertor {
    /**
     * 列表 item 状态 enable
     * @return true 可用,false 禁用
     */
    boolean getEnable();
}
