/*
 * Renders the user's location marker in one of three styles, chosen from the selected map style's
 * location_ui_type: a custom image (8002), an avatar (8001) or animated eyes (8000, also the
 * fallback). getLayoutId resolves the style into mUiType and picks the layout. findViews and
 * bindViews then fill that layout's views, register the whole marker for clicks and add a compass
 * listener. Compass bearings flow into setBearing, which unwraps the angle and rotates the view
 * that matches mUiType. Every style lookup goes through getLKMapStyleBean, which reads
 * MapChannelManeger's current selection again on each call.
 */
package com.se.business.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.se.business.manager.CompassListenerManager;
import com.se.business.manager.MapChannelManeger;
import com.se.business.model.LKMapStyleBean;
import com.se.business.model.LKMapStyleDataBean;
import com.se.business.model.PoiResponseBean;
import com.se.business.utils.MapGlideUtils;
import com.se.business.utils.MapTsdSPUtils;
import com.se.core.utils.TextUtils;
import com.se.semapsdk.LKMap;
import com.se.semapsdk.R;

import java.util.HashMap;

/**
 * 定位样式视图，根据UI配置，渲染相应的UI
 */
public class LocationMarkerViewHolder extends BaseMarkerViewHolder<PoiResponseBean.DataBean.DataListBean> {

    /**
     * Keys are the three ui types and must match the case labels in bindViews and setBearing,
     * since getLayoutId turns any type absent here into 8000.
     */
    private static HashMap<Integer, Integer> mLayoutIds = new HashMap<>();

    static {
        mLayoutIds.put(8002, R.layout.semap_location_view);
        mLayoutIds.put(8001, R.layout.semap_avata_location_view);
        mLayoutIds.put(8000, R.layout.semap_eyes_location_view);
    }

    /**
     * Set only in getLayoutId, while bindViews, setBearing and the compass listener read it; until
     * getLayoutId has run it is 0 and matches no case.
     */
    private int mUiType;
    /**
     * Bound to the main looper, so the eye animation runnables run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ImageView eyes_anim_iv;
    private ImageView mLocationImg;//用户位置图标
    private ImageView eyes_bg_iv;//眼睛位置布局图片
    private ImageView eyes_icon_iv;
    private ImageView pic_user_icon;//头像肖像定位时，头像
    private ImageView marker_view_avata_bg;//头像定位时，外部背景View
    private AnimationDrawable mAnimationDrawable;
    private boolean isStartAnimRunnable;//是否启动了帧动画Runnable

    @Override
    int getLayoutId() {
        // A type with no layout falls back to 8000 (eyes); -1 stays only if that lookup throws
        // the NullPointerException caught below.
        int layoutId = -1;
        try {
            // Storing the resolved type in mUiType is a side effect that bindViews depends on; for
            // example, location_ui_type "7000" is not a key, so it resolves to 8000 and the eyes
            // layout.
            mUiType = getLocationUiType();
            if (!mLayoutIds.containsKey(mUiType)) {
                mUiType = 8000;
            }
            layoutId = mLayoutIds.get(mUiType > 0 ? mUiType : 8000);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return layoutId;
    }

    @Override
    void findViews() {
        mLocationImg = findViewById(R.id.user_location);
        eyes_anim_iv = findViewById(R.id.eyes_anim_iv);
        eyes_bg_iv = findViewById(R.id.eyes_bg_iv);
        eyes_icon_iv = findViewById(R.id.eyes_icon_iv);
        pic_user_icon = findViewById(R.id.pic_user_icon);
        marker_view_avata_bg = findViewById(R.id.marker_view_avata_bg);
    }

    @Override
    void bindViews(PoiResponseBean.DataBean.DataListBean position) {
        // There is no default branch, so only the three known types bind; once getLayoutId has run
        // without throwing, mUiType is one of them.
        switch (mUiType) {
            case 8002:
                bindImageLocationView();
                break;
            case 8001:
                bindAvataLocationView();
                break;
            case 8000:
                bindEyeLocationView();
                break;
        }
        // Passes the whole marker view with code 5 after binding, whatever the style.
        onClick(mConvertView, 5);
        addOnCompassListener();
    }

    @Override
    int getViewHolderType() {
        // Re-reads the style instead of using mUiType, so it skips the containsKey fallback:
        // location_ui_type "7000" gives 7000 here even though the layout is the eyes one.
        return getLocationUiType();
    }

    /**
     * Registered on every bindViews call; each listener decides per bearing from the current
     * mUiType and location_type.
     */
    private void addOnCompassListener() {
        CompassListenerManager.addCompassListener(new CompassListenerManager.LKCompassListener() {
            @Override
            public void onCustomBearing(float bearing) {
                if (mUiType == 8000) {// 眼睛样式始终旋转
                    setBearing(bearing);
                } else if (isSetRotation()) {
                    // Image and avatar styles rotate only when location_type parses to 1;
                    // otherwise they ignore bearings.
                    setBearing(bearing);
                }
            }
        });
    }

    // 加载用户自定义定位图片
    private void bindImageLocationView() {
        // Loads without an empty check, unlike the avatar style, which falls back to a drawable.
        MapGlideUtils.loadImg(getLocationIcon(), mLocationImg);
    }

    //加载头像或自定义图片
    private void bindAvataLocationView() {
        // The avatar URL is read through MapTsdSPUtils under key "acache_avatar"; the default ""
        // sends a missing entry to the ic_avatar branch.
        String url = (String) MapTsdSPUtils.get(LKMap.getApplicationContext(), "acache_avatar", "");
        if (!TextUtils.isEmpty(url)) {
            MapGlideUtils.loadRadius(url, pic_user_icon, 11f, 0);
        } else {
            pic_user_icon.setImageResource(R.drawable.ic_avatar);
        }

        //加载自定义定位
        String locationIcon = getLocationIcon();
        if (!TextUtils.isEmpty(locationIcon)) {
            // The custom icon is loaded as the view's image, while the default is set as its
            // background, so the two occupy different layers of the same view.
            MapGlideUtils.loadImg(locationIcon, marker_view_avata_bg);
        } else {//加载默认的定位图片
            marker_view_avata_bg.setBackgroundResource(R.drawable.marker_view_avata);
        }
    }

    // 绑定眼睛定位图片
    private void bindEyeLocationView() {
        if (eyes_anim_iv != null) {
            eyes_anim_iv.setImageResource(R.drawable.marker_eyes_selected);
            // marker_eyes_selected must be an AnimationDrawable or this cast throws
            // ClassCastException.
            mAnimationDrawable = (AnimationDrawable) eyes_anim_iv.getDrawable();
            if (!this.isStartAnimRunnable) {//只允许启动一次
                this.isStartAnimRunnable = true;
                // The first run comes 5000 ms after binding, then every 4000 ms as the runnable
                // re-posts itself. Each run shows eyes_anim_iv and starts the animation, and a
                // second runnable hides it 600 ms later, so it is visible at 5.0–5.6 s, 9.0–9.6 s,
                // 13.0–13.6 s and so on.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (eyes_anim_iv != null) {
                            eyes_anim_iv.setVisibility(View.VISIBLE);
                        }
                        // mAnimationDrawable is a field, so the loop always starts the drawable
                        // from the latest bind.
                        if (mAnimationDrawable != null) {
                            mAnimationDrawable.start();
                        }
                        if (mHandler != null) {
                            mHandler.postDelayed(this, 4000);//倒计时4秒
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (eyes_anim_iv != null) {
                                        eyes_anim_iv.setVisibility(View.GONE);//600毫秒倒计时隐藏动画
                                    }
                                }
                            }, 600);
                        }
                    }
                }, 5000);//倒计时5秒
            }
        }
    }

    /**
     * Last applied angle after unwrapping; it starts at 0 and is not kept within 0–360.
     */
    private float previousDirection;

    public void setBearing(float direction) {
        // Unwraps across the 0/360 seam so rotation takes the short way: previous 350 and new 10
        // give a diff of 340, so 370 is applied instead of spinning back 340 degrees; a following
        // 20 then becomes 380.
        float diff = previousDirection - direction;
        if (diff > 180) {
            direction += 360;
        } else if ((diff < -180)) {
            direction -= 360;
        }
        previousDirection = direction;

        // Each style rotates a different view: the eye icon alone, the whole marker for the
        // avatar, or the custom image.
        switch (mUiType) {
            case 8000:// 眼睛位置旋转
                if (eyes_icon_iv != null) {
                    eyes_icon_iv.setRotation(direction);
                }
                break;
            case 8001://头像定位
                if (mConvertView != null) {
                    mConvertView.setRotation(direction);
                }
                break;
            case 8002:
                if (mLocationImg != null) {
                    mLocationImg.setRotation(direction);
                }
                break;
        }
    }

    // 获取定位 样式
    private int getLocationUiType() {
        // 8000 is also returned when no style is selected or location_ui_type is not numeric;
        // Integer.valueOf throws NumberFormatException on null, so a null field lands in the catch
        // too. For example, "8001" gives 8001, while "-3" and "abc" give 8000.
        int uiType = 8000;
        LKMapStyleBean mapStyleBean = getLKMapStyleBean();
        if (mapStyleBean != null) {
            try {
                uiType = Integer.valueOf(mapStyleBean.location_ui_type);
                if (uiType <= 0) {
                    uiType = 8000;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return uiType;
    }

    // 获取定位icon
    private String getLocationIcon() {
        LKMapStyleBean mapStyleBean = getLKMapStyleBean();
        return mapStyleBean == null ? null : mapStyleBean.location_icon;
    }

    // true，用户icon 需要进行旋转
    private boolean isSetRotation() {
        // True only for a value parsing to exactly 1: "1" rotates, but "2", "-1", an empty string
        // or a missing style does not.
        return getLocationType() == 1;
    }

    private int getLocationType() {
        int locationType = -1;
        LKMapStyleBean mapStyleBean = getLKMapStyleBean();
        if (mapStyleBean != null && !TextUtils.isEmpty(mapStyleBean.location_type)) {

            try {
                locationType = Integer.valueOf(mapStyleBean.location_type);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return locationType;
    }

    private LKMapStyleBean getLKMapStyleBean() {
        LKMapStyleBean styleBean = null;
        // Read on every call, so a change of selected style takes effect on the next lookup; a
        // null selection or null map_style yields null, which every caller maps to its default.
        LKMapStyleDataBean styleData = MapChannelManeger.getInstance().getSelectedMapStyleDataBean();
        if (styleData != null && styleData.map_style != null) {
            styleBean = styleData.map_style;
        }
        return styleBean;
    }
}
