/*
 * One icon tag: tagName, tagColor and tagTextColor strings plus a boxed tagType, mapped from
 * same-named keys and Serializable for IconListBean.
 */
package com.telsalia.ilife.protocol.homepage.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagListBean implements DontObfuscateInterface, Serializable {
    @SerializedName("tagColor")
    public String tagColor;
    @SerializedName("tagName")
    public String tagName;
    @SerializedName("tagTextColor")
    public String tagTextColor;
    @SerializedName("tagType")
    public Integer tagType;

}
