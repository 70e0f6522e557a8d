package com.alipay.mobile.beehive.video.plugin.base;

/**
 * User operations a plugin reports to the player.
 */
public interface IOperListener {

    void onPlay();

    void onPause();

    void onRestart();

    void onClose();

    void onFullScreen();
}
