/*
 * Adapts a ttshell SDK express banner to MoPub's custom banner event. loadBanner saves the context
 * and MoPub listener, builds a one-ad slot sized to the screen width and a fixed height, and
 * requests a banner. expressObListener takes the first returned ad, wires the interaction and
 * dislike callbacks, and renders it. The banner is reported to MoPub as loaded only from
 * onRenderSuccess, while load errors, empty results and render failures become onBannerFailed. The
 * callbacks read the context, listener, expressOb and container fields that loadBanner and earlier
 * callbacks set, and onInvalidate releases the ad.
 */
package wo.game.zhui.ad.mobileads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jess.arms.utils.LogUtils;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.ttshell.sdk.api.TTNativeExpressOb;
import com.ttshell.sdk.api.TTObDislike;
import com.ttshell.sdk.api.TTObNative;
import com.ttshell.sdk.api.model.TTObSlot;

import java.util.List;
import java.util.Map;

import wo.game.zhui.ad.config.AdConfig;
import wo.game.zhui.ads.MoPubErrorMapper;
import wo.game.zhui.ads.TTAdInitializer;
import wo.game.zhui.util.ActivityChecker;

public class PangolinAdBannerAdapter extends CustomEventBanner {
    /**
     * Tag passed to both MoPubLog and LogUtils, so the adapter's log lines share one tag.
     */
    public static final String TAG_BANNER = "PangolinAudienceAdBanner";

    /**
     * Ad from the most recent successful load; replaced on each load, and destroyed then cleared
     * by onInvalidate.
     */
    public TTNativeExpressOb expressOb;
    /**
     * Set by loadBanner; setDislikeCallback casts it to Activity, so banners must be loaded with
     * an Activity context or that cast throws.
     */
    public Context context;
    /**
     * MoPub's callback for this load; it is null until loadBanner runs, which is why each SDK
     * callback checks it before reporting.
     */
    public CustomEventBannerListener listener;
    public String codeId = "YOUR_CODE_ID";
    /**
     * Rendered banner view, kept only when it is a ViewGroup; the dislike handler empties it, and
     * it stays null if rendering produced a plain View.
     */
    public ViewGroup container;
    public static final String EXPRESS_VIEW_WIDTH_KEY = "express_view_width";
    public static final String EXPRESS_VIEW_HEIGHT_KEY = "express_view_height";

    public PangolinAdBannerAdapter() {
        MoPubLog.log(
                MoPubLog.AdapterLogEvent.CUSTOM, TAG_BANNER, "PangolinAudienceAdBannerAdapter has been create ....");
    }

    /**
     * Receives the outcome of the request made in loadBanner; only failures are reported to MoPub
     * here, and success waits for rendering.
     */
    public TTObNative.NativeExpressObListener expressObListener = new TTObNative.NativeExpressObListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onError(int code, String message) {
            String msg = "MoPubView onBannerFailed.-code=" + code + "," + message;
            if (listener != null) {
                // SDK error codes go through MoPubErrorMapper so MoPub receives its own error
                // type.
                listener.onBannerFailed(MoPubErrorMapper.toErrorCode(code));
            }
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, TAG_BANNER, MoPubErrorCode.NETWORK_NO_FILL.getIntCode(), MoPubErrorCode.NETWORK_NO_FILL);
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onNativeExpressObLoad(List<TTNativeExpressOb> ads) {
            // A null or empty list is reported to MoPub as a no-fill failure for this request.
            if (ads == null || ads.size() == 0) {
                if (listener != null) {
                    listener.onBannerFailed(MoPubErrorCode.NETWORK_NO_FILL);
                }
                return;
            }
            // The slot asks for one ad, so only the first element is used.
            expressOb = ads.get(0);
            // 60000 ms gives a 60-second carousel interval.
            expressOb.setSlideIntervalTime(60000);//轮播间隔设置
            // Attached before render() so the render success or failure reaches the interaction
            // listener.
            expressOb.setExpressInteractionListener(interactionListener);
            setDislikeCallback(expressOb, false);
            // The outcome of render() arrives through onRenderSuccess or onRenderFail, and only
            // those report load success or render failure to MoPub.
            expressOb.render();
        }
    };

    /**
     * Forwards the rendered ad's click, show and render events to the MoPub listener; dismissal
     * does nothing.
     */
    public TTNativeExpressOb.ObInteractionListener interactionListener = new TTNativeExpressOb.ObInteractionListener() {
        @Override
        public void onObClicked(View view, int type) {
            /** type:交互类型 **/
            if (listener != null) {
                listener.onBannerClicked();
            }
        }

        @Override
        public void onObShow(View view, int type) {
            /** type:交互类型 **/
            if (listener != null) {
                listener.onBannerImpression();
            }
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            if (listener != null) {
                listener.onBannerFailed(MoPubErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED);//穿山甲渲染失败归为此类
            }
            MoPubLog.log(MoPubLog.AdapterLogEvent.LOAD_FAILED, TAG_BANNER, MoPubErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED.getIntCode(), MoPubErrorCode.RENDER_PROCESS_GONE_UNSPECIFIED);
        }

        @Override
        public void onRenderSuccess(View views, float width, float height) {
            // Only a ViewGroup is kept as container, because the dislike handler needs
            // removeAllViews; other views are still passed to MoPub below.
            if (views instanceof ViewGroup) {
                container = (ViewGroup) views;
                LogUtils.debugInfo(TAG_BANNER, "onRenderSuccess width = " + width + ",viewW = " + container.getWidth());
            }
            if (listener != null) {
                listener.onBannerLoaded(views);
            }
        }

        @Override
        public void onObDismiss() {

        }
    };

    /**
     * Both extras maps are ignored: the code id comes from AdConfig and the size from the device
     * screen.
     */
    @Override
    public void loadBanner(Context context, CustomEventBannerListener customEventBannerListener, Map<String, Object> map, Map<String, String> map1) {
        // Stored first because the width calculation below and the later dislike cast both read
        // this field.
        this.context = context;
        MoPubLog.log(
                MoPubLog.AdapterLogEvent.CUSTOM, TAG_BANNER, "loadBanner method execute ......");
        listener = customEventBannerListener;
        // The loader is built from the application context; the Activity is only needed later for
        // the dislike dialog.
        TTObNative mTTObNative = TTAdInitializer.getAdManager().createObNative(context.getApplicationContext());

        // Height is fixed at 70, while the width follows the screen: the width from getScreenWidth
        // is converted by ActivityChecker.pxToDp and sent as the accepted express size.
        float expressViewHeight = 70.0F;
        int sreenW = ActivityChecker.getScreenWidth(context);
        float expressViewWidth = ActivityChecker.pxToDp(PangolinAdBannerAdapter.this.context, sreenW);

        LogUtils.debugInfo(TAG_BANNER, "sreenW = " + sreenW);
        MoPubLog.log(MoPubLog.AdapterLogEvent.CUSTOM, TAG_BANNER, "expressViewHeight =" + expressViewHeight + "，expressViewWidth=" + expressViewWidth);
        // One ad per request with deep links allowed; 640x320 is the accepted image size.
        TTObSlot adSlot = new TTObSlot.Builder()
                .setCodeId(AdConfig.getAdCodeid())
                .setSupportDeepLink(true)
                .setObCount(1) //设置请求的广告数量
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setImageAcceptedSize(640, 320)
                .build();
        // Results come back through expressObListener, not as a return value.
        mTTObNative.loadBannerExpressOb(adSlot, expressObListener);

    }

    @Override
    public void onInvalidate() {
        // The null check and reset make repeated onInvalidate calls harmless, and destroy runs
        // once per loaded ad.
        if (expressOb != null) {
            expressOb.destroy();
            expressOb = null;
        }
    }

    /**
     * 绑定dislike回调：用户选择不喜欢原因后清空广告容器
     */
    private void setDislikeCallback(TTNativeExpressOb ad, boolean isShowDislikeIcon) {

        // The dislike dialog is bound to the context cast to Activity. Choosing a reason empties
        // container, which does nothing if no ViewGroup was rendered, and cancelling does nothing.
        ad.setDislikeCallback((Activity) context, new TTObDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                if (container != null) {
                    container.removeAllViews();
                }

            }

            @Override
            public void onCancel() {

            }
        });
    }
}
