/*
 * Full-screen portrait dialog that shows a single ad image from an AdModel. The constructor makes
 * the window transparent and non-focusable and stores the model, ad type and router interceptor;
 * onCreate sizes the window and then builds the view. The image is loaded through AdvertManager,
 * and a show is reported only when that load succeeds. Touching the image dismisses the dialog,
 * reports a click and opens the ad's link; the close button dismisses and reports a close.
 */
package com.telsalia.android.ad.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.telsalia.android.ad.AdvertManager;
import com.telsalia.android.ad.R;
import com.telsalia.android.ad.model.AdModel;
import com.telsalia.android.ad.util.ActivityRouterInterceptor;

import unnamed.DrawableUtils;

public class AdDialog extends Dialog {
    public AdModel mAdModel;
    public int mAdType;
    public ActivityRouterInterceptor interceptor;

    public AdDialog(Context context, AdModel adModel, int adType) {
        // Same as the four-argument constructor with no router interceptor.
        this(context, adModel, adType, null);
    }

    public AdDialog(
            Context context,
            AdModel model,
            int adType,
            ActivityRouterInterceptor interceptor) {
        super(context, R.style.MyAdDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉dialog的标题
        // Without a window the constructor returns before storing model, type and interceptor, so
        // those fields stay null.
        if (getWindow() == null) {
            return;
        }
        // A non-focusable window never takes key input focus, so key events go to the window
        // behind it, and touches outside the dialog pass through.
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow()
                .setBackgroundDrawable(DrawableUtils.getColorDrawable(context, R.color.transparent));
        this.mAdModel = model;
        this.mAdType = adType;
        this.interceptor = interceptor;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        setContentView(R.layout.dialog_ad);
        ImageView imageView = findViewById(R.id.iv_dialog_ad_pic);
        AdvertManager.getInstance()
                .loadImage(
                        mAdType,
                        mAdModel,
                        imageView,
                        new AdvertManager.ImageCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (!success) {
                                    return;
                                }
                                // A failed image load reports nothing, so a show is counted only
                                // for an image that actually appeared.
                                AdvertManager.getInstance().reportShow(mAdType, mAdModel);
                            }
                        });
        imageView.setOnTouchListener(
                (v, event) -> {
                    // Acts on the first touch down only: the event is stored on the model before
                    // both the click report and the link load, which receive that model.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        dismiss();
                        mAdModel.motionEvent = event;
                        AdvertManager.getInstance().reportClick(mAdType, mAdModel);
                        AdvertManager.getInstance().loadUrl(getContext(), mAdModel, interceptor);
                        // Consuming the down event keeps it here; any other action returns false
                        // and is left unhandled.
                        return true;
                    }
                    return false;
                });
        findViewById(R.id.iv_dialog_ad_close)
                .setOnClickListener(
                        v -> {
                            dismiss();
                            // The close report takes only the iid and ad type id, not the whole
                            // model.
                            AdvertManager.getInstance()
                                    .reportClose(mAdType, mAdModel.mIid, mAdModel.adTypeId);
                        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window attributes are set before initView so the content is laid out full-screen,
        // centered and in portrait.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        lp.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        getWindow().setAttributes(lp);
        initView();
    }
}
