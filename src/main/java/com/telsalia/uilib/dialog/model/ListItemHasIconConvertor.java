package com.telsalia.uilib.dialog.model;

/**
 * 列表类型 dialog item 带 icon
 */
public interface ListItemHasIconConvertor extends ListItemContentConvertor {

    /**
     * Redeclared here without changing the inherited contract.
     */
    @Override
    boolean getEnable();

    /**
     * 获取左侧图标
     * @return 左侧图标资源 id
     */
    int getResId();
}
