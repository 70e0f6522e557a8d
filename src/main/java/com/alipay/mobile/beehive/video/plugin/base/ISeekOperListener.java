package com.alipay.mobile.beehive.video.plugin.base;

/**
 * Seek-bar dragging reported by a plugin.
 */
public interface ISeekOperListener {

    void onStartSeek(long position);

    void onSeeking(long position);

    void onStopSeek(long position);
}
