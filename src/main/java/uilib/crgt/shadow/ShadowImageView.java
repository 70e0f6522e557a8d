/*
 * Image view that gives itself a rounded-rect outline, used both to clip its content and to cast a
 * shadow. Radius, shadow alpha, elevation and translation Z come from XML attributes of the
 * ShadowLinearLayout styleable, shared with the layout class in this package, and are read into
 * public fields. The outline provider reads those fields each time the framework computes the
 * outline, so the setters only store values that take effect at the next computation. The provider
 * is installed only when attributes are given; views built in code need an explicit setOutline()
 * call.
 */
package uilib.crgt.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.telsalia.uilib.R;

public class ShadowImageView extends ImageView {

    /**
     * 圆角半径
     */
    public float mRadius = 0;
    /**
     * 透明度 0~1
     */
    public float mAlpha = 0;
    /**
     * 阴影
     */
    public float mElevation = 0;
    /**
     * 上浮高度
     */
    public float mTranslationZ = 0;

    public ShadowImageView(Context context) {
        this(context, null);
    }

    public ShadowImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ShadowImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            // getDimension returns pixels, so 8dp becomes 24 on a 3x-density screen; missing
            // attributes default to 0, and an alpha of 0 leaves the shadow fully transparent.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
            mAlpha = typedArray.getFloat(R.styleable.ShadowLinearLayout_shadowAlpha, 0);
            mRadius = typedArray.getDimension(R.styleable.ShadowLinearLayout_shadowRadius, 0);
            mElevation = typedArray.getDimension(R.styleable.ShadowLinearLayout_shadowElevation, 0);
            mTranslationZ = typedArray.getDimension(R.styleable.ShadowLinearLayout_shadowTranslationZ, 0);
            typedArray.recycle();
            setOutline();
        }
    }

    public float getmAlpha() {
        return mAlpha;
    }

    public float getmElevation() {
        return mElevation;
    }

    public float getmRadius() {
        return mRadius;
    }

    public float getmTranslationZ() {
        return mTranslationZ;
    }

    /**
     * Besides shaping the outline, the provider reapplies translation Z, elevation and clipping to
     * the view on every outline computation, overwriting any values set directly on the view.
     */
    public void setOutline() {
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // 裁剪
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
                // 阴影透明度
                outline.setAlpha(mAlpha);

                view.setTranslationZ(mTranslationZ);  // 上浮效果
                view.setElevation(mElevation); // 阴影效果
                view.setClipToOutline(true);  // 是否裁剪
            }
        });
    }

    public void setmAlpha(float mAlpha) {
        this.mAlpha = mAlpha;
    }

    public void setmElevation(float mElevation) {
        this.mElevation = mElevation;
    }

    public void setmRadius(float mRadius) {
        this.mRadius = mRadius;
    }

    public void setmTranslationZ(float mTranslationZ) {
        this.mTranslationZ = mTranslationZ;
    }
}
