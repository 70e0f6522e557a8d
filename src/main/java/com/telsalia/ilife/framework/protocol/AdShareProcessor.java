/*
 * Handles the shareTo protocol. process posts the work to the main handler and returns true at
 * once, so the share runs later on the main thread. The posted task reads the string parameters
 * and the int parameters, using getSafeInt for the ints. It maps type to a platform string with
 * getSharePlatform and style to a share type with getShareType. It then builds a ShareData and
 * passes it, with the context from process, to ShareModule.
 */
package com.telsalia.ilife.framework.protocol;

import android.content.Context;

import com.telsalia.android.share.ShareData;
import com.telsalia.android.share.ShareModule;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.protocol.AbsProtocolProcessor;
import com.telsalia.protocol.annotation.ProtocolPath;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 分享处理类
 */
@ProtocolPath(path = "action://ccrgt.com/shareTo")
public class AdShareProcessor extends AbsProtocolProcessor {

    /**
     * Values match the type codes 1 to 3 that getSharePlatform accepts; NONE (-1), like any other
     * unknown code, maps to a null platform.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
        int NONE = -1;

        /**
         * 微信好友。
         */
        int WECHAT_SESSION = 1;

        /**
         * 微信朋友圈。
         */
        int WECHAT_TIMELINE = 2;

        /**
         * qq。
         */
        int QQ_SESSION = 3;
    }

    @Override
    public boolean process(Context context) {
        // All parameters are read inside the posted task, not when process is called.
        AppHolder.getMainHandler().post(() -> {
            String title = getParameter("title");
            String desc = getParameter("desc");
            // A missing or non-numeric parameter becomes 0.
            int style = getSafeInt("style");
            int type = getSafeInt("type");
            String url = getParameter("link");
            String miniProgramPath = getParameter("path");
            String imgUrl = getParameter("imgUrl");
            String userName = getParameter("userName");
            int miniProgramType = getSafeInt("miniProgramType");
            // A missing type reads as 0, which hits the default branch and gives a null platform.
            String sharePlatform = getSharePlatform(type);
            // Example: style 1 gives share type 3, style 2 gives 2, and any other value, including
            // a missing one read as 0, gives 1.
            int shareType = getShareType(style);

            ShareData.Builder builder = new ShareData.Builder();
            ShareData shareData = builder
                    .setSharePlatform(sharePlatform)
                    .setShareType(shareType)
                    .setTitle(title)
                    .setDescription(desc)
                    .setLink(url)
                    .setImageUrl(imgUrl)
                    .setMiniProgramType(miniProgramType)
                    .setMiniProgramId(userName)
                    .setMiniProgramPath(miniProgramPath)
                    .build();
            // Uses the context captured from process after the post has run.
            ShareModule.getInstance().share(context, shareData);
        });

        // Returns true whatever the parameters hold and before the share has run.
        return true;
    }

    /**
     * 获取协议参数中的整形值
     * @param key 参数键名
     * @return 默认值 0
     */
    private int getSafeInt(String key) {
        int value = 0;
        String srcStr = getParameter(key);
        // 避免解析空值
        if (srcStr == null) {
            // Only null is caught here; an empty string goes on to parseInt, throws, and still
            // ends as 0.
            return value;
        }
        try {
            // Example: "12" gives 12; "abc" or "1.5" throws NumberFormatException, which is
            // caught, leaving 0.
            value = Integer.parseInt(getParameter(key));
        } catch (Exception e) {
            // ignore
        }
        return value;
    }

    /**
     * 获取分享平台
     *
     * @param type 类型
     * @return 分享平台
     */
    public String getSharePlatform(int type) {
        // Stays null for any type other than 1, 2 or 3.
        String sharePlatform = null;
        switch (type) {
            case 1:
                sharePlatform = "wechat_session";
                break;

            case 2:
                sharePlatform = "wechat_timeline";
                break;

            case 3:
                sharePlatform = "qq_session";
                break;
            default:
                break;
        }

        return sharePlatform;
    }

    /**
     * 获取分享类型
     *
     * @param style 类型
     * @return 分享类型
     */
    public int getShareType(int style) {
        int shareType;
        switch (style) {
            case 1:
                shareType = 3;
                break;
            case 2:
                shareType = 2;
                break;
            default:
                shareType = 1;
                break;
        }
        // Only three outcomes are possible: 1, 2 or 3.
        return shareType;
    }
}
