/*
 * Extends the player manager with playlist moves and a typed data provider that supplies the items
 * it plays.
 */
package com.telsalia.android.recreation.mvp.page;

public interface IPlayerManagerEx<T> extends IPlayerManagaer {
    void playNext();
    void playPre();
    void replay();
    void setDataProvider(IVideoDataProvider<T> provider);

    IVideoDataProvider<T> getDataProvider();
    void prepareCurrentPlaying();

    boolean isFullScreenPlaying();
}
