/*
 * Handles a banner click: it reports the click with channel and position, then navigates. Banners
 * with click data open their action URL, with an extra resource-click report when the URL contains
 * the video detail path. Banners without click data act only when their type is JUMP_TYPE_PLAY,
 * jumping to playback with the banner's video info.
 */
package com.telsalia.android.recreation.listener;

import android.text.TextUtils;
import android.view.View;

import com.telsalia.android.recreation.data.dto.TVideoCtrlInfo;
import com.telsalia.android.recreation.model.bean.VideoBannerBean;
import com.telsalia.android.recreation.util.BruyingPointReportUtil;
import com.telsalia.android.recreation.util.RecreationJumpUtil;
import com.telsalia.android.recreation.util.RecreationReportUtil;

public class BannerJumpListener extends ItemActionListener {
    /**
     * Type value that means play. Other types without click data do nothing after the report.
     */
    public static final int JUMP_TYPE_PLAY = 0;

    public BannerJumpListener(int channelId, int channelType) {
        super(channelId, channelType);
    }
    
    public void onBannerClick(View view, VideoBannerBean item, int position, int videoCount) {
        RecreationReportUtil.reportBannerClick(channelId, channelType, position);
        // Click data takes precedence over the banner type.
        if (item.gettClickData() != null) {
            String actionUrl = item.gettClickData().actionUrl;
            if (!TextUtils.isEmpty(actionUrl) && actionUrl.contains("crgt://ccrgt.com/video/detail")) {
                // 埋点上报：影音频道推荐位点击
                BruyingPointReportUtil.reportChannelResourceClick(String.valueOf(item.getCid()),item.getTitle());
            }
            RecreationJumpUtil.toUrl(view.getContext(), item.gettClickData().action, actionUrl);
        } else {
            if (item.getType() == JUMP_TYPE_PLAY) {
                TVideoCtrlInfo videoInfo = item.gettVideoCtrlInfo();
                // esource 8 skips the extra report but still jumps. A null videoInfo is still
                // passed to jumpAndPlay.
                if (videoInfo != null && videoInfo.esource != 8) {
                    // 埋点上报：影音频道推荐位点击
                    BruyingPointReportUtil.reportChannelResourceClick(String.valueOf(videoInfo.cid),item.getTitle());
                }
                RecreationJumpUtil.jumpAndPlay(view.getContext(), videoInfo, videoCount);
            }
        }
    }
}
