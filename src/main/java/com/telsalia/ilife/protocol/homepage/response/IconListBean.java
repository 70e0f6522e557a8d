/*
 * Gson-mapped icon entry, used by IndexMainPageResponse templates and IndexMainRecommendResponse
 * data, with each field bound to its same-named JSON key. Integer fields are boxed, so a missing
 * key leaves null rather than 0. It is Serializable, and its tagList holds Serializable
 * TagListBean items, so the containing response beans stay serializable.
 */
package com.telsalia.ilife.protocol.homepage.response;

import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IconListBean implements DontObfuscateInterface, Serializable {
    @SerializedName("id")
    public String id;
    @SerializedName("imgUrl")
    public String imgUrl;
    @SerializedName("linkUrl")
    public String linkUrl;
    @SerializedName("patternId")
    public String patternId;
    @SerializedName("platformType")
    public Integer platformType;
    @SerializedName("remark")
    public String remark;
    @SerializedName("statisticsType")
    public Integer statisticsType;
    @SerializedName("title")
    public String title;
    @SerializedName("titleColor")
    public String titleColor;
    @SerializedName("tagList")
    public List<TagListBean> tagList;
}
