/*
 * Holds one episode number and whether it is focused. Focus starts false and changes through
 * setFocus or the public field.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.content.bean;

public class EpisodeBean {
    public int mEpisode;
    public boolean isFocus;

    public EpisodeBean(int episode){
        this.mEpisode = episode;
    }

    public int getEpisode() {
        return mEpisode;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    public boolean isFocus() {
        return isFocus;
    }
}
