/*
 * Carries share actions from ShareWxDialog to the messaging helpers. showShareDialog attaches a
 * listener whose three callbacks each call the matching share method and then record the same stat
 * event, with WAY "2" for image sharing and "1" for link sharing. Each share method first checks
 * that the target app is usable, showing a toast and stopping if not. It then shares either the
 * saved image file or a link built from params title, description and url. ShareWXReceiver turns
 * result broadcasts into toasts.
 */
package com.telsalia.ilife.util.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qqpimsecure.R;

import java.util.HashMap;
import java.util.Map;

import meri.util.BaseReceiver;

import pelmelix.common.module.software.AppEntity;

import unnamed.AppContextProvider;
import unnamed.AppInfoService;
import unnamed.EventLogger;
import unnamed.Logger;
import unnamed.QqShareHelper;
import unnamed.ServiceLocator;
import unnamed.ShareCallbacks;
import unnamed.StatManager;
import unnamed.TaskExecutor;
import unnamed.ToastHelper;
import unnamed.WeChatShareHelper;
import unnamed.WeixinShareHelper;

/**
 * 分享的工具类
 */
public class TripShareUtil {

    /**
     * The dialog is shown before it is returned, so the caller can later ask it isShared.
     */
    public static ShareWxDialog showShareDialog(final Context context, final Map<String, String> params, final Bitmap bitmap,
                                                boolean isShowLoading, final ShareCallbacks.Callback callback) {
        final ShareWxDialog dialog = new ShareWxDialog(context, isShowLoading, params);
        dialog.setShareListener(new ShareWxDialog.ShareListener() {

            @Override
            public void onShareWeChat(boolean checked, String filePath) {
                // checked comes from isContentVisible. True shares filePath as an image; false
                // shares the url from params. This path takes no callback.
                shareImageToWeChat(context, params, checked , filePath);
                Map<String, String> map = new HashMap<String, String>();
                map.put("SW", "\u5fae\u4fe1");
                // WAY records the mode: "2" for the image file, "1" for the link.
                if (checked) {
                    map.put("WAY", "2");
                } else {
                    map.put("WAY", "1");
                }
                StatManager.getInstance().recordEvent("1003");
                EventLogger.log("510008", 500000, map);
            }

            @Override
            public void onShareMoments(boolean checked, String filePath) {
                shareImageToMoments(context, callback, params, checked, filePath);
                Map<String, String> map = new HashMap<String, String>();
                map.put("SW", "\u670b\u53cb\u5708");
                if (checked) {
                    map.put("WAY", "2");
                } else {
                    map.put("WAY", "1");
                }
                StatManager.getInstance().recordEvent("1003");
                EventLogger.log("510008", 500000, map);
            }


            @Override
            public void onShareQq(boolean checked, String filePath) {
                shareImageToQq(context, callback, params, checked, filePath);
                Map<String, String> map = new HashMap<String, String>();
                map.put("SW", "QQ");
                if (checked) {
                    map.put("WAY", "2");
                } else {
                    map.put("WAY", "1");
                }
                StatManager.getInstance().recordEvent("1003");
                EventLogger.log("510008", 500000, map);
            }

            // Cancelling records no stat.
            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        return dialog;
    }

    /** The share dialog for a trip; the listener hears of the shares that went through. */
    public static ShareWxDialog shareTrip(Context context, Map<String, String> params, Bitmap bitmap,
                                          boolean isShowLoading, final WeixinShareHelper.ShareListener listener) {
        // A null listener becomes a null callback. Otherwise its onSuccess is used as the callback
        // for the moments link path and for QqShareHelper.
        return showShareDialog(context, params, bitmap, isShowLoading, listener == null ? null : listener::onSuccess);
    }

    /**
     * When short_or_long is true, filePath is shared as an image with the app icon as thumbnail.
     * When it is false, params url is shared through shareUrl together with the whole params map.
     */
    public static void shareImageToWeChat(Context context, Map<String, String> params, boolean short_or_long, String filePath) {
        WeChatShareHelper wxHelper = new WeChatShareHelper(context);
        // Passing false skips the timeline check, which only the moments path needs.
        if (isWeChatReady(wxHelper, context, false)) {
            if (short_or_long) {
                wxHelper.shareImage("\u638c\u4e0a\u9ad8\u94c1",
                      "\u5206\u4eab\u56fe\u7247\u5230\u5fae\u4fe1\u597d\u53cb",
                      BitmapFactory.decodeResource(context.getResources(), R.drawable.icon),
                      false,
                      filePath);
            } else {
                wxHelper.shareUrl(context, params.get("url"), params);
            }
        }
    }

    public static void shareImageToMoments(final Context context, final ShareCallbacks.Callback callback, final Map<String, String> params,
                                           boolean short_or_long, String filePath) {
        final WeChatShareHelper wxHelper = new WeChatShareHelper(context);
        // Passing true adds the timeline check for moments.
        if (isWeChatReady(wxHelper, context, true)) {
            if (short_or_long) {
                wxHelper.shareImage("\u638c\u4e0a\u9ad8\u94c1",
                      "\u5206\u4eab\u56fe\u7247\u5230\u670b\u53cb\u5708",
                      BitmapFactory.decodeResource(context.getResources(), R.drawable.icon),
                      true,
                      filePath);
            } else {
                // Link sharing to moments goes through sendWebpageWithThumb. It runs on a
                // background task and is the only path in this class that calls callback.onSuccess
                // directly.
                sendWebpageWithThumb(wxHelper, context, params.get("title"),
                            params.get("description"),
                            params.get("url"),
                            BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.icon), true, callback);
            }
        }
    }

    public static void shareImageToQq(Context context, final ShareCallbacks.Callback callback,
                               Map<String, String> params, boolean short_or_long, String filePath) {
        // The callback is handed to QqShareHelper. If the app is not installed, a toast is shown
        // and nothing is shared.
        QqShareHelper qqHelper = new QqShareHelper(context, callback);
        if (!qqHelper.isInstalled()) {
            ToastHelper.show(context, "\u672a\u5b89\u88c5QQ\uff0c\u4e0d\u80fd\u5206\u4eab");
        } else {
            if (short_or_long) {
                qqHelper.shareImage(filePath);
            } else {
                qqHelper.shareWebpage(params.get("title"), params.get("description"), params.get("url"));
            }
        }
    }

    /**
     * Checks in order: installed, API supported, and, for moments, timeline supported. The first
     * failing check shows its toast and returns false, so at most one toast appears.
     */
    private static boolean isWeChatReady(final WeChatShareHelper wxHelper, final Context context, boolean checkMoment) {
        if (!wxHelper.isWXAppInstalled()) {
            ToastHelper.show(context, "\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u4e0d\u80fd\u5206\u4eab");
        } else if (!wxHelper.isApiSupported()) {
            ToastHelper.show(context, "\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5347\u7ea7");
        } else if (checkMoment && !wxHelper.isTimelineSupported()) {
            ToastHelper.show(context, "\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5347\u7ea7");
        } else {
            return true;
        }

        return false;
    }

    /**
     * Runs the share on the executor from ServiceLocator service 4 under the task name
     * share2Weixin, so the calling thread is not blocked.
     */
    public static void sendWebpageWithThumb(final WeChatShareHelper wxHelper, final Context context, final String title,
                                            final String description, final String url, final Bitmap thumb, final boolean moments,
                                            final ShareCallbacks.Callback callback) {

        ((TaskExecutor) ServiceLocator.getService(4)).execute(new Runnable() {

            @Override
            public void run() {
                // The version is read before sharing. The callback fires only when
                // isWeChatVersionMismatch returns false. A null thumb falls back to the app icon
                // taken from the application context.
                boolean versionErrorFlag = isWeChatVersionMismatch();
                try {
                    Bitmap bitmap = thumb;
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(AppContextProvider.getAppContext().getResources(), R.drawable.icon);
                    }
                    wxHelper.shareWebpage(title, description, url, bitmap, moments, null);

                    if (callback != null && !versionErrorFlag) {
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    // Exceptions are logged and swallowed, so callback.onSuccess is not reached
                    // when shareWebpage throws.
                    Logger.error("TripShareUtil", e);
                }
            }
        }, "share2Weixin");
    }

    /**
     * Returns false only when the version string contains "6.0.2". A null version or the "0.0.0"
     * fallback counts as a mismatch.
     */
    public static boolean isWeChatVersionMismatch() {
        String version = getAppVersion("com.tencent.mm");
        return !(version != null && version.contains("6.0.2"));
    }

    /**
     * Returns "0.0.0" for a null package name, a missing service or missing app info. The lookup
     * uses service 12 and flag 8 as given.
     */
    public static String getAppVersion(String packageName) {
        if (packageName == null) {
            return "0.0.0";
        }
        AppInfoService service = (AppInfoService) ServiceLocator.getService(12);
        if (service != null) {
            AppEntity info = service.getAppInfo(packageName, 8);
            if (info != null) {
                return info.getVersion();
            }
        }
        return "0.0.0";
    }

    /**
     * Handles action_wx_resp broadcasts by mapping the k.ec extra to a toast. A missing extra
     * reads as 0 and so shows the same toast as code 0.
     */
    public static class ShareWXReceiver extends BaseReceiver {

        @Override
        public void doOnRecv(Context context, Intent intent) {
            if ("action_wx_resp".equals(intent.getAction())) {
                final int errCode = intent.getIntExtra("k.ec", 0);

                // -5 gets the same text as the version checks above, -4, -3 and -1 share a single
                // text, 0 gets its own, and any other code shows nothing.
                switch (errCode) {
                    case -5:
                        ToastHelper.show(context, "\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u8bf7\u5347\u7ea7");
                        break;
                    case -4:
                    case -3:
                    case -1:
                        ToastHelper.show(context, "\u62b1\u6b49\uff0c\u5206\u4eab\u5931\u8d25");
                        break;
                    case 0:
                        ToastHelper.show(context, "\u5df2\u5206\u4eab");
                        break;
                    default:
                        break;
                }

            }
        }
    }
}
