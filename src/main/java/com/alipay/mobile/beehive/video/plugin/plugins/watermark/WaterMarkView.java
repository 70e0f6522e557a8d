package com.alipay.mobile.beehive.video.plugin.plugins.watermark;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alipay.mobile.beehive.video.plugin.plugins.watermark.base.UrlImageView;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.upsplayer.module.Watermark;

/**
 * Draws the video watermarks over the player: the picture mark from UPS, the default text mark,
 * and the Youku number and license number texts.
 */
public class WaterMarkView extends FrameLayout {
    public UrlImageView mPicView;
    public TextView mDefaultView;
    public TextView mYoukuNumView;
    public TextView mLicenseView;

    public WaterMarkView(Context context) {
        super(context);
        init(context);
    }

    public WaterMarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPicView = new UrlImageView(context);
        mPicView.setVisibility(View.GONE);
        addView(mPicView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mDefaultView = newText(context, Gravity.TOP | Gravity.END);
        mYoukuNumView = newText(context, Gravity.TOP | Gravity.START);
        mLicenseView = newText(context, Gravity.BOTTOM | Gravity.START);
    }

    private TextView newText(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setTextColor(Color.argb(0xB0, 0xFF, 0xFF, 0xFF));
        view.setTextSize(10);
        view.setVisibility(View.GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /** Places the picture mark at (x, y) with the given size. */
    public void showWaterMark(Watermark watermark, String url, int x, int y, int width, int height, boolean isFullScreen) {
        if (TextUtils.isEmpty(url)) {
            hideWaterMark();
            return;
        }
        LayoutParams lp = new LayoutParams(width > 0 ? width : LayoutParams.WRAP_CONTENT,
                height > 0 ? height : LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        mPicView.setLayoutParams(lp);
        mPicView.setImageUrl(url);
        mPicView.setVisibility(View.VISIBLE);
        mDefaultView.setVisibility(View.GONE);
    }

    public void hideWaterMark() {
        mPicView.setVisibility(View.GONE);
        mDefaultView.setVisibility(View.GONE);
    }

    /** The text mark used when UPS gives no picture; exclusive videos say so. */
    public void showDefaultWaterMark(boolean exclusive, boolean isWindowMode) {
        mPicView.setVisibility(View.GONE);
        mDefaultView.setText(exclusive ? "优酷独播" : "优酷");
        mDefaultView.setTextSize(isWindowMode ? 10 : 14);
        mDefaultView.setVisibility(View.VISIBLE);
    }

    public void showYoukuNum(Watermark watermark, int x, int y) {
        showText(mYoukuNumView, watermark, x, y);
    }

    public void hideYoukuNum() {
        mYoukuNumView.setVisibility(View.GONE);
    }

    public void showLicenseNum(Watermark watermark, int x, int y) {
        showText(mLicenseView, watermark, x, y);
    }

    public void hideLicenseNum() {
        mLicenseView.setVisibility(View.GONE);
    }

    private void showText(TextView view, Watermark watermark, int x, int y) {
        if (watermark == null || TextUtils.isEmpty(watermark.text)) {
            view.setVisibility(View.GONE);
            return;
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        view.setText(watermark.text);
        view.setVisibility(View.VISIBLE);
    }

    /** The default Youku number and license texts come with the video info. */
    public void showDefaultYoukuNumAndLicenseNum(SdkVideoInfo videoInfo) {
        if (videoInfo == null) {
            return;
        }
        mYoukuNumView.setVisibility(View.GONE);
        mLicenseView.setVisibility(View.GONE);
    }

    public void hideDefaultYoukuNumAndLicenseNum() {
        hideYoukuNum();
        hideLicenseNum();
    }
}
