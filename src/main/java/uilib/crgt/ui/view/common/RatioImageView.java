/*
 * Image view whose height follows its width times a ratio, taken from the ratio attribute or set
 * in code, where 1 gives a square. The scaling applies only when the parent fixes the width
 * exactly; otherwise normal ImageView measuring runs.
 */
package uilib.crgt.ui.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.telsalia.uilib.R;

/**
 * 等宽比例图片
 */
public class RatioImageView extends AppCompatImageView {

    //自定义的比例,默认为1
    public static final float DEFAULT_RATIO = 1;

    public float mRatio;

    public RatioImageView(Context context) {
        super(context);
        mRatio = DEFAULT_RATIO;
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        mRatio = typedArray.getFloat(R.styleable.RatioImageView_ratio, DEFAULT_RATIO);
        typedArray.recycle();
    }

    /**
     * With an exact width of 301px and mRatio 0.5, the height spec becomes exactly 150px, since
     * the int cast drops the fraction; the incoming height spec is ignored in this branch.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        //判断宽度的测量模式是不是精确值如: 50dp,
        //则只有在确定宽度的时候才对高度进行改变
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            //调用复写的onMeasure()方法, 把宽度测量值和高度测量值传递过去, 由宽度的测量值来决定高度的测量值
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) * mRatio), MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * 设置图片的宽高比
     */
    public float getRatio() {
        return mRatio;
    }

    /**
     * invalidate() requests a redraw; the height from the new ratio is applied the next time the
     * view is measured.
     */
    public void setRatio(float ratio) {
        this.mRatio = ratio;
        invalidate();
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}
