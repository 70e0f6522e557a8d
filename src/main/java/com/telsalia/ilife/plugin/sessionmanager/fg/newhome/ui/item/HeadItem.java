/*
 * Circular avatar view. init inflates the item_head layout and finds the avatar and camera views,
 * and the two loadHeadImage methods fill the avatar from a path or from a default drawable. The
 * default comes from getSexDrawableRes, which picks a holiday drawable when
 * SkinManager.checkNationalDay() is true and otherwise the drawable from AccountTools.
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.newhome.ui.item;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.android.image.ImageLoader;
import com.telsalia.ilife.common.account.AccountTools;
import com.telsalia.ilife.plugin.sessionmanager.R;
import com.telsalia.uilib.utils.SkinManager;

public class HeadItem extends RelativeLayout {

    public ImageView civ_Head;
    public ImageView iv_headCamera;

    public HeadItem(@NonNull Context context) {
        this(context, null);
    }

    public HeadItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_head, this);
        civ_Head = findViewById(R.id.item_head_civ_head);
        iv_headCamera = findViewById(R.id.item_head_iv_headcamera);
    }

    public void loadHeadImage(String headImagePath) {
        if (civ_Head == null) {
            return;
        }
        // A non-empty path is loaded as a circle with the default as placeholder, but the load is
        // skipped while the hosting Activity is finishing. An empty path sets the default
        // directly, without the circle crop.
        if (!TextUtils.isEmpty(headImagePath)) {
            if (getContext() != null && getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            }
            ImageLoader.with(getContext())
                    .placeholder(getSexDrawableRes())
                    .load(headImagePath)
                    .circle()
                    .show(civ_Head);
        } else {
            civ_Head.setImageResource(getSexDrawableRes());
        }
    }

    private int getSexDrawableRes() {

        if (SkinManager.getInstance().checkNationalDay()) {
            return R.drawable.account_login_user_icon_holiday;
        } else {
            return AccountTools.getDefaultSexDrawableRes();
        }
    }

    /**
     * Unlike the empty-path branch above, this sends the default drawable through ImageLoader with
     * the circle transform.
     */
    public void loadHeadImage() {
        if (civ_Head != null) {
            ImageLoader.with(getContext())
                    .placeholder(getSexDrawableRes())
                    .load(getSexDrawableRes())
                    .circle()
                    .show(civ_Head);
        }

    }

    /**
     * Takes a View visibility value such as VISIBLE or GONE, and does nothing before the camera
     * view is found.
     */
    public void setHeadCameraVisib(int v) {
        if (iv_headCamera != null) {
            iv_headCamera.setVisibility(v);
        }
    }
}
