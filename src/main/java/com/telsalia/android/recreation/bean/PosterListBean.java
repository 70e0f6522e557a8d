/*
 * Holds one poster item: cover and image addresses in horizontal and vertical forms, a
 * description, score, subtitle, length, episode count, view count, label list and two play
 * addresses. All fields are public and mirror snake_case keys, except the title. Gson fills the
 * title from the "title" key into title1 through the SerializedName annotation. toString prints
 * every field.
 */
package com.telsalia.android.recreation.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PosterListBean {
    /**
     * action_cover : http://image.example/h/td/poster/24/120224_ahw150043_258.jpg
     * cid : 25517
     * description : 越狱潜逃了四年之久的“独眼杀手”马汉（克劳德·卜摩 Claude Brasseur 饰），一直认为自己是越狱计划中的关键人物，然而身为车祸鉴定专家、精于逻辑推理的汤姆（乔治·汉密尔顿 George Hamilton 饰）临时接受了某国会议员的委托，为谋杀某侯爵案另占卦卜。在通过重重推理后，真
     * douban_score : 5
     * poster_pic_hz_url : http://image.example/h/td/poster/24/120224_ahw150043_25860_l.jpg
     * poster_pic_vt_url : http://image.example/v/fr/poster/24/120224_ahw150043_25860.jpg
     * sub_title : 冲破囹圄重获自由 却仍神志不清
     * time_long : 82
     * title : 越狱大师演绎神探
     * total_episode : 1
     * view_all_count : 3976022
     * mark_label_list : []
     * gt_play_url : http://music.163.com/song/media/outer/url?id=480995301.mp3
     * play_url : musicPlay&source=&id=480995301&url=aHR0cDovL211c2ljLjE2My5jb20vc29uZy9tZWRpYS9vdXRlci91cmw/aWQ9NDgwOTk1MzAxLm1wMw
     */

    public String action_cover;
    /**
     * Kept as a String even though the sample value is numeric, so comparing it with int ids needs
     * a conversion.
     */
    public String cid;
    public String description;
    /**
     * A String, not a number; callers must parse it before doing any arithmetic.
     */
    public String douban_score;
    public String poster_pic_hz_url;
    public String poster_pic_vt_url;
    public String sub_title;
    public int time_long;
    /**
     * Gson maps the "title" key onto title1, and getTitle and setTitle read and write this field.
     * Changing the annotation value would stop the title from being parsed.
     */
    @SerializedName("title")
    public String title1;
    public int total_episode;
    /**
     * A long, so view totals beyond the int range fit without overflow.
     */
    public long view_all_count;
    /**
     * The element type is a wildcard, so nothing but null can be added through this reference, and
     * callers must cast whatever they read.
     */
    public List<?> mark_label_list;
    /**
     * The two play addresses are stored separately; nothing here derives one from the other.
     */
    public String gt_play_url;
    public String play_url;

    public String getActionCover() {
        return action_cover;
    }

    public String getCid() {
        return cid;
    }

    public String getDescription() {
        return description;
    }

    public String getDoubanScore() {
        return douban_score;
    }

    public String getGtPlayUrl() {
        return gt_play_url;
    }

    public List<?> getMarkLabelList() {
        return mark_label_list;
    }

    public String getPlayUrl() {
        return play_url;
    }

    public String getPosterPicHzUrl() {
        return poster_pic_hz_url;
    }

    public String getPosterPicVtUrl() {
        return poster_pic_vt_url;
    }

    public String getSubTitle() {
        return sub_title;
    }

    public int getTimeLong() {
        return time_long;
    }

    /**
     * Reads title1, the field that receives the "title" key.
     */
    public String getTitle() {
        return title1;
    }

    public int getTotalEpisode() {
        return total_episode;
    }

    public long getViewAllCount() {
        return view_all_count;
    }

    public void setActionCover(String action_cover) {
        this.action_cover = action_cover;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoubanScore(String douban_score) {
        this.douban_score = douban_score;
    }

    public void setGtPlayUrl(String gt_play_url) {
        this.gt_play_url = gt_play_url;
    }

    public void setMarkLabelList(List<?> mark_label_list) {
        this.mark_label_list = mark_label_list;
    }

    public void setPlayUrl(String play_url) {
        this.play_url = play_url;
    }

    public void setPosterPicHzUrl(String poster_pic_hz_url) {
        this.poster_pic_hz_url = poster_pic_hz_url;
    }

    public void setPosterPicVtUrl(String poster_pic_vt_url) {
        this.poster_pic_vt_url = poster_pic_vt_url;
    }

    public void setSubTitle(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTimeLong(int time_long) {
        this.time_long = time_long;
    }

    /**
     * Writes title1, so a later Gson serialization emits it under the "title" key.
     */
    public void setTitle(String title) {
        this.title1 = title;
    }

    public void setTotalEpisode(int total_episode) {
        this.total_episode = total_episode;
    }

    public void setViewAllCount(long view_all_count) {
        this.view_all_count = view_all_count;
    }

    @Override
    public String toString() {
        // Labels title1 as title to match the key. Strings are single-quoted while numbers and the
        // label list are not, and null fields print as null.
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
