/*
 * Read-only contract for a video card: cover, titles, counts, a category id and corner badges.
 * VideoCIDBean implements it.
 */
package com.telsalia.android.recreation.model.bean;

public interface BaseVideoBean {
    String getCoverUrl();

    String getPlayNum();

    String getTitle();

    String getSubTitle();

    String getYear();

    String getRank();

    int getHaveNum();

    int getCID();

    CornerIcon getCornerIcon();

    int getDownCornerResource();
    String getDownCornerText();
}
