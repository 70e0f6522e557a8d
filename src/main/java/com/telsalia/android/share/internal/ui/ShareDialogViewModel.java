/*
 * Turns a title and a list of platform keys into view models for `ShareDialog`. Only
 * "wechat_timeline", "wechat_session" and "qq_session" get a tile, each with a fixed icon and a
 * string resource label. Any other key is dropped without notice. Tiles follow the order of the
 * input list, and duplicate keys give duplicate tiles.
 */
package com.telsalia.android.share.internal.ui;

import com.telsalia.android.share.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDialogViewModel {

    public String dialogTitle;
    public List<PlatformButtonViewModel> platformList;

    public ShareDialogViewModel(String title, List<String> platforms) {
        if (platforms == null) {
            platformList = new ArrayList<>();
            // A null list yields an empty list, and the title is not stored either, so the dialog
            // then shows no title.
            return;
        }
        dialogTitle = title;
        platformList = new ArrayList<>(platforms.size());

        // PlatformButtonViewModel 实例化以及设置内容，未知平台不添加
        for (String platform : platforms) {
            PlatformButtonViewModel platformButton = new PlatformButtonViewModel(platform);
            switch (platform) {
                case "wechat_timeline":
                    platformButton.setIcon(R.drawable.share_friend_icon);
                    platformButton.setTitleId(R.string.share_btn_friend);
                    break;
                case "wechat_session":
                    platformButton.setIcon(R.drawable.share_wx_icon);
                    platformButton.setTitleId(R.string.share_btn_wx);
                    break;
                case "qq_session":
                    platformButton.setIcon(R.drawable.share_qq_icon);
                    platformButton.setTitleId(R.string.share_btn_qq);
                    break;
                default:
                    // `continue` skips the `add` below, so an unknown key gives no tile; for
                    // example, ["qq_session", "weibo"] yields one tile.
                    continue;
            }
            platformList.add(platformButton);
        }
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public List<PlatformButtonViewModel> getPlatformList() {
        return platformList;
    }
}
