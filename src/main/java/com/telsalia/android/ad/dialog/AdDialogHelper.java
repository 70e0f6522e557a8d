/*
 * Static entry points that start an ad dialog request. Each overload fills the missing filter,
 * router interceptor or finish listener with null and ends in AdvertManager.requestAd with a new
 * ThirdDialogLoader, which receives the result and decides what to show. The finish variants pass
 * a CallBackAdListener that the loader notifies when the ad is shown, handed over or finished.
 */
package com.telsalia.android.ad.dialog;

import android.content.Context;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.listener.CallBackAdListener;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.util.ActivityRouterInterceptor;

import java.util.List;

public class AdDialogHelper {

    /** 请求广告弹框 */
    public static void requestAdDialog(Context context, int adType) {
        requestAdDialog(context, adType, null);
    }

    /** 请求广告弹框,可带有过滤器 */
    public static void requestAdDialog(Context context, int adType, AdFilter filter) {
        requestAdDialog(context, adType, filter, null);
    }

    /** 请求广告弹框,可带有过滤器,可带路由拦截器 */
    public static void requestAdDialog(
            Context context,
            int adType,
            AdFilter filter,
            ActivityRouterInterceptor interceptor) {
        AdvertManager.getInstance()
                .requestAd(adType, new ThirdDialogLoader(context, adType, filter, interceptor));
    }

    /**
     * 请求具有结束回调的广告弹框
     */
    public static void requestAdDialogFinish(Context context,int adType,CallBackAdListener callBackAdListener){
        // Passes no filter and no interceptor, keeping only the finish listener.
        requestAdDialogFinish(context,adType,null,null,callBackAdListener);
    }

    /** 请求具有结束回调的广告弹框,可带有过滤器,可带路由拦截器 */
    public static void requestAdDialogFinish(Context context, int adType, AdFilter filter,
                                             ActivityRouterInterceptor interceptor, CallBackAdListener callBackAdListener) {
        AdvertManager.getInstance()
                .requestAd(adType, new ThirdDialogLoader(context, adType, filter, interceptor,callBackAdListener));
    }

    /**
     * Receives the loaded ad list; the loader shows the first model of the returned list and shows
     * nothing if the result is null or empty.
     */
    public interface AdFilter {
        List<AdModel> onFilter(List<AdModel> models);
    }
}
