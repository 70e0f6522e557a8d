package com.telsalia.android.share.internal.ui;

/**
 * Receives the platform key of the tapped button, for example "wechat_session".
 */
public interface PlatformClickListener {
    /**
     * 分享
     *
     * @param platform 平台
     */
    void onClick(String platform);
}
