/*
 * Mutable holder for one selectable class entry. It keeps an icon, a name, a numeric node id, a
 * tag and a selection flag, plus a list of integer codes in bms.
 */
package com.telsalia.android.recreation.model.bean;

import java.util.List;

public class TVClassItemBean {
    /**
     * Null until set; the getter returns the same list object, so callers that change it change
     * this bean.
     */
    public List<Integer> bms;
    public String icon;
    public String name;
    public long nodeId;
    /**
     * Defaults to false and is written by setSelected, whose parameter name differs from the
     * field.
     */
    public boolean isSelected;
    public int tag;

    public List<Integer> getBms() {
        return bms;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public long getNodeId() {
        return nodeId;
    }

    public int getTag() {
        return tag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBms(List<Integer> bms) {
        this.bms = bms;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeId(long nodeId) {
        this.nodeId = nodeId;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }


}
