/*
 * Main page response: data carries a release version and menus. Each menu holds templates, and
 * each template holds package-level IconListBean icons. isValid decides whether the payload is
 * usable, and getVersion reads the version without a null check by the caller. The inner beans are
 * Serializable so the whole tree can be stored or passed as one object.
 */
package com.telsalia.ilife.protocol.homepage.response;

import androidx.annotation.Nullable;

import com.telsalia.ilife.common.http.CRGTBaseResponseModel;
import com.telsalia.ilife.common.http.DontObfuscateInterface;
import com.telsalia.ilife.protocol.BaseCode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class IndexMainPageResponse extends CRGTBaseResponseModel implements DontObfuscateInterface {
    public DataResponse data;

    /**
     * True only when data exists, code equals CODE_SUCC (0) and menuList has at least one entry;
     * for example, code 0 with an empty menuList returns false. Templates and icons inside the
     * menus are not checked.
     */
    public boolean isValid() {
        return null != data && code == BaseCode.CODE_SUCC
                && null != data.menuList && data.menuList.size() > 0;
    }

    /**
     * Returns data.releaseVersion, or null when data is absent. It ignores code, so a response
     * with a nonzero code but present data still yields its version.
     */
    @Nullable
    public String getVersion() {
        if (data != null) {
            return data.releaseVersion;
        }
        return null;
    }

    public class DataResponse implements DontObfuscateInterface , Serializable{
        @SerializedName("releaseVersion")
        public String releaseVersion;
        @SerializedName("menuList")
        public List<MenuListBean> menuList;
    }

    public class MenuListBean implements DontObfuscateInterface , Serializable{
        @SerializedName("backImgUrl")
        public String backImgUrl;
        @SerializedName("menuImgUrl")
        public String menuImgUrl;
        @SerializedName("menuName")
        public String menuName;
        @SerializedName("menuType")
        public Integer menuType;
        @SerializedName("selectImgUrl")
        public String selectImgUrl;
        @SerializedName("templateList")
        public List<TemplateListBean> templateList;
    }

    public class TemplateListBean implements DontObfuscateInterface, Serializable  {
        @SerializedName("templateName")
        public String templateName;
        @SerializedName("templateType")
        public Integer templateType;
        @SerializedName("templateColor")
        public String templateColor;
        @SerializedName("templateImg")
        public String templateImg;
        @SerializedName("iconList")
        public List<IconListBean> iconList;
    }
}
