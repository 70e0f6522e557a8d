/*
 * The simplest list item: it wraps one string, getShowValue returns that string unchanged, and
 * getEnable always returns true.
 */
package com.telsalia.uilib.dialog.model;

public class ListDialogStringModel implements ListItemContentConvertor{
    /**
     * Public and mutable, so assigning it after construction changes what getShowValue returns.
     */
    public String value;

    public ListDialogStringModel(String value) {
        this.value = value;
    }

    @Override
    public String getShowValue() {
        return value;
    }

    @Override
    public boolean getEnable() {
        return true;
    }
}
