/*
 * Plain data holder for a recommendation block: a title plus a list of items. Each item holds a
 * title, a subtitle, a link label, a jump route string and an icon URL. Every field is public and
 * is also reachable through a matching getter and setter.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.bean;

import java.util.List;

public class HomeRecommendBean extends BaseHomeBean{
    public String title;
    /**
     * May be null when not set. setDatas stores the caller's list reference.
     */
    public List<RecommendItemBean> datas;

    public List<RecommendItemBean> getDatas() {
        return datas;
    }

    public String getTitle() {
        return title;
    }

    public void setDatas(List<RecommendItemBean> datas) {
        this.datas = datas;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so items can be created without a HomeRecommendBean instance.
     */
    public static class RecommendItemBean {
        public String title;
        public String desc;//副标题
        public String goStr; //点击了解详情
        /**
         * Read by getGotoStr and kept apart from goStr, which is the text shown to the user.
         */
        public String gotoStr;//点击跳转的协议
        public String iconUrl;

        public String getDesc() {
            return desc;
        }

        public String getGoStr() {
            return goStr;
        }

        public String getGotoStr() {
            return gotoStr;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGoStr(String goStr) {
            this.goStr = goStr;
        }

        public void setGotoStr(String gotoStr) {
            this.gotoStr = gotoStr;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
