/*
 * Static helpers that pick entries out of home page response beans, by position or by platform
 * type. They return null instead of throwing when the template, its list or a match is missing.
 * The int constants are home page module codes from 1101 to 1110, with 1107 not defined.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome;

import com.telsalia.ilife.protocol.homepage.response.IconListBean;
import com.telsalia.ilife.protocol.homepage.response.IndexMainPageResponse;
import com.telsalia.ilife.protocol.homepage.response.TagListBean;

import java.util.List;

public class HomeDataTranform {

    //首页
    public static final int LOGIN_MODEULE = 1101;
    public static final int WIFI_MODEULE = 1102;
    public static final int VIP_MODEULE = 1103;
    public static final int TRIP_MODEULE = 1104;
    public static final int RECOMMEND_MODEULE = 1105;
    public static final int TRIP_ACTION_MODEULE = 1106;
    public static final int ACTIVITY_BANNER = 1108;
    public static final int WIFI_UNFOLD_CONFIG = 1109;
    public static final int WIFI_CONFIG = 1110;


    public static IconListBean getIconListBeanByIndex(IndexMainPageResponse.TemplateListBean template, int index) {
        // Only the upper bound is checked, so a negative index reaches get and throws. With 3
        // icons, index 2 returns the third and index 3 returns null. A null entry in the list is
        // returned as is.
        if (template != null && template.iconList != null && template.iconList.size() > index) {
            return template.iconList.get(index);
        }
        return null;
    }

    public static TagListBean getTagListBeanByIndex(IconListBean Bean, int index) {
        // The same bounds rule as for icons applies to a bean's tagList.
        if (Bean != null && Bean.tagList != null && Bean.tagList.size() > index) {
            return Bean.tagList.get(index);
        }
        return null;
    }

    public static IconListBean getIconListBeanByType(IndexMainPageResponse.TemplateListBean template, int type) {
        if (template != null && template.iconList != null && template.iconList.size() > 0) {
            for (IconListBean bean : template.iconList) {
                // The first matching bean in list order wins. null beans and null platformType
                // values are skipped before the boxed platformType is unboxed and compared by
                // value with type.
                if (bean != null && bean.platformType != null && bean.platformType == type) {
                    return bean;
                }
            }
        }
        return null;
    }
}
