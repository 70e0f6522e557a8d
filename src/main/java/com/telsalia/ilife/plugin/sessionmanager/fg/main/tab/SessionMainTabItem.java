/*
 * Plain data holder for one main tab: text and icon resource ids, a Lottie asset name, and an
 * optional tag animation that stays null unless given.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.main.tab;

public class SessionMainTabItem {

    public String tagResId = null;
    public int imgId;
    public int stringId;
    public String lottie;

    public SessionMainTabItem(int stringId, int imgId, String lottie) {
        this.stringId = stringId;
        this.imgId = imgId;
        this.lottie = lottie;
    }

    public SessionMainTabItem(int stringId, int imgId, String lottie, String tagResId) {
        this.stringId = stringId;
        this.imgId = imgId;
        this.lottie = lottie;
        this.tagResId = tagResId;
    }
}
