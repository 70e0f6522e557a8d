/*
 * Shares a taxi order through the common share module. It builds a title from the trip's start and
 * end names, a web link carrying the order id, an image URL, and a mini-program path that wraps
 * the encoded link. It then opens the share dialog for the listed target platforms, with callbacks
 * that do nothing.
 */
package com.telsalia.ilife.plugin.trip.carservice.taxi.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.telsalia.android.share.ShareData;
import com.telsalia.android.share.ShareModule;
import com.tencent.tmmp.plugin.carservice.R;

import java.util.Arrays;

public class TaxiShareUtil {

    public static final String SHARE_LINK_DEVELOP_ = "https://t-static.share.example/FE-CARHAILING"
            + "-H5/#/pages/share/index?shareOrderId=";

    public static final String SHARE_LINK_RELEASE_ = "https://static.share.example/FE-CARHAILING"
            + "-H5/#/pages/share/index?shareOrderId=";

    public static final String SHARE_LINK_ = "https://static.share.example/FE-CARHAILING-H5/#/pages/share/index?shareOrderId=";

    public static final String SHARE_IMAGE = "https://static.share.example/images/39d4a24f-c2e9-4fea-b819-db6aeb63d2f7.png";

    /**
     * Prefix of the mini-program path; the full web link is appended URL-encoded, so its '?', '#'
     * and '=' characters stay inside one parameter value.
     */
    public static final String SHARE_LINK_MINIPROGRAM_ = "pages/h5/index?url=";

    /**
     * Target identifiers handed to the share dialog, in this order.
     */
    public static final String[] PLATFORMS = {
            "wechat_session",
            "wechat_timeline",
            "qq_session",
            "qq_timeline",
            "weibo"
    };

    public static void shareTaxiOrder(Context context, String orderId, String startName, String endName) {
        String title;
        // Uses the generic description when either endpoint name is missing; otherwise both names
        // fill the formatted description string.
        if (TextUtils.isEmpty(startName) || TextUtils.isEmpty(endName)) {
            title = context.getString(R.string.taxi_share_description_default);
        } else {
            title = context.getString(R.string.taxi_share_description, startName, endName);
        }
        ShareData shareData = new ShareData.Builder()
                .setShareType(3)
                .setTitle(title)
                .setLink(SHARE_LINK_ + orderId)
                .setImageUrl(SHARE_IMAGE)
                .setMiniProgramType(0)
                .setMiniProgramPath(SHARE_LINK_MINIPROGRAM_ + Uri.encode(SHARE_LINK_ + orderId))
                .build();

        ShareModule shareModule = ShareModule.getInstance();
        // Both callbacks are empty, so any result from the dialog is ignored here.
        shareModule.openShareDialog(context, shareData, Arrays.asList(PLATFORMS), p -> {
        }, d -> {
        });
    }

}
