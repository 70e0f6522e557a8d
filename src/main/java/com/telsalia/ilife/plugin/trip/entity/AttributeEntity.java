package com.telsalia.ilife.plugin.trip.entity;

import java.io.Serializable;

/**
 * One name/value line shown on the medal detail page.
 */
public class AttributeEntity implements Serializable {
    private String attrName;
    private String attrValue;

    public String getAttrName() {
        return attrName;
    }

    public void setAttrName(String attrName) {
        this.attrName = attrName;
    }

    public String getAttrValue() {
        return attrValue;
    }

    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }
}
