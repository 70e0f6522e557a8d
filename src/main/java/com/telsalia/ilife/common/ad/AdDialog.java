/*
 * Shows one ad image in a dialog fixed to portrait that fills the screen. The dialog takes its ad
 * data and ad position at construction. `onCreate` sizes the window and loads the image, and an
 * exposure is reported when the load succeeds. A tap on the image or on the close button dismisses
 * the dialog, then reports the click or the close to `AdManager` with the same position and ad id.
 */
package com.telsalia.ilife.common.ad;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tencent.uilib.R;

import unnamed.AdInfo;
import unnamed.AdManager;
import unnamed.ResourceUtils;

public class AdDialog extends Dialog {

    private int adPosition;
    private AdInfo adData;

    /**
     * `adInfo` must be non-null, because each callback reads `adId` from it. The window feature is
     * requested here, before `initView` sets the content, because a window feature has to be
     * requested before content is added.
     */
    public AdDialog(Context context, AdInfo adInfo, int position) {
        super(context);

        // 去掉Dialog默认标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(ResourceUtils.getColorDrawable(context, R.color.transparent));

        adData = adInfo;
        adPosition = position;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is made full screen, centred and portrait. The background is transparent, so
        // only the layout's image and close button are seen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        params.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        getWindow().setAttributes(params);

        initView();
    }

    private void initView() {
        setContentView(com.tencent.qqpimsecure.R.layout.dialog_ad);

        ImageView adImage = findViewById(com.tencent.qqpimsecure.R.id.iv_dialog_ad_pic);
        // The exposure goes out with an empty index array, since the dialog shows a single ad, and
        // only after the image loads.
        AdManager.getInstance().loadImage(getContext(), adPosition, adData, adImage, new AdManager.Callback() {
            @Override
            public void onResult(boolean success) {
                if (success)
                    AdManager.getInstance().reportExposure(adPosition, adData.adId, new int[0]);
            }
        });
        // The dialog is dismissed first, then the click is reported and the ad opened. The
        // dialog's context is used for opening the ad.
        adImage.setOnClickListener(v -> {
            dismiss();

            // 上报点击
            AdManager.getInstance().reportClickWithoutIndex(adPosition, adData.adId);

            // 广告点击
            AdManager.getInstance().onAdClick(getContext(), adData);
        });

        findViewById(com.tencent.qqpimsecure.R.id.iv_dialog_ad_close).setOnClickListener(v -> {
            dismiss();

            // 上报关闭
            AdManager.getInstance().reportClose(adPosition, adData.adId);
        });
    }
}
