/*
 * List item contract that adds a checkbox state to the inherited text and enabled flag;
 * getSelectStatus reports the state as one of the MyState constants.
 */
package com.telsalia.uilib.dialog.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 列表类型 Dialog item 带 checkbox
 */
public interface ListItemCheckBoxConvertor extends ListItemContentConvertor {

    /**
     * Source-only retention: the annotation marks which ints getSelectStatus may return and is
     * gone at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface MyState {
        /**
         * Checkbox 状态
         */
        int STATUS_CHECKED = 1;
        int STATUS_UNCHECKED = 2;
        int STATUS_UNENBLE = 3;
    }

    @MyState
    int getSelectStatus();
}
