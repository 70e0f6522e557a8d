package com.telsalia.android.image.listener;

/**
 * Told when an image cache clear has finished.
 */
public interface CacheClearListener {
    void onFinish();
}
