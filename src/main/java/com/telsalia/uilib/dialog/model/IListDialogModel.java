/*
 * Contract for a list item that supplies its display text through showValue.
 */
package com.telsalia.uilib.dialog.model;

public interface IListDialogModel {

    /**
     * 展示标题
     */
    String showValue();
}
