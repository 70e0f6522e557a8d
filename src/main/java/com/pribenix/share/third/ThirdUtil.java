/*
 * Drives WeChat login and sharing through the Open SDK, and hands the Weibo client an image share
 * intent. The constructor stores the activity and app id in static fields that all instances
 * share, builds a loading dialog and registers on the default EventBus; destroy clears the
 * activity and callbacks and unregisters. Requests go out through one lazily created IWXAPI.
 * Results come back later as WXLoginEvent or WXShareEvent on the main thread, where they are
 * mapped to the registered login or share callback. The ShareInfoBean-based WeChat share paths
 * download images on a worker thread into the thumbBmp and shareBmp fields, then build and send
 * the message on the UI thread and dismiss the dialog.
 */
package com.pribenix.share.third;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.pribenix.share.R;
import com.pribenix.share.bean.ShareInfoBean;
import com.pribenix.share.ui.ShareLoading;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 第三方平台方法类
 */
public class ThirdUtil {
    public final String TAG = "ThirdUtil";

    //微信appId
    public static String WX_ID = "YOUR_WX_APP_ID";
    //登录类型 微信
    public static final int LOGIN_WX = 3;
    //登录类型 QQ
    public static final int LOGIN_QQ = 4;
    //登录类型 微博
    public static final int LOGIN_SINA = 5;
    //微信API
    public static IWXAPI mWeixinApi;
    //上下文
    public static Activity mActivity;
    //加载对话框
    public Dialog loadingDialog;
    //缩略图位图
    public Bitmap thumbBmp;
    //分享图位图
    public Bitmap shareBmp;
    //登录回调
    public ThirdLoginCallback mLoginCallback;
    //分享回调
    public ThirdShareCallback mShareCallback;

    //微信分享图标尺寸
    public static final int THUMB_SIZE = 90;

    public ThirdUtil(Activity act, String appId) {
        // mActivity is static, so the most recently constructed instance sets it for every
        // instance. getDefault, wxLogin, the share threads and isWeixinAppInstalled all read it,
        // and destroy on any instance clears it for all of them.
        mActivity = act;
        // The new id only reaches WeChat when getDefault or wxLogin next builds the API while
        // mWeixinApi is still null. Once mWeixinApi exists, a different appId is not picked up.
        WX_ID = appId;

        ShareLoading loading = ShareLoading.getInstance();
        // There is one dialog per instance. shareWX, shareQQ, shareQZone, shareWeibo and
        // shareWeiboWeb show it, and the WeChat share paths dismiss it on the UI thread after
        // sending or on the error branch.
        loadingDialog = loading.createLoadingDialog(mActivity, mActivity.getString(R.string.loading_wait_tip));

        // While registered, onWeixinLoginEvent and onWeixinShareEvent receive every WXLoginEvent
        // and WXShareEvent posted on the default bus. The bus keeps a reference to this instance
        // until destroy unregisters it.
        EventBus.getDefault().register(this);
    }

    /**
     * 把位图转换为字节数组
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bmpToByteArray(final Bitmap bmp,
                                         final boolean needRecycle) {
        // A null bitmap skips both compression and recycling, so the result is an empty array.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        if (bmp != null) {
            // PNG is lossless, so the quality value 80 has no effect and the bytes depend only on
            // the pixels.
            bmp.compress(Bitmap.CompressFormat.PNG, 80, output);
        }
        if (needRecycle && bmp != null) {
            // Recycling happens after compress has written all the bytes. When needRecycle is
            // true, the caller must not draw or reuse bmp afterwards.
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            // ByteArrayOutputStream.close has no effect, but it is declared to throw IOException,
            // so it needs the try.
            output.close();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * 创建微信唯一身份标识
     *
     * @param mediaObjectIdentifier
     * @return
     */
    public static String buildTranscation(final String mediaObjectIdentifier) {
        // A null identifier gives only the current milliseconds; otherwise the identifier becomes
        // a prefix, e.g. "video" at time 12345 gives "video12345". Two calls with the same prefix
        // in the same millisecond return equal strings.
        return (mediaObjectIdentifier == null) ? String.valueOf(System
                .currentTimeMillis()) : mediaObjectIdentifier
                + System.currentTimeMillis();
    }

    /**
     * Lowers JPEG quality in steps of 10 until the encoded size, counted in whole KB, is at most
     * maxSize, or quality 0 has been tried.
     */
    public static Bitmap compressImage(Bitmap image, int maxSize) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // This first encode at quality 100 gives the size the loop checks first.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;

        // Size is measured by integer division, so e.g. 103,000 bytes counts as 100 KB and already
        // meets maxSize 100. Inside the loop the qualities run 100, 90, down to 0. After 0,
        // options becomes -10 and the loop stops even if the result is still too large.
        while (baos.toByteArray().length / 1024 > maxSize && options >= 0) {   //循环判断如果压缩后图片是否大于maxSize,大于继续压缩
            baos.reset();//重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The result is a new bitmap decoded from the JPEG bytes, so any alpha channel is lost.
        // The input image is not recycled.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);

        return bitmap;
    }

    public void onNewIntent(Intent intent) {

    }

    /**
     * 销毁并移除EventBus注册
     */
    public void destroy() {
        // With mActivity null, share threads that finish later return before reaching the UI
        // thread, and getDefault stops creating an API. An API already cached in mWeixinApi is
        // kept.
        mActivity = null;
        mLoginCallback = null;
        mShareCallback = null;

        // After this the subscribers stop receiving events, so WeChat results that arrive later
        // reach no callback.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 登录回调
     *
     * @param callback
     */
    public void registerLoginCallBack(ThirdLoginCallback callback) {
        // Only one login callback is held. A later registration replaces it, and null turns
        // delivery off.
        mLoginCallback = callback;
    }

    /**
     * 分享回调
     *
     * @param callback
     */
    public void registerShareCallBack(ThirdShareCallback callback) {
        // Only one share callback is held, replaced by each registration. Null makes share results
        // drop silently.
        mShareCallback = callback;
    }

    public static IWXAPI getDefault() {
        // The API is built once and cached in the static field. While nothing is cached and
        // mActivity is null, this returns null.
        if (mWeixinApi == null && mActivity != null) {
            mWeixinApi = WXAPIFactory.createWXAPI(mActivity, WX_ID, true);
            // registerApp binds the app id to the API before any request is sent through it.
            mWeixinApi.registerApp(WX_ID);
        }
        return mWeixinApi;
    }

    private static Bitmap decodeUrl(URL url) throws IOException {
        // try-with-resources closes the stream after decoding or on an exception. Data that does
        // not decode as an image makes decodeStream return null instead of throwing.
        try (InputStream in = url.openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 是否安装微信
     *
     * @return
     */
    public boolean isWeixinAppInstalled() {
        // Reports true when getDefault returns null, which happens when no API is cached and
        // mActivity is null.
        boolean installed = true;
        IWXAPI wxapi = getDefault();
        if (wxapi != null) {
            installed = wxapi.isWXAppInstalled();
        }
        return installed;
    }

    /**
     * 登录
     *
     * @param type
     */
    public void login(int type) {
        // The cases are the values of LOGIN_WX, LOGIN_QQ and LOGIN_SINA. Any other type makes no
        // call, and no callback fires.
        switch (type) {
            case 3:
                wxLogin();
                break;
            case 4:
                qqLogin();
                break;
            case 5:
                sinaLogin();
                break;
        }
    }

    /**
     * 发送到微信请求的响应结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinLoginEvent(WXLoginEvent event) {
        // ERR_OK maps to success and ERR_USER_CANCEL to cancel. Any other code maps to error, with
        // the numeric code appended to the message.
        if (event.code == BaseResp.ErrCode.ERR_OK) {
            // openId is passed in the second argument, which success receives as accessToken. The
            // expiry, refresh token and openid arguments are null.
            onLoginSuccess(LOGIN_WX, event.openId, null, null, null);
        } else if (event.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onLoginCancel();
        } else {
            onLoginError("微信登录失败 错误代码:" + event.code);
        }
    }

    /**
     * 登录成功回调
     *
     * @param type
     * @param accessToken
     * @param expires_in
     * @param refresh_token
     * @param openid
     */
    private void onLoginSuccess(int type, String accessToken, String expires_in,
                                String refresh_token, String openid) {
        // This forwarder and the other five for login and share results drop the result silently
        // when no callback is registered.
        if (mLoginCallback != null) {
            mLoginCallback.success(type, accessToken, expires_in, refresh_token, openid);
        }
    }

    /**
     * 登录出错回调
     *
     * @param msg
     */
    private void onLoginError(String msg) {
        if (mLoginCallback != null) {
            mLoginCallback.error(msg);
        }
    }

    /**
     * 登录取消回调
     */
    private void onLoginCancel() {
        if (mLoginCallback != null) {
            mLoginCallback.cancel();
        }
    }

    /**
     * 发送到微信请求的响应结果
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinShareEvent(WXShareEvent event) {
        // Share codes map the same way as login codes, but onError receives no message or code.
        if (event.code == BaseResp.ErrCode.ERR_OK) {
            onShareSuccess();
        } else if (event.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            onShareCancel();
        } else {
            onShareError();
        }
    }

    /**
     * 分享成功回调
     */
    private void onShareSuccess() {
        if (mShareCallback != null) {
            mShareCallback.onSuccess();
        }
    }

    /**
     * 分享失败回调
     */
    private void onShareError() {
        if (mShareCallback != null) {
            mShareCallback.onError();
        }
    }

    /**
     * 分享取消回调
     */
    private void onShareCancel() {
        if (mShareCallback != null) {
            mShareCallback.onCancel();
        }
    }

    /**
     * 微信登录
     */
    private void wxLogin() {
        // Without an activity there is no context to build the API, so no request is sent and no
        // callback fires.
        if (mActivity == null) {
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // This builds the same cached API that getDefault builds, so later share calls reuse it.
        if (mWeixinApi == null) {
            mWeixinApi = WXAPIFactory.createWXAPI(mActivity, WX_ID, true);
            mWeixinApi.registerApp(WX_ID);
        }
        // The outcome arrives later as a WXLoginEvent on the bus, not as a return value.
        mWeixinApi.sendReq(req);
    }

    /**
     * 微博登录
     */
    private void sinaLogin() {

    }

    /**
     * QQ登录
     */
    private void qqLogin() {

    }

    /**
     * 初始化QQ OpenID和Token
     *
     * @param jsonObject
     */
    private void initQQOpenidAndToken(JSONObject jsonObject) {

    }

    /**
     * 获取QQ用户信息
     */
    private void getQQUserInfo() {

    }

    /**
     * 微信分享
     */
    public void shareWX(int scene, ShareInfoBean data) {
        // Each WeChat branch dismisses the dialog on the UI thread once its request is sent.
        loadingDialog.show();
        // Type 0 is a web page, 1 a video and 2 an image. Any other value is shared as a web page.
        switch (data.getShareType()) {
            case 0:
                shareWXWeb(scene, data);
                break;
            case 1:
                shareWXVideo(scene, data);
                break;
            case 2:
                shareWXImage(scene, data);
                break;
            default:
                shareWXWeb(scene, data);
                break;
        }
    }

    /**
     * 微信分享视频
     */
    private void shareWXVideo(final int scene, final ShareInfoBean data) {
        // The download runs on a new thread so network I/O stays off the main thread. Only
        // building and sending the message happen on the UI thread.
        new Thread(() -> {
            try {
                // With no thumbnail URL, or a failed download or decode, the video is still sent.
                // thumbData is set only if thumbBmp is non-null at that point.
                if (!TextUtils.isEmpty(data.getShareThumImgUrl())) {
                    URL url = new URL(data.getShareThumImgUrl());
                    // 获得一个InputStream
                    Bitmap b = decodeUrl(url);
                    if (b != null) {
                        // The image is scaled to a fixed 90 by 90 square whatever its aspect
                        // ratio, e.g. a 400x200 image is squashed to 90x90.
                        thumbBmp = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 切换到主线程执行下面语句
            Activity act = mActivity;
            if (act == null) {
                return;
            }
            act.runOnUiThread(() -> {
                WXVideoObject video = new WXVideoObject();
                video.videoUrl = data.getShareResourceUrl();

                WXMediaMessage msg = new WXMediaMessage(video);
                msg.title = data.getShareTitle();
                msg.description = data.getShareContent();

                if (thumbBmp != null) {
                    // needRecycle is true, so thumbBmp is recycled once its bytes are taken.
                    msg.thumbData = bmpToByteArray(thumbBmp, true);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTranscation("video");
                req.message = msg;
                req.scene = scene;
                // WeChat reports the result later as a WXShareEvent, which onWeixinShareEvent maps
                // to the share callback.
                getDefault().sendReq(req);
                // The dialog closes as soon as sendReq returns, before the user finishes in
                // WeChat.
                dismissDialog();
            });
        }).start();
    }

    /**
     * 微信分享网页
     */
    private void shareWXWeb(final int scene, final ShareInfoBean data) {
        new Thread(() -> {
            try {
                // Only the thumbnail comes from getShareThumImgUrl; the page link sent below is
                // getShareResourceUrl.
                if (!TextUtils.isEmpty(data.getShareThumImgUrl())) {
                    URL url = new URL(data.getShareThumImgUrl());
                    // 获得一个InputStream
                    Bitmap b = decodeUrl(url);
                    if (b != null) {
                        thumbBmp = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // 切换到主线程执行下面语句
            Activity act = mActivity;
            if (act == null) {
                return;
            }
            act.runOnUiThread(() -> {
                WXWebpageObject webpage = new WXWebpageObject();
                // A null or empty resource URL is still placed in the web page object as given.
                webpage.webpageUrl = data.getShareResourceUrl();

                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = data.getShareTitle();
                msg.description = data.getShareContent();

                if (thumbBmp != null) {
                    msg.thumbData = bmpToByteArray(thumbBmp, true);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTranscation("webpage");
                req.message = msg;
                req.scene = scene;
                getDefault().sendReq(req);
                dismissDialog();
            });
        }).start();
    }

    /**
     * 微信分享图片
     */
    public void shareWXImage(final int scene, final ShareInfoBean data) {
        new Thread(() -> {
            // shareBmp is cleared first, so a skipped or failed download leaves it null and the UI
            // step takes the error branch rather than sending a bitmap from an earlier call.
            shareBmp = null;
            try {
                // The same resource URL is fetched twice: once scaled down to the 90 by 90
                // thumbnail and once kept at full size for the image object.
                if (!TextUtils.isEmpty(data.getShareResourceUrl())) {
                    URL url = new URL(data.getShareResourceUrl());
                    // 获得一个InputStream
                    Bitmap b = decodeUrl(url);
                    if (b != null) {
                        thumbBmp = Bitmap.createScaledBitmap(b, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }
                if (!TextUtils.isEmpty(data.getShareResourceUrl())) {
                    shareBmp = decodeUrl(new URL(data.getShareResourceUrl()));
                }
            } catch (IOException e) {
                // Any IOException leaves shareBmp null, because its assignment is the last step in
                // the try.
                e.printStackTrace();
            }

            // 切换到主线程执行下面语句
            Activity act = mActivity;
            // With no activity the thread ends here, and neither the dialog dismissal nor the
            // error callback runs.
            if (act == null) {
                return;
            }
            act.runOnUiThread(() -> {
                // The request is sent only when the full image decoded. Otherwise the error callback fires.
                if (shareBmp != null) {
                    WXImageObject imgObj = new WXImageObject(shareBmp);

                    WXMediaMessage msg = new WXMediaMessage(imgObj);
                    msg.title = data.getShareTitle();
                    msg.description = data.getShareContent();
                    if (thumbBmp != null) {
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTranscation("img");
                    req.message = msg;
                    req.scene = scene;
                    getDefault().sendReq(req);
                    dismissDialog();
                } else {
                    dismissDialog();
                    onShareError();
                }
            });
        }).start();
    }

    /**
     * 微信分享图片
     */
    public void shareWXImage(int scene, Bitmap Bitmap, String title, String content) {
        // 切换到主线程执行下面语句
        mActivity.runOnUiThread(() -> {
            // This overload shows no dialog and downloads nothing; it uses whatever thumbBmp an
            // earlier download left. It calls mActivity directly, so it needs an activity set. A
            // null bitmap makes the whole call do nothing.
            if (Bitmap != null) {
                try {
                    WXImageObject imgObj = new WXImageObject(Bitmap);
                    WXMediaMessage msg = new WXMediaMessage(imgObj);
                    msg.title = title;
                    msg.description = content;
                    if (thumbBmp != null) {
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                    }
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTranscation("img");
                    req.message = msg;
                    req.scene = scene;
                    getDefault().sendReq(req);
                    dismissDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    onShareError();
                }

            }
        });
    }

    /**
     * 微信分享网页
     */
    public void shareWXUrl(int scene, String url, String title, String content) {
        // Everything runs on the calling thread, with no dialog and no download. mActivity must be
        // set because the thumbnail comes from its resources.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = content;
        Bitmap thumb = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.share_img_wx);
        if (thumb != null) {
            // The bundled share_img_wx bitmap is decoded fresh for each call and recycled once its
            // bytes are taken.
            msg.thumbData = bmpToByteArray(thumb, true);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTranscation("webpage");
        req.message = msg;
        req.scene = scene;
        // No dialog is involved, so the result only arrives later as a WXShareEvent.
        getDefault().sendReq(req);
    }

    /**
     * QQ分享
     */
    public void shareQQ(ShareInfoBean data) {
        loadingDialog.show();
        switch (data.getShareType()) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            default:

                break;
        }
    }

    /**
     * QQ空间分享
     */
    public void shareQZone(ShareInfoBean data) {
        loadingDialog.show();
        switch (data.getShareType()) {
            case 0:

                break;
            case 1:

                break;
            case 2:

                break;
            default:

                break;
        }
    }

    /**
     * 微博分享
     */
    public void shareWeibo(ShareInfoBean data) {
        // Every share type, including unknown values, takes the same route to shareWeiboWeb.
        loadingDialog.show();
        switch (data.getShareType()) {
            case 0:
                shareWeiboWeb(data);
                break;
            case 1:
                shareWeiboWeb(data);
                break;
            case 2:
                shareWeiboWeb(data);
                break;
            default:
                shareWeiboWeb(data);
                break;
        }
    }

    /**
     * 微博分享 网页
     */
    public void shareWeiboWeb(final ShareInfoBean data) {
        loadingDialog.show();
        new Thread(() -> {
            try {
                // The thumbnail URL must be non-empty even for type 2, although for type 2 the
                // resource URL is the one that gets downloaded.
                if (!TextUtils.isEmpty(data.getShareThumImgUrl())) {
                    URL url = new URL(data.getShareType() == 2 ? data.getShareResourceUrl() : data.getShareThumImgUrl());
                    // 获得一个InputStream
                    Bitmap b = decodeUrl(url);
                    if (b != null) {
                        // A downloaded bitmap is kept at full size, unlike the WeChat paths that
                        // scale to 90 by 90. Only the launcher-icon fallback is scaled.
                        thumbBmp = b;
                    } else {
                        // The launcher icon is used when the URL returns data that does not
                        // decode. An IOException skips this fallback and leaves thumbBmp
                        // unchanged.
                        Bitmap origin = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
                        thumbBmp = Bitmap.createScaledBitmap(origin, THUMB_SIZE, THUMB_SIZE, true);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 微博分享 图片
     */
    public void shareWeiboImage(final ShareInfoBean data) {
        new Thread(() -> {
            try {
                // getShareThumImgUrl is read here as a local file path, not a URL, and wrapped as
                // a file Uri for EXTRA_STREAM.
                if (data != null && !TextUtils.isEmpty(data.getShareThumImgUrl())) {
                    Intent intent = new Intent();
                    // 指定微博客户端
                    intent.setPackage("com.sina.weibo");
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // 装入分享图片信息
                    Uri screePath = Uri.fromFile(new File(data.getShareThumImgUrl()));
                    intent.putExtra(Intent.EXTRA_STREAM, screePath);
                    intent.setType("image/*");
                    Intent chooser = Intent.createChooser(intent, "分享");

                    // startActivity is called from the worker thread. Any exception is only
                    // printed, and no share callback fires for this path.
                    mActivity.startActivity(chooser);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
}
