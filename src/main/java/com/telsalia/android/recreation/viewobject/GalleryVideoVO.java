/*
 * Describes a gallery section of videos: a title, a list of GalleryVideoItemBean cells, and the
 * data for a click-more entry (target, picture, text) plus the flags isChangeShow and
 * isClickMoreShow. Every field is public and also reachable through a getter and setter with no
 * checks.
 */
package com.telsalia.android.recreation.viewobject;

import com.telsalia.android.recreation.data.dto.MidChannel;

import java.util.List;

public class GalleryVideoVO extends BaseVO {

    /**
     * 标题
     */
    public String title;

    /**
     * 数据
     */
    public List<GalleryVideoItemBean> data;

    /**
     * Null until set.
     */
    public MidChannel.TSectionClickMore clickMore;

    public String clickMorePic;

    public String clickMoreText;

    /**
     * Both flags read false until their setters run.
     */
    public boolean isChangeShow;

    public boolean isClickMoreShow;



    /**
     * One gallery cell: image URL, name, rating and a VIP flag.
     */
    public static class GalleryVideoItemBean {

        public String url;
        public String name;

        /**
         * Kept as a String, so any parsing or formatting of the rating is left to the caller.
         */
        public String rating;
        public boolean isVip;

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getRating() {
            return rating;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRating(String rating) {
            this.rating = rating;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }
    }

    public MidChannel.TSectionClickMore getClickMore() {
        return clickMore;
    }

    public String getClickMorePic() {
        return clickMorePic;
    }

    public String getClickMoreText() {
        return clickMoreText;
    }

    public boolean isChangeShow() {
        return isChangeShow;
    }

    public boolean isClickMoreShow() {
        return isClickMoreShow;
    }

    public void setChangeShow(boolean changeShow) {
        isChangeShow = changeShow;
    }

    public void setClickMore(MidChannel.TSectionClickMore clickMore) {
        this.clickMore = clickMore;
    }

    public void setClickMorePic(String clickMorePic) {
        this.clickMorePic = clickMorePic;
    }

    public void setClickMoreShow(boolean clickMoreShow) {
        isClickMoreShow = clickMoreShow;
    }

    public void setClickMoreText(String clickMoreText) {
        this.clickMoreText = clickMoreText;
    }

    public String getTitle() {
        return title;
    }

    public List<GalleryVideoItemBean> getData() {
        return data;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setData(List<GalleryVideoItemBean> data) {
        this.data = data;
    }
}
