package com.telsalia.ilife.plugin.trip.response.bean;

import com.google.gson.annotations.SerializedName;
import com.telsalia.ilife.common.http.DontObfuscateInterface;

import java.io.Serializable;

/**
 * One name/value attribute of a medal detail, as the server sends it.
 */
public class AttributeBean implements DontObfuscateInterface, Serializable {

    @SerializedName("attrName")
    public String attrName;

    @SerializedName("attrValue")
    public String attrValue;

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
