/*
 * Holds one poster card of the video feed. It stores identifiers, poster image links in two
 * orientations, titles and description, score, length, episode and view counts, corner labels and
 * two play links. Values are only stored and returned, and toString lists every field for logging.
 * Gson maps the JSON key title onto the field title1. The Java field name therefore differs from
 * the key, while getTitle and setTitle keep the usual names.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PosterListBean {
    /**
     * action_cover :
     * cid : f5dbe0f04b5145e689c066dc6129eaca
     * description :
     * douban_score : 9.6
     * poster_pic_hz_url :
     * poster_pic_vt_url :
     * sub_title : 没有缺点
     * time_long : 0
     * title : 我们习惯不被看出狼狈
     * total_episode : 1
     * view_all_count : 74
     * mark_label_list : []
     * gt_play_url :
     * play_url :
     */

    private String action_cover;
    private String cid;
    private String description;
    /**
     * douban_score is kept as text such as "9.6", so parse it before comparing or sorting by
     * number.
     */
    private String douban_score;
    private String poster_pic_hz_url; // 横版海报资源
    private String poster_pic_vt_url; // 竖版海报资源
    private String sub_title;  // 副标题
    private int time_long; // 时长
    /**
     * SerializedName makes Gson read and write this field under the key title. Without it, the
     * field would map to title1 and stay null for the responses shown.
     */
    @SerializedName(value = "title")
    private String title1;
    private int total_episode; // 总集数
    /**
     * Stored as a long, unlike the other counts here, so values above Integer.MAX_VALUE, about 2.1
     * billion, still fit.
     */
    private long view_all_count;// 观看人数
    /**
     * Declared as List<?>, so the elements come back untyped, and callers must check or cast each
     * one. The sample shows only an empty list.
     */
    private List<?> mark_label_list; // 勾角
    private String gt_play_url;
    /**
     * Two play links are kept, and this class does not choose between gt_play_url and play_url.
     */
    private String play_url;

    public String getActionCover() {
        return action_cover;
    }

    public void setActionCover(String action_cover) {
        this.action_cover = action_cover;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDoubanScore() {
        return douban_score;
    }

    public void setDoubanScore(String douban_score) {
        this.douban_score = douban_score;
    }

    public String getPosterPicHzUrl() {
        return poster_pic_hz_url;
    }

    public void setPosterPicHzUrl(String poster_pic_hz_url) {
        this.poster_pic_hz_url = poster_pic_hz_url;
    }

    public String getPosterPicVtUrl() {
        return poster_pic_vt_url;
    }

    public void setPosterPicVtUrl(String poster_pic_vt_url) {
        this.poster_pic_vt_url = poster_pic_vt_url;
    }

    public String getSubTitle() {
        return sub_title;
    }

    public void setSubTitle(String sub_title) {
        this.sub_title = sub_title;
    }

    public int getTimeLong() {
        return time_long;
    }

    public void setTimeLong(int time_long) {
        this.time_long = time_long;
    }

    public String getTitle() {
        return title1;
    }

    public void setTitle(String title) {
        this.title1 = title;
    }

    public int getTotalEpisode() {
        return total_episode;
    }

    public void setTotalEpisode(int total_episode) {
        this.total_episode = total_episode;
    }

    public long getViewAllCount() {
        return view_all_count;
    }

    public void setViewAllCount(long view_all_count) {
        this.view_all_count = view_all_count;
    }

    public List<?> getMarkLabelList() {
        return mark_label_list;
    }

    public void setMarkLabelList(List<?> mark_label_list) {
        this.mark_label_list = mark_label_list;
    }

    public String getGtPlayUrl() {
        return gt_play_url;
    }

    public void setGtPlayUrl(String gt_play_url) {
        this.gt_play_url = gt_play_url;
    }

    public String getPlayUrl() {
        return play_url;
    }

    public void setPlayUrl(String play_url) {
        this.play_url = play_url;
    }

    @Override
    public String toString() {
        // The label title is printed for the field title1, so log output uses the JSON name, not
        // the field name.
        return "PosterListBean{" +
                "action_cover='" + action_cover + '\'' +
                ", cid='" + cid + '\'' +
                ", description='" + description + '\'' +
                ", douban_score='" + douban_score + '\'' +
                ", poster_pic_hz_url='" + poster_pic_hz_url + '\'' +
                ", poster_pic_vt_url='" + poster_pic_vt_url + '\'' +
                ", sub_title='" + sub_title + '\'' +
                ", time_long=" + time_long +
                ", title='" + title1 + '\'' +
                ", total_episode=" + total_episode +
                ", view_all_count=" + view_all_count +
                ", mark_label_list=" + mark_label_list +
                ", gt_play_url='" + gt_play_url + '\'' +
                ", play_url='" + play_url + '\'' +
                '}';
    }
}
