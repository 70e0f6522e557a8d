/*
 * Pairs a view_type number with the list of posters that share it, as in the sample response. It
 * only stores values.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import java.util.List;

public class ItemViewListBean {
    /**
     * view_type : 2
     * poster_list : [{"action_cover":"","cid":"f5dbe0f04b5145e689c066dc6129eaca","description":"","douban_score":"9.6","poster_pic_hz_url":"","poster_pic_vt_url":"","sub_title":"没有缺点","time_long":0,"title":"我们习惯不被看出狼狈","total_episode":1,"view_all_count":74,"mark_label_list":[],"gt_play_url":"","play_url":""}]
     */
    private int view_type;
    /**
     * poster_list stays null until it is filled or set. Nothing replaces a missing list with an
     * empty one.
     */
    private List<PosterListBean> poster_list;

    public int getViewType() {
        return view_type;
    }

    public void setViewType(int view_type) {
        this.view_type = view_type;
    }

    public List<PosterListBean> getPosterList() {
        return poster_list;
    }

    public void setPosterList(List<PosterListBean> poster_list) {
        this.poster_list = poster_list;
    }

    @Override
    public String toString() {
        // The poster list is printed through each PosterListBean's own toString, so every poster
        // field appears.
        return "ItemViewListBean{" +
                "view_type=" + view_type +
                ", poster_list=" + poster_list +
                '}';
    }
}
