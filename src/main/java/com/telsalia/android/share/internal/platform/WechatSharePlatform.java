/*
 * Sends link, image and mini-program shares to WeChat through the OpenSDK and maps WeChat's
 * response codes onto the share data's callback. share registers the app and runs doShare, which
 * takes the image from Base64 data or loads it. The helpers then build a WXMediaMessage and send
 * it with sendReq. Each request's transaction equals the data's request id, and when the host
 * passes WeChat's reply to dispatchResult, that id is matched against mCurrentShareData before
 * success, cancel or error is reported. If context, config or registration is missing, share
 * instead works out a reason and reports an error.
 */
package com.telsalia.android.share.internal.platform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.telsalia.android.share.internal.IShareData;
import com.telsalia.android.share.internal.IShareModuleConfig;
import com.telsalia.android.share.internal.util.ShareImageUtil;
import com.telsalia.android.share.internal.util.ShareUIUtil;
import com.telsalia.android.share.internal.util.ShareUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享具体实现
 */
public class WechatSharePlatform extends AbstractSharePlatform {
    /**
     * These are prefixes for generated transaction ids; buildTransaction picks one by share type
     * 1, 2 or 3.
     */
    public static final String SHARE_TYPE_FLAG_LINK = "link";
    public static final String SHARE_TYPE_FLAG_IMG = "img";
    public static final String SHARE_TYPE_FLAG_MINI_PROGRAM = "miniProgram";

    /**
     * registerWeChat creates this from the application context on each share; every send and
     * version check below goes through it.
     */
    public IWXAPI mWXApi;


    public WechatSharePlatform(IShareModuleConfig shareModuleConfig) {
        super(shareModuleConfig);
    }

    /**
     * 注册微信
     */
    private boolean registerWeChat(Context context) {
        mWXApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), mShareModuleConfig.getWechatAppId());
        return mWXApi.registerApp(mShareModuleConfig.getWechatAppId());
    }

    /**
     * 微信分享步骤
     */
    private void doShare(final Context context, IShareData data) {
        if (data.getCallback() != null && data.isCallbackImmediately()) {
            data.getCallback().onSuccess(data.getSharePlatform());
        }
        //分享到朋友圈时小程序按链接分享
        if (data.getShareType() == 3 && data.getSharePlatform().equals("wechat_timeline")) {
            data.setShareType(1);
        }
        // A type outside 1 to 3 matches no case, so no request is sent, though an up-front success
        // may already have fired.
        switch (data.getShareType()) {
            case 1://分享自定义链接类型
                // Base64 bytes are used as the thumbnail as they are. Otherwise the image is
                // loaded, getBitmapByteArray is called with 32 * 1024 = 32768 and 160, 160, and
                // the link is sent from that callback.
                if (!TextUtils.isEmpty(data.getBase64Img())) {
                    shareLink(data, Base64.decode(data.getBase64Img(), Base64.DEFAULT));
                    return;
                }
                ShareImageUtil.loadImageBitmap(context, data, (bitMap) -> {
                            byte[] bmpByte = ShareImageUtil.getBitmapByteArray(bitMap, 32 * 1024, 160, 160);
                            shareLink(data, bmpByte);
                        }
                );
                break;
            case 2://分享图片类型
                // WXImageObject takes a Bitmap, so decoded Base64 bytes are turned into one. A
                // loaded bitmap goes through compress with 10 * 1024 * 1024 = 10485760 and is then
                // decoded again.
                if (!TextUtils.isEmpty(data.getBase64Img())) {
                    byte[] decodeImgBuffer = Base64.decode(data.getBase64Img(), Base64.DEFAULT);
                    shareImage(data, BitmapFactory.decodeByteArray(decodeImgBuffer, 0, decodeImgBuffer.length));
                    return;
                }
                ShareImageUtil.loadImageBitmap(context, data, bitmap -> {
                    byte[] bmpByte = ShareImageUtil.compress(bitmap, 10 * 1024 * 1024);
                    shareImage(data, BitmapFactory.decodeByteArray(bmpByte, 0, bmpByte.length));
                });
                break;
            case 3://小程序类型
                // Mini-program covers take the same Base64 shortcut. A loaded bitmap goes to
                // getBitmapByteArray with 128 * 1024 = 131072 and 0, 0, instead of the link's
                // 32768 and 160, 160.
                if (!TextUtils.isEmpty(data.getBase64Img())) {
                    byte[] decodeImgBuffer = Base64.decode(data.getBase64Img(), Base64.DEFAULT);
                    shareMiniProgram(data, decodeImgBuffer);
                    return;
                }
                ShareImageUtil.loadImageBitmap(context, data, bitMap -> {
                            byte[] bmpByte = ShareImageUtil.getBitmapByteArray(bitMap, 128 * 1024, 0, 0);

                            shareMiniProgram(data, bmpByte);
                        }
                );
                break;
        }
    }

    /**
     * 微信 分享自定义 Link
     */
    private void shareLink(IShareData data, byte[] bmpByte) {
        if (data == null) {
            return;
        }
        // 构建 WXWebpageObject
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = data.getLink();

        // 构建 WXMediaMessage
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = webpageObject;
        // Title and description go through ensureLength with 500 and 1000 here and in
        // shareMiniProgram; shareImage passes them unchanged.
        message.title = ShareUtil.ensureLength(data.getTitle(), 500);
        message.description = ShareUtil.ensureLength(data.getDescription(), 1000);
        message.thumbData = bmpByte;

        // 构造请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This transaction is the request id that dispatchResult later matches on.
        req.transaction = buildTransaction(data);
        req.message = message;
        req.scene = buildScene(data);
        mWXApi.sendReq(req);
    }

    /**
     * 微信 分享图片
     */
    private void shareImage(IShareData data, Bitmap bmp) {
        if (data == null) {
            return;
        }
        // 构建 WXImageObject
        WXImageObject imageObject = new WXImageObject(bmp);

        // 构建 WXMediaMessage
        WXMediaMessage message = new WXMediaMessage();
        message.title = data.getTitle();
        message.description = data.getDescription();
        message.mediaObject = imageObject;

        // 构造请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(data);
        req.message = message;
        req.scene = buildScene(data);
        mWXApi.sendReq(req);
    }

    /**
     * 微信分享小程序
     */
    private void shareMiniProgram(IShareData data, byte[] imgData) {
        if (data == null) {
            return;
        }

        // 构建 WXMiniProgramObject
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // 分享时携带 shareTicket
        miniProgramObject.withShareTicket = true;
        // 小程序链接
        miniProgramObject.webpageUrl = data.getLink();
        miniProgramObject.miniprogramType = data.getMiniProgramType();
        // A mini-program id set on the share overrides the configured one.
        if (TextUtils.isEmpty(data.getMiniProgramId())) {
            miniProgramObject.userName = mShareModuleConfig.getWechatMiniProgramId();
        } else {
            miniProgramObject.userName = data.getMiniProgramId();
        }
        miniProgramObject.path = data.getMiniProgramPath();

        // 构建 WXMediaMessage
        WXMediaMessage message = new WXMediaMessage(miniProgramObject);
        message.title = ShareUtil.ensureLength(data.getTitle(), 500);
        message.description = ShareUtil.ensureLength(data.getDescription(), 1000);
        message.thumbData = imgData;

        // 构造请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(data);
        req.message = message;
        // This is always the chat scene. Timeline mini-program requests never get here, because
        // doShare has already turned them into links.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        mWXApi.sendReq(req);
    }

    /**
     * 微信是否已安装
     */
    private boolean isWXAppInstalled() {
        return mWXApi.isWXAppInstalled();
    }

    /**
     * 微信是否支持相关API
     */
    private boolean isWXAppSupportAPI() {
        // This compares the SDK-reported support level with a fixed threshold; share reports -1001
        // when the level is lower.
        return mWXApi.getWXAppSupportAPI() >= 0x22000001;
    }

    /**
     * 微信是否支持分享到朋友圈
     */
    private boolean isWXAppSupportTimeLine() {
        // This is the same comparison against the timeline threshold; share reports -1002 for a
        // timeline share below it.
        return mWXApi.getWXAppSupportAPI() >= 553779201;
    }


    @Override
    public void share(Context context, IShareData data) {
        super.share(context, data);
        //注册WeChat
        if (context != null && mShareModuleConfig != null && registerWeChat(context) && data != null) {
            doShare(context, data);
            return;
        }

        if (data == null) {
            return;
        }
        // 未能分享时检查原因
        // 是否安装微信
        if (!isWXAppInstalled()) {
            ShareUIUtil.toast(context, "未安装微信，不能分享");
            if (data.getCallback() != null) {
                data.getCallback().onError(data.getSharePlatform(), -1000);
            }
            return;
        }
        // 微信是否支持相关API
        if (!isWXAppSupportAPI()) {
            ShareUIUtil.toast(context, "微信版本过低，请升级");
            if (data.getCallback() != null) {
                data.getCallback().onError(data.getSharePlatform(), -1001);
            }
            return;
        }
        // 微信是否支持分享到朋友圈
        if (data.getSharePlatform().equals("wechat_timeline") && !isWXAppSupportTimeLine()) {
            ShareUIUtil.toast(context, "微信版本过低，请升级");
            if (data.getCallback() != null) {
                data.getCallback().onError(data.getSharePlatform(), -1002);
            }
            return;
        }
        // If every check passes but the share still could not start, the SDK's ERR_SENT_FAILED
        // code is reported.
        if (data.getCallback() != null) {
            data.getCallback().onError(data.getSharePlatform(), BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    @Override
    public void dispatchResult(String requestId, int errCode, String errMsg) {
        super.dispatchResult(requestId, errCode, errMsg);
        // A reply is reported only when its id equals the current request's id; replies carrying
        // any other id are ignored.
        if (mCurrentShareData != null && mCurrentShareData.getRequestId() != null
                && mCurrentShareData.getRequestId().equals(requestId)) {
            if (mCurrentShareData.getCallback() == null) {
                return;
            }
            // doShare already sent success, so the reply is dropped to keep one outcome per share.
            if (mCurrentShareData.isCallbackImmediately()) {
                return;
            }
            IShareData.Callback callback = mCurrentShareData.getCallback();
            // ERR_OK maps to success and ERR_USER_CANCEL maps to cancel. Every other code goes to
            // onError unchanged.
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                callback.onSuccess(mCurrentShareData.getSharePlatform());
            } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                callback.onCancel(mCurrentShareData.getSharePlatform());
            } else {
                callback.onError(mCurrentShareData.getSharePlatform(), errCode);
            }
        }
    }

    /**
     * 获取分享 Transaction
     * 每个分享对应一个唯一的 transaction
     */
    private String buildTransaction(IShareData data) {
        if (data == null) {
            return null;
        }
        // An existing request id is reused, so a caller-supplied id is what dispatchResult
        // matches.
        if (!TextUtils.isEmpty(data.getRequestId())) {
            return data.getRequestId();
        }
        String shareTypeFlag;
        switch (data.getShareType()) {
            case 1:
                shareTypeFlag = SHARE_TYPE_FLAG_LINK;
                break;
            case 2:
                shareTypeFlag = SHARE_TYPE_FLAG_IMG;
                break;
            case 3:
                shareTypeFlag = SHARE_TYPE_FLAG_MINI_PROGRAM;
                break;
            default:
                shareTypeFlag = "";
                break;
        }
        // For example, type 2 with no id gives "img" followed by the current millisecond count,
        // and a type outside 1 to 3 gives the digits alone.
        String result;
        if (TextUtils.isEmpty(shareTypeFlag)) {
            result = String.valueOf(System.currentTimeMillis());
        } else {
            result = shareTypeFlag + System.currentTimeMillis();
        }
        // The id is stored back on the data so that dispatchResult can match WeChat's reply to
        // this share.
        data.setRequestId(result);
        return result;
    }


    /**
     * 分享到朋友圈还是微信好友不同的Scene
     */
    private int buildScene(IShareData data) {
        int scene;
        // Only "wechat_timeline" selects the timeline; any other platform string sends to a chat
        // session.
        if (data.getSharePlatform().equals("wechat_timeline")) {
            scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            scene = SendMessageToWX.Req.WXSceneSession;
        }
        return scene;
    }
}
