/*
 * Lets hybrid pages share content and open WeChat mini programs through the share module. share
 * builds an IShareData that carries a HybridShareCallback, then shares directly when a platform is
 * given, or else shows a platform picker on the UI thread. The callback records the chosen
 * platform as a numeric type in a JSON object, which is sent back on success, error or cancel. The
 * two share overloads differ only in passing a base64 image.
 */
package com.telsalia.ilife.common.hybrid;

import android.content.Context;
import android.text.TextUtils;

import com.telsalia.android.hybrid.HybridModule;
import com.telsalia.android.share.ShareData;
import com.telsalia.android.share.ShareModule;
import com.telsalia.android.share.internal.IShareData;
import com.telsalia.ilife.common.context.IContextDelegate;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HybridShare extends AbstractHybridBridge {
    /**
     * Every share built here carries this request id.
     */
    public static final String HYBRID_SHARE_REQUEST_ID = "crgt_hybrid_share";
    /**
     * The default picker entries, used when the page passes no platform list or an empty one.
     */
    public static final List<String> SHARE_DIALOG_PLATFORMS = new ArrayList<>();
    static {
        SHARE_DIALOG_PLATFORMS.add("wechat_session");
        SHARE_DIALOG_PLATFORMS.add("wechat_timeline");
        SHARE_DIALOG_PLATFORMS.add("qq_session");
        SHARE_DIALOG_PLATFORMS.add("qq_timeline");
        SHARE_DIALOG_PLATFORMS.add("weibo");
    }

    /**
     * Kept only at source level; these int constants are also the type numbers that setShareType
     * writes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HybridShareType {
        int NONE = -1;
        int WECHAT_SESSION = 1;
        int WECHAT_TIMELINE = 2;
        int QQ_SESSION = 3;
    }

    /**
     * 微信小程序
     *
     * @param context
     * @param miniProgramId
     * @param path
     * @param type
     */
    public void openWechatMiniProgram(Context context, String miniProgramId, String path, int type) {
        HybridModule.get().getHybridModuleConfig().openMiniProgram(miniProgramId, path, type);
    }

    public int getShareType(int shareType) {
        // Maps the page's index to a type: 0 gives WECHAT_SESSION (1), 1 gives QQ_SESSION (3), 2
        // gives WECHAT_TIMELINE (2), and any other value also gives WECHAT_SESSION.
        switch (shareType) {
            case 0:
                return HybridShareType.WECHAT_SESSION;
            case 1:
                return HybridShareType.QQ_SESSION;
            case 2:
                return HybridShareType.WECHAT_TIMELINE;
        }
        return HybridShareType.WECHAT_SESSION;
    }

    public String getSharePlatform(int shareType) {
        // Takes a type code, not a page index: 1, 2 and 3 give a platform name, and any other
        // value, including NONE, gives null.
        switch (shareType) {
            case 1:
                return "wechat_session";
            case 2:
                return "wechat_timeline";
            case 3:
                return "qq_session";
        }
        return null;
    }

    /**
     * 分享
     *
     * @param contextDelegate
     * @param hybridCallback
     * @param sharePlatform
     * @param shareType
     * @param title
     * @param description
     * @param link
     * @param imageUrl
     * @param miniProgramType
     * @param miniProgramPath
     * @param miniProgramId
     * @param immediatelyCallback
     * @param platforms
     */
    public void share(final IContextDelegate contextDelegate, final HybridCallback hybridCallback, String sharePlatform, int shareType, String title, String description, String link,
                      String imageUrl, int miniProgramType, String miniProgramPath, String miniProgramId, boolean immediatelyCallback, List<String> platforms) {
        if (null == contextDelegate || null == contextDelegate.getContext() || null == contextDelegate.getActivity()) {
            return;
        }

        HybridShareCallback callback = new HybridShareCallback(hybridCallback);
        // A null platform leaves type unset until the picker reports the user's choice.
        callback.setShareType(sharePlatform);
        IShareData shareData = getShareData(contextDelegate.getContext(), sharePlatform, shareType, title, description, link,
                imageUrl, miniProgramType, miniProgramPath, miniProgramId, callback, immediatelyCallback);
        // An empty platform means the user picks one. The picker must be shown on the UI thread,
        // its selection updates the callback's type, and dismissing it reports a cancel.
        if (TextUtils.isEmpty(sharePlatform)) {
            contextDelegate.getActivity().runOnUiThread(() ->
                    ShareModule.getInstance().openShareDialog(contextDelegate.getContext(), shareData, platforms
                            == null || platforms.size() <= 0 ?
                            SHARE_DIALOG_PLATFORMS : platforms, callback::setShareType, dialog -> {
                        callback.onCancel(sharePlatform);
                    }));
        } else {
            // With a named platform, the share is run directly with no picker.
            ShareModule.getInstance().share(contextDelegate.getContext(), shareData);
        }
    }

    public void share(final IContextDelegate contextDelegate, final HybridCallback hybridCallback, String sharePlatform, int shareType, String title, String description, String link,
                      String imageUrl, int miniProgramType, String miniProgramPath, String miniProgramId, boolean immediatelyCallback, List<String> platforms, String base64Img) {
        if (null == contextDelegate || null == contextDelegate.getContext() || null == contextDelegate.getActivity()) {
            return;
        }

        HybridShareCallback callback = new HybridShareCallback(hybridCallback);
        callback.setShareType(sharePlatform);
        IShareData shareData = getShareData(contextDelegate.getContext(), sharePlatform, shareType, title, description, link,
                imageUrl, miniProgramType, miniProgramPath, miniProgramId, callback, immediatelyCallback, base64Img);
        // Same flow as the overload above; only the share data differs, because it also carries
        // the base64 image.
        if (TextUtils.isEmpty(sharePlatform)) {
            contextDelegate.getActivity().runOnUiThread(() ->
                    ShareModule.getInstance().openShareDialog(contextDelegate.getContext(), shareData, platforms
                            == null || platforms.size() <= 0 ?
                            SHARE_DIALOG_PLATFORMS : platforms, callback::setShareType, dialog -> {
                        callback.onCancel(sharePlatform);
                    }));
        } else {
            ShareModule.getInstance().share(contextDelegate.getContext(), shareData);
        }
    }

    private IShareData getShareData(Context context, String sharePlatform, int shareType, String title, String description, String link,
                                    String imageUrl, int miniProgramType, String miniProgramPath, String miniProgramId, IShareData.Callback callback, boolean immediatelyCallback) {
        ShareData.Builder builder = new ShareData.Builder();
        builder.setSharePlatform(sharePlatform).setShareType(shareType)
                .setTitle(title).setDescription(description)
                .setLink(link).setImageUrl(imageUrl)
                .setMiniProgramType(miniProgramType)
                .setMiniProgramId(miniProgramId)
                .setMiniProgramPath(miniProgramPath)
                .setCallback(callback)
                .setCallbackImmediately(immediatelyCallback)
                .setRequestId(HYBRID_SHARE_REQUEST_ID);

        return builder.build();
    }

    private IShareData getShareData(Context context, String sharePlatform, int shareType, String title, String description, String link,
                                    String imageUrl, int miniProgramType, String miniProgramPath, String miniProgramId, IShareData.Callback callback, boolean immediatelyCallback, String base64Img) {
        ShareData.Builder builder = new ShareData.Builder();
        builder.setSharePlatform(sharePlatform).setShareType(shareType)
                .setTitle(title).setDescription(description)
                .setLink(link).setImageUrl(imageUrl)
                .setMiniProgramType(miniProgramType)
                .setMiniProgramId(miniProgramId)
                .setMiniProgramPath(miniProgramPath)
                .setCallback(callback)
                .setCallbackImmediately(immediatelyCallback)
                .setBase64Img(base64Img)
                .setRequestId(HYBRID_SHARE_REQUEST_ID);

        return builder.build();
    }

    /**
     * Turns share results into HybridCallback calls. The same data object is updated by
     * setShareType and sent back with every result, so its type reflects the last platform
     * recorded.
     */
    public class HybridShareCallback implements IShareData.Callback {
        public HybridCallback hybridCallback;
        public JSONObject data;

        public HybridShareCallback(final HybridCallback hybridCallback) {
            this.hybridCallback = hybridCallback;
            this.data = new JSONObject();
        }

        @Override
        public void onSuccess(String sharePlatform) {
            if (null != hybridCallback) {
                hybridCallback.onSuccess(HybridCallback.OK, data);
            }
        }

        @Override
        public void onError(String sharePlatform, int errCode) {
            if (null != hybridCallback) {
                // Errors are reported as failure code 1, with the share module's numeric error
                // code as the message text.
                hybridCallback.onFailed(1, "" + errCode, data);
            }
        }

        @Override
        public void onCancel(String sharePlatform) {
            if (null != hybridCallback) {
                // Cancel is reported as failure code 2 with an empty message.
                hybridCallback.onFailed(2, "", data);
            }
        }

        public void setShareType(String sharePlatform) {
            if (null != sharePlatform) {
                try {
                    // Names map to the HybridShareType numbers; other names such as weibo or
                    // qq_timeline become -1. A null name is ignored and leaves the previous type
                    // in place.
                    switch (sharePlatform) {
                        case "wechat_session":
                            data.put("type", 1);
                            break;
                        case "qq_session":
                            data.put("type", 3);
                            break;
                        case "wechat_timeline":
                            data.put("type", 2);
                            break;
                        default:
                            data.put("type", -1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
