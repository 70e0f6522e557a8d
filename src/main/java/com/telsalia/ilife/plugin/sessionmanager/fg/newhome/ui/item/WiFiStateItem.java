/*
 * Wi-Fi status card showing a state as text or as an image, a remark, a Wi-Fi icon, a background
 * and a more icon whose tag marks which of three icon kinds is shown. setWiFiMoreIcon and
 * setWiFiTextColor share wifiMoreBgColor, which decides whether the more icon is tinted.
 * openWiFiExpand rotates the more icon, passes the visibility to the registered
 * WiFiStateItemClickLisnener and swaps a gift icon for the expand icon. A scanning animation view
 * plays and stops a looping animation loaded from assets.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.ilife.plugin.sessionmanager.fg.util.ColorUtil;
import com.telsalia.ilife.view.CrgtLottieView;
import com.telsalia.uilib.utils.UIUtil;
import com.tencent.qqpimsecure.dao.NewConfigDao;

import javax.annotation.Nullable;

public class WiFiStateItem extends FrameLayout {


    /**
     * Tag values stored on iv_wifiMore by setWiFiMoreIcon and read back by changeWiFiMoreIcon.
     */
    public static final int WIFIOTHERMORE_ICON_TAG = 0;
    public static final int WIFIMORE_ICON_TAG = 1;
    public static final int GIFTMORE_ICON_TAG = 2;

    public CrgtLottieView mWifiScanningAnimationView;

    public ConstraintLayout cl_wifistate;

    public ImageView bg;
    public ImageView iv_wifiIcon;
    public ImageView iv_wifiMore;
    public TextView tv_wifiState;
    public ImageView iv_wifiState;
    public TextView tv_wifiremark;

    public WiFiStateItemClickLisnener onClickListener;

    /**
     * Resource currently shown in iv_wifiMore; it starts at 0, so the first setWiFiMoreIcon call
     * with a nonzero id always loads the image.
     */
    public int wifiMoreRecource;
    // 0xFFFFFFFF 表示不对更多图标着色
    public int wifiMoreBgColor = 0xFFFFFFFF;

    public WiFiStateItem(Context context) {
        this(context, null);
    }

    public WiFiStateItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WiFiStateItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void changeWiFiMoreIcon() {
        // The tag is unboxed from an Integer, so setWiFiMoreIcon must have run before this. When
        // the gift icon is showing, the current time is saved and the icon is replaced by the
        // expand icon with the WIFIMORE tag.
        if ((int) iv_wifiMore.getTag() == GIFTMORE_ICON_TAG) {
            NewConfigDao.getInstance().saveWiFiShareShowGiftTimes(System.currentTimeMillis());
            setWiFiMoreIcon(R.drawable.icon_wifi_expand_open, WIFIMORE_ICON_TAG);
        }
    }

    private void initView() {
        inflate(getContext(), R.layout.item_wifi, this);
        cl_wifistate = findViewById(R.id.item_wifi_wsi);
        bg = cl_wifistate.findViewById(R.id.item_wifistate_bg);
        iv_wifiIcon = findViewById(R.id.item_wifistate_iv_wifiicon);
        tv_wifiState = findViewById(R.id.item_wifistate_tv_wifistate);
        iv_wifiState = findViewById(R.id.item_wifistate_iv_wifistate);
        iv_wifiMore = findViewById(R.id.item_wifistate_iv_wifimore);
        tv_wifiremark = findViewById(R.id.item_wifi_tv_wifiremark);
        tv_wifiState.getPaint().setFakeBoldText(true);
        mWifiScanningAnimationView = findViewById(R.id.item_wifistate_dav_anomation);
    }

    private void updateWiFiMoreIconColor() {
        Drawable drawable = iv_wifiMore.getDrawable();
        if (null != drawable) {
            // The sentinel clears any filter and any other value tints with SRC_ATOP, so a color
            // that parses to 0xFFFFFFFF is treated as no tint.
            if (wifiMoreBgColor != 0xFFFFFFFF) {
                drawable.setColorFilter(wifiMoreBgColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                drawable.clearColorFilter();
            }
        }
    }

    public void hideWiFiMoreIcon() {
        iv_wifiMore.setVisibility(GONE);
    }

    public void openWiFiExpand(int visibility) {
        // Nothing happens without a listener; the rotation starts on the current icon before
        // changeWiFiMoreIcon may swap it.
        if (onClickListener != null) {
            wifiExpandOpenAnimation();
            onClickListener.onClick(visibility);
            changeWiFiMoreIcon();
        }
    }

    public void setBackgroudUrl(@Nullable String backgroudColor) {
        if (getContext() == null) {
            return;
        }
        // A non-empty value is loaded as an image into bg. Otherwise bg gets a background resolved
        // from the bg_wifiitem theme attribute, with 0 passed as the default.
        if (!TextUtils.isEmpty(backgroudColor)) {
            ImageLoader.with(getContext())
                    .load(backgroudColor)
                    .show(bg);
        } else {
            bg.setBackgroundResource(UIUtil.getResouceId(getContext(), R.attr.bg_wifiitem, 0));
        }
    }

    public void setIvWiFiState(int wifiStateRes) {
        // The image and text state views are exclusive; this shows the image and hides the text.
        iv_wifiState.setImageResource(wifiStateRes);
        iv_wifiState.setVisibility(VISIBLE);
        tv_wifiState.setVisibility(GONE);
    }

    /**
     * Overloads rather than overrides View.setOnClickListener: it only stores the listener for
     * openWiFiExpand and attaches no click handler to the view.
     */
    public void setOnClickListener(WiFiStateItemClickLisnener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setWiFiMoreIcon(int wifiMoreRecource, int wifiMoreRecourceTag) {
        iv_wifiMore.setVisibility(VISIBLE);
        // The image and tint are reapplied only when the resource changes, since the color filter
        // sits on the drawable that setImageResource replaces. The tag and visibility are updated
        // on every call.
        if (this.wifiMoreRecource != wifiMoreRecource) {
            iv_wifiMore.setImageResource(wifiMoreRecource);
            updateWiFiMoreIconColor();
        }
        iv_wifiMore.setTag(wifiMoreRecourceTag);
        this.wifiMoreRecource = wifiMoreRecource;
    }

    public void setWiFiMoreIconDoAnimation(int wifiMoreRecource, int wifiMoreRecourceTag) {
        setWiFiMoreIcon(wifiMoreRecource, wifiMoreRecourceTag);
        startMoreIconJitterAnimation();
    }

    public void setWiFiRemarkColor(int wifiStateColor) {
        tv_wifiremark.setTextColor(wifiStateColor);
    }

    public void setWiFiState(int wifiStateRes) {
        tv_wifiState.setText(wifiStateRes);
        tv_wifiState.setVisibility(VISIBLE);
        iv_wifiState.setVisibility(GONE);
    }

    public void setWiFiTextColor(@Nullable String backgroudColor) {
        int textColor;
        // The parsed value is both the state text color and the more-icon tint. An empty argument
        // uses the theme color and resets the tint to the no-tint sentinel.
        if (!TextUtils.isEmpty(backgroudColor)) {
            textColor = ColorUtil.parse(backgroudColor, 0);
            wifiMoreBgColor = textColor;
        } else {
            textColor = UIUtil.getAttrColor(getContext(), R.attr.color_cffffff_c323233, 0);
            wifiMoreBgColor = 0xFFFFFFFF;
        }
        tv_wifiState.setTextColor(textColor);
        updateWiFiMoreIconColor();
    }

    public void setWifiIcon(int seId) {
        iv_wifiIcon.setImageResource(seId);
    }

    public void setWifiIcon(String url, int errorResId) {
        if (getContext() != null) {
            // errorResId is passed to the loader's error option for this request.
            ImageLoader.with(getContext())
                    .load(url)
                    .error(errorResId)
                    .show(iv_wifiIcon);
        }
    }


    public void setWifiRemark(int wifiRemarkRes) {
        tv_wifiremark.setText(wifiRemarkRes);
    }

    public void showWifiStateForText(String wifiStateText) {
        tv_wifiState.setVisibility(VISIBLE);
        iv_wifiState.setVisibility(GONE);
        tv_wifiState.setText(wifiStateText);
    }

    public void startMoreIconJitterAnimation() {

        // Rotation goes 0, 30, 0, -30, 0 degrees at the quarter points of 300 ms, so each swing
        // takes 75 ms.
        Keyframe keyframe0 = Keyframe.ofFloat(0.0f, 0);
        Keyframe keyframe1 = Keyframe.ofFloat(0.25f, 30);
        Keyframe keyframe2 = Keyframe.ofFloat(0.5f, 0);
        Keyframe keyframe3 = Keyframe.ofFloat(0.75f, -30);
        Keyframe keyframe4 = Keyframe.ofFloat(1.0f, 0);
        PropertyValuesHolder animation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                keyframe0, keyframe1, keyframe2, keyframe3, keyframe4);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(iv_wifiMore, animation);
        animator.setDuration(300);
        animator.start();

    }

    /**
     * 动画过程
     */
    public void startWateRippleAnimation() {
        mWifiScanningAnimationView.setVisibility(VISIBLE);
        mWifiScanningAnimationView.setImageAssetsFolder("images/");
        mWifiScanningAnimationView.setAnimation("data.json");
        // The animation loops until stopWateRippleAnimation cancels it and hides the view.
        mWifiScanningAnimationView.loop(true);
        mWifiScanningAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mWifiScanningAnimationView.playAnimation();
    }

    public void stopWateRippleAnimation() {
        mWifiScanningAnimationView.cancelAnimation();
        mWifiScanningAnimationView.setVisibility(GONE);
    }

    public void wifiExpandOpenAnimation() {
        // Turns the more icon from 0 to 180 degrees over 300 ms.
        ObjectAnimator moreOAnimator = ObjectAnimator.ofFloat(iv_wifiMore, "rotation", -0, 180);
        moreOAnimator.setDuration(300);
        moreOAnimator.start();
    }

    public void wifiExpandOpenIconPlaceAnimation() {
        // With one value, ObjectAnimator starts from the current rotation, so this turns the icon
        // back to 0, for example from 180 after an expand.
        ObjectAnimator moreOAnimator = ObjectAnimator.ofFloat(iv_wifiMore, "rotation", -0);
        moreOAnimator.setDuration(300);
        moreOAnimator.start();
    }

    public interface WiFiStateItemClickLisnener {
        /**
         * Receives the visibility value passed to openWiFiExpand.
         */
        void onClick(int visibility);
    }
}
