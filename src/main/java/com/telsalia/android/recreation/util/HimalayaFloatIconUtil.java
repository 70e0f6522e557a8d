/*
 * Floating icon for audio playback, driven by the HimalayaPlayingInfo singleton. The constructor
 * inflates the layout into the given parent and registers this object for status callbacks. Each
 * callback re-reads the singleton's state: while playing it shows the icon alone, while paused it
 * adds the cover and pause marker, and otherwise it hides the root. Tapping the icon opens the
 * audio detail page for the current item, and release undoes the registration made in the
 * constructor.
 */
package com.telsalia.android.recreation.util;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.android.image.LoadConfig;
import com.telsalia.android.recreation.R;
import com.telsalia.android.recreation.data.domain.VideoDomainObject;
import com.telsalia.android.recreation.mvp.view.himalaya.HimalayaPlayingInfo;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.protocol.Protocol_2;
import com.telsalia.router.ParamBuilder;

public class HimalayaFloatIconUtil implements HimalayaPlayingInfo.OnStatusChangeCallback {
    public View mRoot;
    public View mCover;
    public ImageView mIcon;
    public View mIconParent;
    public View mPauseIcon;

    public HimalayaFloatIconUtil(ViewGroup parent) {
        Context activity = parent.getContext();

        // Inflated with attachToRoot false and then added explicitly, so mRoot is the layout's own
        // root view rather than parent, while parent still supplies the layout params.
        mRoot = LayoutInflater.from(activity)
                .inflate(R.layout.himalaya_float_icon, parent, false);
        parent.addView(mRoot);

        mCover = mRoot.findViewById(R.id.float_icon_album_cover);
        mIcon = mRoot.findViewById(R.id.float_icon_album_icon);
        mIconParent = mRoot.findViewById(R.id.himalaya_float_icon);
        mPauseIcon = mRoot.findViewById(R.id.float_icon_pause_icon);

        mIconParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does nothing until HimalayaPlayingInfo has a VideoDomainObject to pass
                // on.
                VideoDomainObject videoDomainObject = HimalayaPlayingInfo.getInstance().getTVideoCtrlExtern();
                if (videoDomainObject == null) {
                    return;
                }
                cStartActivity(v.getContext(), videoDomainObject, HimalayaPlayingInfo.getInstance().getPlayingVid());
                return;
            }
        });
        HimalayaPlayingInfo.getInstance().registerCallbacks(this);
    }

    /**
     * 开启ximalaya音频详情页
     */
    public static void cStartActivity(Context context, VideoDomainObject videoDomainObject, int vid) {
        // The object and vid go as extras to the audio/detail route; FLAG_ACTIVITY_SINGLE_TOP lets
        // a detail page already on top be reused instead of a new one being stacked.
        ParamBuilder builder = new ParamBuilder();
        builder.withSerializable("extra_data", videoDomainObject);
        builder.withInt("extra_vid", vid);
        builder.withInt("page_transition_style", 3);
        builder.setFlag(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Protocol_2.to(context, "audio/detail", builder);
    }

    private void updateView() {
        // Playing is checked before paused, so a state that reports both is shown as playing; any
        // other state hides both the root and the icon container.
        if (HimalayaPlayingInfo.getInstance().isPlayingStatus()) {
            show();
            mCover.setVisibility(View.GONE);
            mPauseIcon.setVisibility(View.GONE);
        } else if (HimalayaPlayingInfo.getInstance().isPauseStatus()) {
            show();
            mPauseIcon.setVisibility(View.VISIBLE);
            mCover.setVisibility(View.VISIBLE);
        } else {
            hide();
        }
    }

    public void hide() {
        mRoot.setVisibility(View.GONE);
        mIconParent.setVisibility(View.GONE);
    }

    @Override
    public void onStartPlay(String albumCoverUrl, int albumId, int trackId) {
        updateView();
        DisplayMetrics metrics = AppHolder.getContext().getResources().getDisplayMetrics();
        float scale = metrics.density;
        LoadConfig.Builder builder = ImageLoader.with(mRoot.getContext()).load(albumCoverUrl);
        // Sizes are in dp scaled by density and truncated by the int casts: at density 2.0 the
        // icon is 37 × 2 = 74 px square with a 19 × 2 = 38 px corner radius.
        int px = (int) (37 * scale);
        int radius = (int) (scale * 19);
        builder.size(px, px).cornerRadius(radius).show(mIcon);
    }

    @Override
    public void onStatusChange() {
        updateView();
    }

    public void release() {
        HimalayaPlayingInfo.getInstance().removeCallback(this);
    }

    public void show() {
        mRoot.setVisibility(View.VISIBLE);
        mIconParent.setVisibility(View.VISIBLE);
    }
}
