/*
 * Handles the response of an order query started by a video view. Each callback does nothing if
 * the view is no longer attached to a window. On success, missing data or a non-zero code shows a
 * network error toast. Order status 2 reports payment to the presenter, status 1 opens the pay
 * dialog, and any other status opens the coupon dialog using the view's current data source. In
 * each attached branch the full-screen loading is stopped afterwards. On error, the loading is
 * stopped and the same toast appears.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import com.telsalia.android.http.model.Response;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.videopay.VideoQueryOrderResponse;
import com.telsalia.ilife.common.http.EncryptJsonCallback;
import com.telsalia.uilib.toast.CRGTToastUtil;

import unnamed.ResUtil2;

public class CRGTVideoView$7 extends EncryptJsonCallback<VideoQueryOrderResponse> {
    public final CRGTVideoView videoView;

    public CRGTVideoView$7(CRGTVideoView videoView) {
        this.videoView = videoView;
    } 

    @Override
    public void onSuccess(Response<VideoQueryOrderResponse> response) {
        // Skipping a detached view avoids showing dialogs or toasts for a screen that has already
        // left the window.
        if (this.videoView.isAttachedToWindow()) {
            VideoQueryOrderResponse.VideoQueryOrderData orderData = response.body().data;
            if (orderData == null || response.body().code != 0) {
                CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
            } else if (orderData.orderStatus == 2) {
                this.videoView.presenter.onPayed();
            } else if (orderData.orderStatus == 1) {
                this.videoView.presenter.showPayDialog(this.videoView.mBaoziDataSource.getTitle(), orderData);
            } else {
                // The first argument is true only when the data source's resource flag equals 2;
                // the literal 1 is passed as given.
                this.videoView.presenter.showCouponDialog(this.videoView.mBaoziDataSource.getResourceFlag() == 2, 
                this.videoView.mBaoziDataSource.getTitle(), 
                this.videoView.mBaoziDataSource.getCid(), 
                this.videoView.mBaoziDataSource.getVid(), 1, orderData);
            }
            // Runs after every attached branch, including the error toast, so loading never stays
            // up after a successful reply.
            this.videoView.presenter.stopFullLoad();
        }
    }

    @Override
    public void onError(int code, String msg) {
        if (this.videoView.isAttachedToWindow()) {
            this.videoView.presenter.stopFullLoad();
            CRGTToastUtil.showToast(ResUtil2.getString2(R.string.video_net_error));
        }
    }

}
