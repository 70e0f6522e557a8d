/*
 * Displays an image through one Matrix and lets the user pinch-zoom, double-tap zoom and drag it
 * behind a square crop box, then cuts that box out as a bitmap. The first layout with a drawable
 * computes the box's vertical padding, fits and centers the image, and derives the scale limits.
 * Each gesture edits imageMatrix, calls checkMatrixBounds to pull edges back to the box, then
 * applies the matrix; isAnimating blocks double taps until a ZoomAnimator finishes.
 */
package com.telsalia.ilife.plugin.album.fg.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 自定义的ImageView，比例缩放、双击缩放、拖动、裁切
 */
@SuppressWarnings("SuspiciousNameCombination")
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener,
		View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

	private static final String TAG = ClipZoomImageView.class.getSimpleName();
	private ScaleGestureDetector scaleDetector = null;
	/**
	 * Single source of position and scale; getScale reads MSCALE_X from it, which equals the zoom
	 * because every postScale here uses equal x and y factors and nothing rotates.
	 */
	private final Matrix imageMatrix = new Matrix();
	private final float[] matrixValues = new float[9];

	// 缩放的最小倍数
	private float minScale = 1.0f;
	/**
	 * Static like doubleTapScale, so the values written by the most recently laid-out instance
	 * apply to every instance.
	 */
	public static float SCALE_MAX = 4.0f;
	private static float doubleTapScale = 2.0f;
	private boolean isFirstLayout = true;
	private boolean isAnimating;

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setScaleType(ScaleType.MATRIX);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (isAnimating) return true;// 如果正在做动画，就不进行双击操作

				float x = e.getX();
				float y = e.getY();
				// Below the double-tap scale a tap zooms in to it around the tap point; at or
				// above it, the tap zooms back out to minScale.
				if (getScale() < doubleTapScale) {
					ZoomAnimator animator = new ZoomAnimator(doubleTapScale, x, y);
					postDelayed(animator, 16);
					isAnimating = true;// 设置目前正在做动画

				} else {// 如果放大到 doubleTapScale 比例，则缩小
					ZoomAnimator animator = new ZoomAnimator(minScale, x, y);
					postDelayed(animator, 16);
					isAnimating = true;// 设置目前正在做动画
				}
				return true;
			}
		});
		scaleDetector = new ScaleGestureDetector(context, this);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		this.setOnTouchListener(this);
	}

	public ClipZoomImageView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float scaleFactor = detector.getScaleFactor();

		if (getDrawable() == null) return true;
		/**
		 * 缩放的范围控制
		 */
		if ((scale < SCALE_MAX && scaleFactor > 1.0f) || (scale > minScale && scaleFactor < 1.0f)) {
			/**
			 * 最大值最小值判断
			 */
			if (scaleFactor * scale < minScale) {
				// Clamps the factor so the result lands exactly on a limit, e.g. at scale 3.5 with
				// SCALE_MAX 4 a factor of 1.2 becomes 4 / 3.5 ≈ 1.14.
				scaleFactor = minScale / scale;
			}

			if (scaleFactor * scale > SCALE_MAX) {
				scaleFactor = SCALE_MAX / scale;
			}
			/**
			 * 设置缩放比例
			 */
			imageMatrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
			checkMatrixBounds();
			setImageMatrix(imageMatrix);
		}
		return true;
	}

	/**
	 * 获得当前的缩放比例
	 *
	 * @return 当前的缩放比例
	 */
	public final float getScale() {
		imageMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	/**
	 * 根据当前图片的Matrix获得图片的范围
	 *
	 * @return 图片的范围
	 */
	private RectF getMatrixRectF() {
		Matrix matrix = imageMatrix;
		RectF rect = new RectF();
		Drawable d = getDrawable();
		// 按照原图的大小生成RectF
		if (d != null) {
			rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rect);
		}
		return rect;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	///////////////////////////////////////////////////////////////////////////
	// 拖动
	///////////////////////////////////////////////////////////////////////////
	private GestureDetector gestureDetector;
	/**
	 * 上次移动的手指数
	 */
	private int lastPointerCount;
	/**
	 * 拖动时的坐标点
	 */
	private float lastTouchX;
	private float lastTouchY;
	/**
	 * 是否拖动中
	 */
	private boolean isDragging;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			// 已处理双击情况
			return true;
		}

		// 处理多点触控
		scaleDetector.onTouchEvent(event);

		float x = 0, y = 0;
		// 拿到触摸点的个数
		final int pointerCount = event.getPointerCount();
		// 得到多个触摸点的x与y均值
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		// Dragging follows the centroid of all pointers, e.g. fingers at x 100 and 300 act as one
		// point at 200.
		x = x / pointerCount;
		y = y / pointerCount;
		// 每当触摸点发生变化时，重置lastTouchX , lastTouchY
		if (pointerCount != lastPointerCount) {
			// A change in finger count moves the centroid abruptly, so the reference point is
			// reset to avoid a jump.
			isDragging = false;
			lastTouchX = x;
			lastTouchY = y;
		}
		lastPointerCount = pointerCount;
		switch (event.getAction()) {
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				lastPointerCount = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = x - lastTouchX;
				float dy = y - lastTouchY;

				if (!isDragging) {
					// 是否是拖动行为
					isDragging = isBeyondTouchSlop(dx, dy);
				}
				if (isDragging) {
					if (getDrawable() != null) {
						RectF rectF = getMatrixRectF();
						// Movement on an axis is dropped when the image is no larger than the crop
						// box along that axis.
						dx = rectF.width() <= getWidth() - horizontalPadding * 2 ? 0 : dx;
						dy = rectF.height() <= getHeight() - verticalPadding * 2 ? 0 : dy;
						imageMatrix.postTranslate(dx, dy);
						checkMatrixBounds();
						setImageMatrix(imageMatrix);
					}
				}
				lastTouchX = x;
				lastTouchY = y;
				break;
			default:
				break;
		}
		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	// 这里是一些处理
	// 1. 初始化时加载图片居中
	// 2. 在图片缩放或拖动时保持合理的位置
	// 3. 裁剪生成Bitmap
	///////////////////////////////////////////////////////////////////////////
	public void setHorizontalPadding(int mHorizontalPadding) {
		this.horizontalPadding = mHorizontalPadding;
	}

	// 保持一个合理的位置，用于处理缩放与拖动时
	private void checkMatrixBounds() {
		RectF rect = getMatrixRectF();
		float deltaX = 0, deltaY = 0;
		final int viewWidth = getWidth();
		final int viewHeight = getHeight();

		Log.e(TAG, "rect.width() =  " + rect.width() + " , width - 2 * mHorizontalPadding =" + (viewWidth - horizontalPadding * 2));
		// 判断移动或缩放后，图片显示是否超出屏幕边界
		if (rect.width() + 0.01 >= viewWidth - horizontalPadding * 2) {
			// Edges are pulled in only when the image spans at least the box width, with 0.01 of
			// float tolerance, e.g. left at 100 with padding 60 gives deltaX = -40.
			if (rect.left > horizontalPadding) {
				deltaX = -rect.left + horizontalPadding;
			}
			// Overrides the left correction when the right edge leaves a gap at the box's right
			// side.
			if (rect.right < viewWidth - horizontalPadding) {
				deltaX = viewWidth - horizontalPadding - rect.right;
			}
		}

		if (rect.height() + 0.01 >= viewHeight - verticalPadding * 2) {
			if (rect.top > verticalPadding) {
				deltaY = -rect.top + verticalPadding;
			}
			if (rect.bottom < viewHeight - verticalPadding) {
				deltaY = viewHeight - verticalPadding - rect.bottom;
			}
		}
		imageMatrix.postTranslate(deltaX, deltaY);
	}

	/**
	 * 是否是拖动行为
	 */
	private boolean isBeyondTouchSlop(float dx, float dy) {
		// Compares straight-line distance with the system touch slop, e.g. dx 3 and dy 4 give 5.
		return Math.sqrt(dx * dx + dy * dy) >= touchSlop;
	}

	private int touchSlop;
	private int horizontalPadding;
	private int verticalPadding;

	///////////////////////////////////////////////////////////////////////////
	// 自定义的双击动画
	///////////////////////////////////////////////////////////////////////////
	class ZoomAnimator implements Runnable {
		private float targetScale;
        private float x;
        private float y;
		/**
		 * 缩放的梯度
		 */
		private float scaleStep;

		public ZoomAnimator(float targetScale, float x, float y) {
			this.targetScale = targetScale;
			this.x = x;
			this.y = y;
			// Each frame scales by 7% up or down; from 1.0 to 2.0, ten steps reach about 1.97, the
			// eleventh about 2.10, then run rescales by 2 / 2.10 to land on 2.
			if (getScale() < this.targetScale) {
				scaleStep = 1.07f;
			} else {
				scaleStep = 0.93f;
			}
		}

		@Override
		public void run() {
			imageMatrix.postScale(scaleStep, scaleStep, x, y);
			checkMatrixBounds();
			setImageMatrix(imageMatrix);
			final float currentScale = getScale();
			if ((scaleStep > 1.0f && currentScale < targetScale)
					|| (scaleStep < 1.0f && targetScale < currentScale)) {
				// 一个梯度一个梯度的进行缩放（近似手势的缩放）
				postDelayed(this, 16);
			} else {
				// 设置为目标的缩放比例
				final float deltaScale = targetScale / currentScale;
				imageMatrix.postScale(deltaScale, deltaScale, x, y);
				checkMatrixBounds();
				setImageMatrix(imageMatrix);
				// 当前操作结束
				isAnimating = false;
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	// 初始化操作
	///////////////////////////////////////////////////////////////////////////
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// onGlobalLayout does the initial fit, so it is hooked while attached and removed on
		// detach.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.ViewTreeObserver.OnGlobalLayoutListener#onGlobalLayout()
	 * 第一次打开图片需要放置在裁切框的中央以及初始化最大最小的缩放比例
	 */
	@Override
	public void onGlobalLayout() {
		// Runs its setup once; with no drawable it returns with isFirstLayout still true, so a
		// later layout retries.
		if (isFirstLayout) {
			Drawable d = getDrawable();
			if (d == null) {
				return;
			}
			// Makes the crop box square with side width minus both horizontal paddings, e.g. a
			// 1080×1920 view with padding 60 gives a 960 px box and vertical padding 480.
			verticalPadding = (getHeight() - (getWidth() - horizontalPadding * 2)) / 2;
			// 缩放比例
			float scale = 1.0f;

			// 获得控件的宽高
			int viewWidth = getWidth();
			int viewHeight = getHeight();

			// 得到图片的宽度与高度
			int bitmapWidth = d.getIntrinsicWidth();
			int bitmapHeight = d.getIntrinsicHeight();
			// 缩放
			if (bitmapWidth < getWidth() - horizontalPadding * 2 && bitmapHeight > getHeight() - verticalPadding * 2) {
				// Fits the short side to the box, e.g. a 500×2000 image in a 960 box gets 960 /
				// 500 = 1.92; an image larger on both sides keeps scale 1.
				scale = getWidth() * 1.0f - 2 * horizontalPadding;
				scale /= bitmapWidth;
			}
			if (bitmapHeight < getHeight() - verticalPadding * 2 && bitmapWidth > getWidth() - horizontalPadding * 2) {
				scale = getHeight() * 1.0f - 2 * verticalPadding;
				scale /= bitmapHeight;
			}
			// 放大
			if (bitmapWidth < getWidth() - horizontalPadding * 2
					&& bitmapHeight < getHeight() - verticalPadding * 2) {
				// Enlarges a small image until it covers the box on both axes, e.g. 400×300 gives
				// max(2.4, 3.2) = 3.2.
				float scaleX = getWidth() * 1.0f - 2 * horizontalPadding;
				scaleX /= bitmapWidth;
				float scaleY = getHeight() * 1.0f - 2 * verticalPadding;
				scaleY /= bitmapHeight;
				scale = Math.max(scaleX, scaleY);
			}
			// 得到初始化缩放比例与双击缩放比例
			minScale = scale;
			// The fitted scale becomes the zoom-out floor, with double tap at twice it and the
			// pinch ceiling at four times it.
			doubleTapScale = scale * 2;
			SCALE_MAX = scale * 4;

			// 将图片移动到控件的中心
			int dx = (viewWidth - bitmapWidth) / 2;
			int dy = (viewHeight - bitmapHeight) / 2;
			// 先移动图片到指定位置
			imageMatrix.postTranslate(dx, dy);
			// 根据缩放比例进行缩放（进行中心缩放）
			imageMatrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);
			// The image was first centered at its natural size and then scaled about the view
			// center, so it stays centered after scaling.
			setImageMatrix(imageMatrix);
			isFirstLayout = false;
		}

	}

	/**
	 * 裁剪，生成Bitmap
	 */
	public Bitmap clip() {
		Bitmap srcBmp = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(srcBmp);
		draw(canvas);
		// Renders the whole view into a bitmap and cuts the square crop box from it, e.g. 960×960
		// at (60, 480) for the view above.
		Bitmap clipedBmp = Bitmap.createBitmap(srcBmp, horizontalPadding, verticalPadding, getWidth() - 2 * horizontalPadding,
				getWidth() - 2 * horizontalPadding);
		return clipedBmp;
	}

}
