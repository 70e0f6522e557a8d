/*
 * An ImageView that fills itself from an image path through the platform's multimedia image
 * service. setImageUrl builds a load request that targets this view, and the service puts the
 * result into it. The service is looked up once from the launcher application context and cached
 * for later loads.
 */
package com.alipay.mobile.beehive.video.plugin.plugins.watermark.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alipay.android.phone.mobilecommon.multimedia.api.MultimediaImageService;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.APImageDownLoadCallback;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageDownloadRsp;
import com.alipay.android.phone.mobilecommon.multimedia.graphics.data.APImageLoadRequest;
import com.alipay.mobile.beehive.utils.LogUtils;
import com.alipay.mobile.framework.LauncherApplicationAgent;

public class UrlImageView extends ImageView {
    public static final String TAG = "UrlImageView";
    /**
     * Cached on first use by getImageService; null until the first load.
     */
    public MultimediaImageService mImageService;

    public UrlImageView(Context context) {
        super(context);
    }

    /**
     * Lazily resolves the service by its interface name from the micro-application context and
     * stores it in mImageService, so the lookup happens only once.
     */
    private MultimediaImageService getImageService() {
        if (this.mImageService == null) {
            this.mImageService = (MultimediaImageService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().getExtServiceByInterface(MultimediaImageService.class.getName());
        }
        return this.mImageService;
    }

    private void loadImage(String str, Drawable drawable) {
        LogUtils.debug(TAG, "loadImage, url=" + str);
        APImageLoadRequest aPImageLoadRequest = new APImageLoadRequest();
        // The view itself is the request target, so the loaded bitmap is applied here without a
        // success handler.
        aPImageLoadRequest.imageView = this;
        // Size hints are sent only once the view has been laid out. Before layout, width or height
        // is 0 and the request's own defaults apply.
        if (getWidth() > 0 && getHeight() > 0) {
            aPImageLoadRequest.width = getWidth();
            aPImageLoadRequest.height = getHeight();
        }
        aPImageLoadRequest.path = str;
        aPImageLoadRequest.defaultDrawable = drawable;
        aPImageLoadRequest.businessId = "beehive";
        aPImageLoadRequest.setBizType("beehive");
        // The callbacks only log progress and failures. On error the view keeps whatever default
        // drawable was given.
        aPImageLoadRequest.callback = new APImageDownLoadCallback() {
            @Override
            public final void onError(APImageDownloadRsp aPImageDownloadRsp, Exception exc) {
                LogUtils.error(UrlImageView.TAG, "loadPlaceHolder, onError, rsp=" + aPImageDownloadRsp, exc);
            }

            @Override
            public final void onProcess(String str2, int i) {
                LogUtils.debug(UrlImageView.TAG, "loadPlaceHolder, onProcess, i=" + i);
            }

            @Override
            public final void onSucc(APImageDownloadRsp aPImageDownloadRsp) {
                LogUtils.debug(UrlImageView.TAG, "loadPlaceHolder, onSucc, rsp=" + aPImageDownloadRsp);
            }
        };
        getImageService().loadImage(aPImageLoadRequest, "beehive");
    }

    public void setImageUrl(String str) {
        // Loads with no placeholder drawable.
        loadImage(str, null);
    }

    public UrlImageView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public UrlImageView(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
