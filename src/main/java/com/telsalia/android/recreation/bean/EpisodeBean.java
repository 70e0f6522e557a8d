/*
 * Holds an episode number, fixed once built since it has no setter, and a mutable focus flag that
 * starts false.
 */
package com.telsalia.android.recreation.bean;

public class EpisodeBean {

    public int mEpisode;
    public boolean isFocus;

    public EpisodeBean(int episode) {
        mEpisode = episode;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

}
