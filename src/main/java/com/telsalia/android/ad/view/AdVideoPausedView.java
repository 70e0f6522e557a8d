/*
 * Shows a pause-time ad, type 18, that can come either from the ad service as an image model or
 * from a third-party provider. requestData records which source answered in provider: 0 for an
 * image model, the provider's own value for third-party data, and -1 on failure. setVisibility,
 * setFullScreenMode and the detach hook branch on that value. The close button is hidden on every
 * visibility change and reappears only after an image loads or a third-party exposure callback.
 */
package com.telsalia.android.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.model.ThirdInfoModel;
import com.telsalia.android.ad.third.ADEventListener;
import com.telsalia.android.ad.third.AdLiferHolder;
import com.telsalia.ilife.common.report.ReportUtil;
import com.telsalia.util.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @discription 视频暂停时展示的广告
 **/
public class AdVideoPausedView extends RelativeLayout implements ADEventListener {

    public static final String TAG = "AdVideoPausedView";
    public View mCloseBtn;
    public ImageView adImage;
    public RelativeLayout mQQAdContainer;
    /**
     * -1 means no ad and 0 means an image ad. Provider 1 uses the third-party holder and the 16:9
     * ratio.
     */
    public int provider = -1;
    public ThirdInfoModel mThirdData;
    public AdLiferHolder mQQAdLifeHolder;
    /**
     * Remembered so later layout passes in setAdImage and onAdCallBack reuse the last requested
     * size mode.
     */
    public boolean isFull = false;
    public AdModel adModel;

    public AdVideoPausedView(Context context) {
        super(context);
        initView(context);
    }

    public AdVideoPausedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdVideoPausedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        inflate(context, R.layout.video_pause_ad_layout, this);
        mCloseBtn = findViewById(R.id.iv_video_pause_ad_close);
        mCloseBtn.setOnClickListener(view -> {
            setVisibility(GONE);
        });
        adImage = findViewById(R.id.iv_video_pause_ad_image);
        mQQAdContainer = findViewById(R.id.rl_qq_ad_container);
        // Must come after mCloseBtn is found, because the overridden setVisibility dereferences
        // it.
        setVisibility(GONE);
    }


    /**
     * Applies the current size, then loads the image. Only a successful load shows the image and
     * close button, wires the click, and reports an exposure if the view is actually shown.
     */
    private void setAdImage(final AdModel model) {
        setFullScreenMode(isFull);
        AdvertManager.getInstance().loadImage(18, model, adImage, success -> {
            if (!success) {
                return;
            }
            adImage.setVisibility(VISIBLE);
            mCloseBtn.setVisibility(VISIBLE);
            adImage.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Here the click fires on touch down, unlike the strip view, and the down
                    // event is stored on the model before opening it.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        model.motionEvent = motionEvent;
                        AdvertManager.getInstance().loadUrl(getContext(), model);
                        AdvertManager.getInstance().reportClick(18, model);
                        return true;
                    }
                    return false;
                }
            });
            if (isShown()) {
                //展示上报
                AdvertManager.getInstance().reportShow(18, model);
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        mCloseBtn.setVisibility(GONE);
        if (provider == 1) {
            if (visibility == VISIBLE) {
                if (mQQAdLifeHolder != null) {
                    mQQAdLifeHolder.resume();
                }
            }
        } else {
            if (visibility == VISIBLE) {
                if (adModel != null) {
                    setAdImage(adModel);
                }
            }
        }
    }

    public static final float RATIO = 4f / 3f;
    public static final float RATIO_QQ = 16f / 9f;

    /**
     * Height is 215dp in full screen and 114dp otherwise, and width is height times the ratio. At
     * 2x density, 114dp gives 228px height and a width of 304px at 4:3, or 405px at 16:9. The
     * image gets the same size.
     */
    public void setFullScreenMode(boolean isFull) {
        this.isFull = isFull;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Without layout params, only the mode is recorded. A later call applies it.
        if (lp == null) {
            return;
        }
        lp.height = DensityUtils.dp2px(isFull ? 215.0F : 114.0F);

        float ratio = provider == 1 ? RATIO_QQ : RATIO;

        lp.width = (int) (lp.height * ratio);
        adImage.getLayoutParams().width = lp.width;
        adImage.getLayoutParams().height = lp.height;
        setLayoutParams(lp);
    }

    public void onEnterFullScreenMode() {
        setFullScreenMode(true);
    }

    public void onExitFullScreenMode() {
        setFullScreenMode(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only third-party provider 1 owns a holder that needs releasing.
        if (provider == 1) {
            if (mQQAdLifeHolder != null) {
                mQQAdLifeHolder.destroy();
            }
        }
    }

    @Override
    public void onADClicked(String title) {
        // Providers 1 and 2 report the third-party type id, and any other value uses the image
        // model's adTypeId.
        ReportUtil.reportRealTime("c_click_business_47", "AD_TYPE", String.valueOf(18),
                "AD_TYPE_ID", (provider == 1 ? mThirdData.providerAdTypeId : provider == 2 ? mThirdData.providerAdTypeId : String.valueOf(adModel.adTypeId)), "title", title);
    }

    @Override
    public void onADExposed(String title) {
        mCloseBtn.setVisibility(VISIBLE);
        ReportUtil.reportRealTime("c_show_business_10", "AD_TYPE", String.valueOf(18),
                "AD_TYPE_ID", (provider == 1 ? mThirdData.providerAdTypeId : provider == 2 ? mThirdData.providerAdTypeId : String.valueOf(adModel.adTypeId)), "title", title);
    }

    @Override
    public void onADResult(boolean result, int errorCode) {
        // Reports the third-party load outcome using the stored third-party data.
        AdvertManager.getInstance().reportThirdLoad(18, mThirdData.mIid, mThirdData.adTypeId, 1, result, errorCode);
    }

    /**
     * Switches from the image to the third-party container and re-applies sizing with the
     * provider-specific ratio.
     */
    @Override
    public void onAdCallBack(AdLiferHolder holder) {
        mQQAdLifeHolder = holder;
        adImage.setVisibility(GONE);
        mQQAdContainer.setVisibility(VISIBLE);
        setFullScreenMode(isFull);
    }

    /**
     * Request parameters are sent as strings keyed vid, esource and videoType.
     */
    public void requestData(int vid, int esource, int videoType) {
        Map<String, String> map = new HashMap<>();
        map.put("vid", String.valueOf(vid));
        map.put("esource", String.valueOf(esource));
        map.put("videoType", String.valueOf(videoType));
        AdvertManager.getInstance().requestAd(18, map, new AdvertManager.CallbackThird() {
            @Override
            public void onFailed(int errCode, String msg) {
                provider = -1;
            }

            @Override
            public void onSuccess(ThirdInfoModel thirdData) {
                // Results arriving after detach are discarded.
                if (!isAttachedToWindow()) {
                    return;
                }
                mThirdData = thirdData;
                provider = thirdData.provider;
                switch (provider) {
                    case 1: //tx
                        break;
                }
            }

            @Override
            public void onSuccess(List<AdModel> data) {
                // Only the first model is used, and it must have a media URL.
                if (data == null || data.isEmpty() || data.get(0) == null || TextUtils.isEmpty(data.get(0).mMediaUrl)) {
                    return;
                }
                provider = 0;
                adModel = data.get(0);
                setAdImage(adModel);
            }
        });
    }
}
