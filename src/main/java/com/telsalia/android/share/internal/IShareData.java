package com.telsalia.android.share.internal;

import android.graphics.Bitmap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <p>
 * 内部实现分享使用的数据接口。
 * 为了实现不同的分享组件，不同数据字段，内部规定了一份标准字段集合。
 * <p>
 */
public interface IShareData {

    /**
     * One of the Type constants.
     */
    @Type
    int getShareType();

    /**
     * One of the Platform strings, or null before a platform is chosen.
     */
    @Platform
    String getSharePlatform();

    String getTitle();

    String getDescription();

    String getDescriptionWeibo();

    /**
     * 小程序原始 id
     */
    String getMiniProgramId();

    /**
     * 显示小程序的类型
     *
     * @return WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE：正式版; WXMiniProgramObject.MINIPTOGRAM_TYPE_TEST：测试版;WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW：体验版
     */
    int getMiniProgramType();

    /**
     * 小程序路径
     */
    String getMiniProgramPath();

    /**
     * 分享链接本体
     */
    String getLink();

    /**
     * 分享图片的 url 地址
     */
    String getImageUrl();

    /**
     * Platforms and callers may change the type after the data is built.
     */
    void setShareType(int shareType);

    void setSharePlatform(String sharePlatform);

    /**
     * 分享的图片: base64 编码的字符串
     */
    String getBase64Img();

    /**
     * 分享的图片 bitmap
     *
     * @return bitmap 对象
     */
    Bitmap getImageBitmap();

    void setImagePath(String imagePath);

    /**
     * Source retention only: these annotations guide compile-time checks, and values are never
     * validated at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int LINK = 1;
        int IMAGE = 2;
        int MINI_PROGRAM = 3;
    }

    /**
     * Local file path, mostly set when the image comes from the album.
     */
    String getImagePath();

    /**
     * These strings are the keys of ShareModule's platform map. WEIBO and QQ_TIMELINE have no
     * entry there by default.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Platform {
        // 注意：
        // 字段定义集合，给 h5 和内部平台判断使用，不要因为有某些特定平台的需要，在 h5 和内部平台之间做转换。
        // 具体转换放在平台内部实现。

        String WECHAT_SESSION = "wechat_session";
        String WECHAT_TIMELINE = "wechat_timeline";

        String WEIBO = "weibo";
        String QQ_SESSION = "qq_session";
        String QQ_TIMELINE = "qq_timeline";
    }

    /**
     * 设置分享的请求ID
     */
    void setRequestId(String requestId);

    /**
     * 获取分享的请求ID
     *
     * @return requestId
     */
    String getRequestId();

    /**
     * 获取分享是否需要立即回调
     *
     * @return true：立即回调
     */
    boolean isCallbackImmediately();

    /**
     * 获取分享回调 ShareCallback
     */
    Callback getCallback();

    /**
     * 分享 Callback
     */
    interface Callback {

        // 通用错误码
        int NOT_SUPPORT = -1001;// 平台不支持该分享
        /**
         * All error codes are negative: -1000 to -1002 for specific causes, and -999 for
         * everything else.
         */
        int NOT_SUPPORT_TIMELINE = -1002;// 不支持分享到朋友圈
        int NOT_INSTALLED = -1000; // 客户端未安装
        int UNKNOWN = -999; //其余所有错误

        /**
         * 分享成功
         * 不含用户取消操作
         */
        void onSuccess(String requestId);

        /**
         * 分享失败，包括系统未安装客户端、token 过期、未授权等情况
         * errorCode 为上面预定义的错误码。
         */
        void onError(String requestId, int errorCode);

        /**
         * User cancellation is reported here, never through onSuccess.
         */
        void onCancel(String requestId);
    }
}
