/*
 * LinearLayout counterpart of the shadow image view: it reads the same four ShadowLinearLayout
 * attributes (radius, shadow alpha, elevation, translation Z) into public fields and installs an
 * outline provider that rounds, clips and shadows the layout, children included. The provider
 * reads the fields lazily, whenever the framework asks for the outline, so changes made through
 * the setters show only after the next outline computation. Without XML attributes, no provider is
 * installed until setOutline() is called.
 */
package uilib.crgt.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.telsalia.uilib.R;

public class ShadowLinearLayout extends LinearLayout {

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

    public ShadowLinearLayout(Context context) {
        this(context, null);
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * All the shorter constructors chain here with null and 0 defaults, so attribute reading
     * happens in one place.
     */
    public ShadowLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,
                              int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout);
            mAlpha = typedArray.getFloat(R.styleable.ShadowLinearLayout_shadowAlpha, 0); //阴影颜色的alpha
            mRadius = typedArray.getDimension(R.styleable.ShadowLinearLayout_shadowRadius, 0); //圆角大小
            mElevation = typedArray.getDimension(R.styleable.ShadowLinearLayout_shadowElevation, 0);
            mTranslationZ = typedArray.getDimension(R.styleable.ShadowLinearLayout_shadowTranslationZ, 0);
            // The TypedArray is recycled before setOutline; the provider needs only the values
            // already copied into the fields.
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

    /**
     * Only stores the value; nothing here asks for the outline to be recomputed.
     */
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
