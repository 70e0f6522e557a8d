/*
 * Receives the result of one AdvertManager ad request and turns it into a dialog or a hand-off.
 * Own ads arrive as a list: the first model left after the optional filter is stored in adModel,
 * its image is downloaded on the main looper, and onSuccess(File) shows an AdDialog. A third-party
 * ad arrives as a ThirdInfoModel stored in data and, for some providers, is passed to the finish
 * listener. The third-party event callbacks report load, show and click through AdvertManager and
 * open or close a ThirdAdDialog, whose holder is destroyed on dismiss. The finish listener's
 * onAdFinish runs when a request or image load fails, an empty list arrives, or the AdDialog
 * closes.
 */
package com.telsalia.android.ad.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.listener.CallBackAdListener;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.ThirdInfoModel;
import com.telsalia.android.ad.third.ADEventListener;
import com.telsalia.android.ad.third.AdLiferHolder;
import com.telsalia.android.ad.third.ThirdLoadCallback;
import com.telsalia.android.ad.util.ActivityRouterInterceptor;
import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.listener.ImageLoadListener;

import java.io.File;
import java.util.List;

public class ThirdDialogLoader
        implements AdvertManager.CallbackThird,
        ThirdLoadCallback,
        ADEventListener,
        ImageLoadListener<File> {

    public int adType;
    public AdDialogHelper.AdFilter filter;
    public ActivityRouterInterceptor activityRouterInterceptor;
    public CallBackAdListener callBackAdListener;
    public Context context;

    /** 三方广告数据 */
    public ThirdInfoModel data;

    /** 非三方广告数据 */
    public AdModel adModel;

    /** 三方广告加载后持有类 */
    public AdLiferHolder holder;

    /**
     * Non-null while a third-party dialog is open, which blocks a second one; the dismiss listener
     * resets it.
     */
    public ThirdAdDialog thirdAdDialog;

    public ThirdDialogLoader(Context context, int adType, AdDialogHelper.AdFilter filter,
                             ActivityRouterInterceptor activityRouterInterceptor,CallBackAdListener callBackAdListener) {
        this.context = context;
        this.adType = adType;
        this.filter = filter;
        this.activityRouterInterceptor = activityRouterInterceptor;
        this.callBackAdListener=callBackAdListener;
    }

    /**
     * Leaves callBackAdListener null, so every listener notification is skipped.
     */
    public ThirdDialogLoader(Context context, int adType, AdDialogHelper.AdFilter filter,
                             ActivityRouterInterceptor activityRouterInterceptor) {
        this.context = context;
        this.adType = adType;
        this.filter = filter;
        this.activityRouterInterceptor = activityRouterInterceptor;
    }

    /**
     * Contexts that are not an Activity count as never finishing.
     */
    private boolean isActivityFinishing() {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return false;
    }

    @Override
    public void onADClicked(String s) {
        AdvertManager.getInstance().reportThirdClick(adType, data);
    }

    @Override
    public void onADExposed(String s) {
        AdvertManager.getInstance().reportThirdShow(adType, data);
    }

    @Override
    public void onADLoadResult(boolean success, int errorCode) {
        // A dialog opens only when the Activity is alive, the load succeeded and none is open;
        // otherwise the load is reported as failed, for example success true while a dialog is
        // already showing.
        if (!isActivityFinishing() && success && thirdAdDialog == null) {
            AdvertManager.getInstance()
                    .reportThirdLoad(
                            adType, data.mIid, data.adTypeId, data.provider, true, errorCode);
            thirdAdDialog = new ThirdAdDialog(context, data, adType);
            thirdAdDialog.setOnShowCallback(
                    container -> {
                    });
            // Destroys the holder received through onAdCallBack and clears the field so a later
            // successful load can open a new dialog.
            thirdAdDialog.setOnDismissListener(
                    dialog -> {
                        if (holder != null) {
                            holder.destroy();
                        }
                        thirdAdDialog = null;
                    });
            thirdAdDialog.show();
            return;
        }
        AdvertManager.getInstance()
                .reportThirdLoad(
                        adType, data.mIid, data.adTypeId, data.provider, false, errorCode);
    }

    @Override
    public void onADResult(boolean success, int errorCode) {
        // Reports a failed load when the Activity is finishing or the result failed, but dismisses
        // only on failure: success true with a finishing Activity reports failure and leaves any
        // open dialog.
        if (isActivityFinishing() || !success) {
            AdvertManager.getInstance()
                    .reportThirdLoad(
                            adType, data.mIid, data.adTypeId, data.provider, false, errorCode);
            if (!success && thirdAdDialog != null) {
                thirdAdDialog.dismiss();
            }
        }
    }

    @Override
    public void onAdCallBack(AdLiferHolder adLiferHolder) {
        // Kept so the dismiss listener can destroy the loaded ad.
        holder = adLiferHolder;
    }

    @Override
    public void onFailed(int pCode, String s) {
        if (callBackAdListener!=null){
            callBackAdListener.onAdFinish();
        }
    }

    @Override
    public void onSuccess(ThirdInfoModel model) {
        data = model;
        // 根据广告提供方交由回调展示三方广告
        switch (data.provider) {
            case 2:
            case 1:
                break;
            case 5:
                if (callBackAdListener!=null){
                    callBackAdListener.showThridAd(data);
                }
                break;
            case 16:
                if (callBackAdListener!=null){
                    callBackAdListener.showThridAd(data);
                }
                break;
            case 6:
                if (callBackAdListener!=null){
                    callBackAdListener.showThridAd(data);
                }
                break;
        }
    }

    @Override
    public void onSuccess(List<AdModel> models) {
        // A null or empty list, or a null first item, ends the flow at once through onAdFinish.
        if (!(models != null && !models.isEmpty() && models.get(0) != null)) {
            if (callBackAdListener!=null){
                callBackAdListener.onAdFinish();
            }
            return;
        }
        // A finishing Activity or an empty filter result returns without showing anything or
        // calling the finish listener.
        if (isActivityFinishing()) {
            return;
        }
        if (filter != null) {
            models = filter.onFilter(models);
            if (!(models != null && !models.isEmpty())) {
                return;
            }
        }
        // Only the first model is used: with three models left after filtering, index 0 is shown.
        adModel = models.get(0);
        // The download starts on the context's main looper with the application context, and its
        // result comes back to onSuccess(File) or onFailed(Exception, Object) through
        // listen(this).
        new Handler(context.getMainLooper())
                .post(() -> ImageLoader.with(context.getApplicationContext())
                        .load(adModel.mMediaUrl).listen(this).startLoad());
    }

    @Override
    public void onFailed(Exception e, Object o) {
        if (callBackAdListener!=null){
            callBackAdListener.onAdFinish();
        }
    }

    @Override
    public void onSuccess(File url, Object o) {
        // Checked again because the download finishes later and the Activity may have closed in
        // the meantime.
        if (isActivityFinishing()) {
            return;
        }
        AdDialog dialog = new AdDialog(context, adModel, adType, activityRouterInterceptor);
        dialog.show();
        if (callBackAdListener!=null){
            callBackAdListener.show();
        }
        // Set after show, so onAdFinish runs once the ad dialog is dismissed by a touch or its
        // close button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callBackAdListener!=null){
                    callBackAdListener.onAdFinish();
                }
            }
        });
    }
}
