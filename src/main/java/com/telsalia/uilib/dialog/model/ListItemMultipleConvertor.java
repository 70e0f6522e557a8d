/*
 * Multi-select list item whose checked state can be both read and changed.
 */
package com.telsalia.uilib.dialog.model;

/**
 * 多选状态 dialog
 */
public interface ListItemMultipleConvertor extends ListItemContentConvertor {

    boolean getIsChecked();

    void setIsChecked(boolean isChecked);
}
