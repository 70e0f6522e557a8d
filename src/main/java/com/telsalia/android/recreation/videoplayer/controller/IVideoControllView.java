/*
 * Base contract for showing a typed loading state and hiding it.
 */
package com.telsalia.android.recreation.videoplayer.controller;

public interface IVideoControllView {

    void showLoding(int loadingType);

    void hideLoading();
}
