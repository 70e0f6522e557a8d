/*
 * Provides a compound button whose look is one of three checkbox background selectors, chosen by
 * size type from code or from a custom XML attribute. Its measured size always equals the chosen
 * drawable's intrinsic size.
 */
package uilib.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.uilib.R;

import unnamed.ContextUtils;

public class QCheckBox extends QCompoundButton
{
    public static final String ATTRBUTE_TYPE_KEY = "sizetype";

    /** 正常状态的选择框 */
    public static final int SIZE_TYPE_NORMAL = 1;

    /** 缩小状态的选择框 */
    public static final int SIZE_TYPE_SMALL = 2;

    /** 灰色-缩小状态的选择框 */
    public static final int SIZE_TYPE_SMALL_GRAY = 3;

    protected Context mContext;

    /**
     * Intrinsic size of the last loaded background; stays 0 until a drawable loads.
     */
    private int mWidth;
    private int mHeight;

    public QCheckBox(Context context)
    {
        super(context);
        mContext = context;
        setSizeType(SIZE_TYPE_NORMAL);
    }

    public QCheckBox(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        int qSizeType = attrs.getAttributeIntValue("com.tencent.qqpimsecure", ATTRBUTE_TYPE_KEY, SIZE_TYPE_NORMAL);
        setSizeType(qSizeType);
    }

    /**
     * 设置尺寸类型
     */
    public void setSizeType(int sizeType)
    {
        // In the layout editor nothing is loaded, so the size stays 0 by 0.
        if (!isInEditMode()) {
            Drawable drawable;
            switch (sizeType) {
            case SIZE_TYPE_SMALL:
                drawable = ContextUtils.loadDrawable(mContext, R.drawable.checkbox_small_selector);
                break;
            case SIZE_TYPE_SMALL_GRAY:
                drawable = ContextUtils.loadDrawable(mContext, R.drawable.checkbox_small_gray_selector);
                break;
            case SIZE_TYPE_NORMAL:
            // Unknown size types fall back to the normal selector.
            default:
                drawable = ContextUtils.loadDrawable(mContext, R.drawable.checkbox_selector);
                break;
            }

            // A null drawable keeps the previous background and size.
            if (drawable != null) {
                mWidth = drawable.getIntrinsicWidth();
                mHeight = drawable.getIntrinsicHeight();

                setBackgroundDrawable(drawable);
            }
        }
    }

    @Override
    public void setBackgroundResource(int resid)
    {
        setBackgroundDrawable(ContextUtils.getDrawable(mContext, resid));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces whatever the parent measured and ignores the measure specs, so layout params
        // cannot enlarge or shrink the box.
        setMeasuredDimension(mWidth, mHeight);
    }
}
