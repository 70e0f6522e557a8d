/*
 * Draws a ViewPager position marker as one segment of a strip as wide as the screen, split into
 * one equal slot per adapter page, and slides it smoothly as pages scroll. Binding a pager
 * registers this view as its page change listener, so the scroll callbacks update currentPage and
 * positionOffset, and onDraw turns those into the marker's left edge. Each callback is also
 * forwarded to an optional external listener. The marker is either a bitmap centred in its slot
 * (mode 0) or a solid rectangle filling the slot (mode 1), and only the current page survives a
 * save and restore.
 */
package uilib.pages.viewpager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import unnamed.PageIndicator;

/**
 * ViewPager的指示器
 *
 */
public class QPageIndicator extends View implements PageIndicator {
    /**
     * Fill paint for the rectangle mode; its colour is what getSelectedColor reports and
     * setSelectedColor changes.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint bitmapPaint;
    private ViewPager viewPager;
    /**
     * Together with positionOffset this gives a fractional page position, e.g. page 1 at offset
     * 0.5 puts the marker halfway between slots 1 and 2.
     */
    private int currentPage;
    private float positionOffset;
    /**
     * External listener that receives every callback after the indicator has updated itself.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * 横条高度
     */
    private int mIndicatorHeight;

    /**
     * Decoded in setIndicatorImage, which also copies its width into indicatorBitmapWidth and its
     * height into mIndicatorHeight.
     */
    private  Bitmap indicatorBitmap;

    /**
     * Bitmap的宽度
     */
    private int indicatorBitmapWidth;

    /**
     * 指示器的模式
     */
    private int mType;
    /**
     * Last state passed to onPageScrollStateChanged; onPageSelected checks it against 0.
     */
    private int mScrollState;
    /**
     * Read once at construction and used both as the measured width and as the base for slot
     * widths, so the real view width does not affect the layout of the slots.
     */
    private int mScreenWidth;

    public QPageIndicator(Context context) {
        super(context);
        // Obtained through the application context, so the display width does not depend on the
        // passed-in context.
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        init();
    }

    public QPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        init();
    }

    private void init() {
        bitmapPaint = new Paint();
    }

    /**
     * 设置指示条图片
     */
    public void setIndicatorImage(int resId) {
        // The bitmap's height becomes the view's measured height through mIndicatorHeight.
        this.indicatorBitmap = BitmapFactory.decodeResource(getResources(), resId);
        indicatorBitmapWidth = indicatorBitmap.getWidth();
        mIndicatorHeight = indicatorBitmap.getHeight();

        // Mode 0 makes onDraw draw the bitmap instead of the rectangle.
        mType = 0;
        invalidate();
    }

    /**
     * 设置指示条颜色和高度
     *
     * @param color 颜色
     * @param height 高度
     */
    public void setIndicatorColor(int color, int height) {
        // Mode 1 draws a rectangle in this colour; height is in pixels and becomes the measured
        // height.
        mType = 1;
        mPaint.setColor(color);
        this.mIndicatorHeight = height;
        mType = 1;
        invalidate();
    }

    /**
     * 测量指示器宽高
     */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored: the size is always the screen width by the indicator height,
        // which stays 0 until one of the setters runs.
        int width = mScreenWidth;
        int height = mIndicatorHeight;
        setMeasuredDimension(width, height);
    }

    /**
     * @return The color of the currently selected slice
     */
    public int getSelectedColor() {
        return mPaint.getColor();
    }

    /**
     * 设置选中的颜色
     *
     * @param selectedColor 颜色
     */
    public void setSelectedColor(int selectedColor) {
        mPaint.setColor(selectedColor);
        invalidate();
    }

    /**
     * 绘制ViewPager indicator
     */
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /** 仅仅在绑定了ViewPager之后才绘制定位符 */
        if (viewPager == null) {
            return;
        }
        // The adapter was checked to be non-null when the pager was bound.
        final int count = viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }

        // A page index left over from a larger adapter is clamped to the last page; setCurrentItem
        // invalidates, so the corrected marker is drawn on the next pass.
        if (currentPage >= count) {
            setCurrentItem(count - 1);
            return;
        }

        int paddingLef = getPaddingLeft();
        // Example: screen width 1080, no padding, 3 pages gives slots of 360; page 1 at offset 0.5
        // gives leftX 540 and rightX 900.
        float overallWidth = (mScreenWidth - paddingLef - getPaddingRight()) / (1.0f * count);
        /** 计算左边位置+偏移量*/
        float leftX = paddingLef + overallWidth * (currentPage + positionOffset);
        /** 计算右边位置*/
        float rightX = leftX + overallWidth;
        float topY = getPaddingTop();
        float bottomY = getHeight() - getPaddingBottom();

        switch(mType) {
            case 0:
                // Centres the bitmap in its slot and aligns it to the top padding: a bitmap 100
                // wide in a 360 slot at leftX 540 is drawn at x 670.
                canvas.drawBitmap(indicatorBitmap,
                                  leftX + (overallWidth -indicatorBitmapWidth) / 2,
                                  topY,
                          bitmapPaint);
                break;
            case 1:
                canvas.drawRect(leftX, topY, rightX, bottomY, mPaint);
                break;
            default:
        }
    }

    /**
     * 绑定ViewPager，确保其adapter不为空
     *
     * @param view The ViewPager to attach to this indicator
     */
	@Override
    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing, so the listener is not registered twice.
        if (viewPager == view) {
            return;
        }
        // The old pager is detached from this indicator before switching to the new one.
        if (viewPager != null ) {
            /** 解绑OnPageChangeListener */
            viewPager.setOnPageChangeListener(null);
        }
        // Checked before any state changes, so a rejected pager leaves the previous binding as it
        // was.
        if (view.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        // From here the pager's scroll callbacks drive currentPage and positionOffset.
        viewPager.setOnPageChangeListener(this);
        invalidate();
    }

    /**
     * 绑定ViewPager确保adapter不为空，并且设置当前的item
     *
     * @param view The ViewPager to attach to this indicator
     * @param initialPosition 当前item的position
     */
	@Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        // Binding must come first because setCurrentItem throws when no pager is bound.
        setCurrentItem(initialPosition);
    }

    /**
     * 设置当前的item，若绑定的ViewPager为空将会抛出异常
     *
     * @param current 当前的item在ViewPager的位置
     */
	@Override
    public void setCurrentItem(int current) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // The pager is moved first, then the local page is set and a redraw is requested.
        viewPager.setCurrentItem(current);
        currentPage = current;
        invalidate();
    }

    /**
     * Notify the indicator that the fragment list has changed.
     */
	@Override
    public void notifyDataSetChanged() {
        invalidate();
    }

	@Override
	public void onPageScrollDeltaX(float dx) {
	}

    /**
     * 记录新的滚动状态，并转发给外部的监听器。
     * 
     * @param state
     *            The new scroll state. 新的滚动状态
     */
	@Override
    public void onPageScrollStateChanged(int state) {
        // Stored so onPageSelected can tell whether a scroll is in progress.
        mScrollState = state;

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    /**
     * 更新指示器的当前位置和偏移量并重绘，同时转发给外部的监听器。
     */
	@Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        // Called repeatedly during a swipe; each call moves the marker to position plus fraction.
        currentPage = position;
        this.positionOffset = positionOffset;
        invalidate();

        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, positionOffset,
                    positionOffsetPixels);
        }
    }

    /**
     * 如果当前滚动状态为idle，更新当前位置并刷新当前view，同时转发给外部的监听器。
     */
	@Override
    public void onPageSelected(int position) {
        // Jumps straight to the selected page only when the last recorded state is 0; otherwise
        // onPageScrolled keeps moving the marker.
        if (mScrollState == 0) {
            currentPage = position;
            positionOffset = 0;
            invalidate();
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    /**
     * 添加一个外部的 OnPageChangeListener，用于当我们偏移viewpager时调用
     * 
     * @param listener 页面改变的监听器
     */
	@Override
    public void setOnPageChangeListener(
            ViewPager.OnPageChangeListener listener) {
        // Only one external listener is held; setting another replaces it, and null stops
        // forwarding.
        this.pageChangeListener = listener;
    }
    
    /**
	 * @see android.view.View#onRestoreInstanceState(android.os.Parcelable)
	 */
	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Assumes the state came from onSaveInstanceState; positionOffset is not restored, so the
		// marker lands on a whole page.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPage = savedState.currentPage;
		requestLayout();
	}

	/**
	 * @see android.view.View#onSaveInstanceState()
	 */
	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		// Only the page index is saved, not the offset or the indicator style.
		savedState.currentPage = currentPage;
		return savedState;
	}

	/**
	 * Parcelable wrapper that stores the current page after the parent View's state.
	 */
	static class SavedState extends BaseSavedState {
		int currentPage;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			// Reads the page after the super state, in the same order writeToParcel writes it.
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPage);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

    /**
     * 刷新指示器。
     *
     * @param position The current position of the viewpager
     */
    public void updatePosition(int position) {
        // Snaps the marker to a whole page without moving the bound pager, unlike setCurrentItem.
        this.currentPage = position;
        this.positionOffset = 0;
        invalidate();
    }
}
