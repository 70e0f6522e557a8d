/*
 * Turns finger gestures into horizontal page turns. onTouchEvent picks the turn direction from the
 * first movement past touch slop, or from the screen half a tap hits, and asks the PageListener2
 * whether that page exists. It also tracks whether the finger later doubles back. On release it
 * starts the subclass animation, which drives the shared scroller. computeScroll feeds scroller
 * positions back as touch points and reports the outcome through AnimationListener when the
 * scroller ends.
 */
package com.ralrotra.reader.wo.widget.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 横轴方向翻页动画
 */
public abstract class HorizonPageAnimation extends PageAnimation {
	public static final String TAG = "HorizonPageAnim";

	/**
	 * 上一次移动时的触碰坐标
	 */
	public int lastX2 = 0;
	public int lastY2 = 0;
	/**
	 * 是否反向滑动
	 */
	public boolean reverse = false;
	/**
	 * 是否已经移动
	 */
	public boolean moved = false;

	public boolean isNext = false;

	public boolean blocked = false;

	public int mode = 0;

	public AnimationListener listener2;

	/**
	 * ARGB_4444 bitmaps sized to the visible area; subclasses draw from these two, and swapBitmaps
	 * exchanges them.
	 */
	public Bitmap pageBitmap;
	public Bitmap nextPageBitmap;

	public HorizonPageAnimation(int width, int height, View view, PageListener2 listener) {
		this(width, height, 0, 0, view, listener);
	}

	public HorizonPageAnimation(int w, int h,
                                int marginWidth, int marginHeight,
                                View view, PageListener2 listener) {
		super(w, h, marginWidth, marginHeight, view, listener);

		pageBitmap = Bitmap.createBitmap(visibleWidth, visibleHeight, Bitmap.Config.ARGB_4444);
		nextPageBitmap = Bitmap.createBitmap(visibleWidth, visibleHeight, Bitmap.Config.ARGB_4444);
	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		setTouchPoint(x, y);

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Each new gesture clears the previous gesture's state and stops any running
				// scroll, which fires onAbort.
				lastX2 = 0;
				lastY2 = 0;
				moved = false;
				blocked = false;
				isNext = false;
				animating = false;
				reverse = false;
				this.setTouchDown(x, y);
				abortAnimation();
				break;
			case MotionEvent.ACTION_MOVE:

				final int slop = ViewConfiguration.get(view.getContext())
						.getScaledTouchSlop();

				if (!moved) {
					moved = Math.abs(touchDownX - x) > slop
							|| Math.abs(touchDownY - y) > slop;
				}

				// 移动过
				if (moved) {
					// Zero lastX2 and lastY2 mark the first move past slop, the only point where
					// the direction is chosen.
					if (lastX2 == 0 && lastY2 == 0) {
						if (x - touchDownX > 0) {
							// 上一页
							isNext = false;
							boolean has = listener.hasPrevious();
							setDirection(Direction.PRE);
							if (!has) {
								blocked = true;
								return true;
							}
						} else {
							// 下一页
							isNext = true;
							// With forward turns disabled, a leftward drag returns without setting
							// direction or blocked.
							if (!canNext) {
								return true;
							}

							boolean has = listener.hasNext();
							setDirection(Direction.NEXT);
							if (!has) {
								blocked = true;
								return true;
							}
						}
					} else {
						// 方向变化
						if (isNext) {
							// After a forward start, a rightward move since the last event marks
							// the turn reversed; after a backward start, a leftward move does.
							if (x - lastX2 > 0) {
								reverse = true;
							} else {
								reverse = false;
							}
						} else {
							if (x - lastX2 < 0) {
								reverse = true;
							} else {
								reverse = false;
							}
						}
					}

					lastX2 = x;
					lastY2 = y;
					animating = true;
					view.invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				// A tap without movement picks the direction by screen half: on a 1080-wide
				// screen, x = 400 goes back and x = 700 goes forward.
				if (!moved) {
					// 根据手指X轴的位置判断是否向前、后翻页
					if (x < screenWidth / 2) {
						isNext = false;
					} else {
						isNext = true;
					}
					// 是否可前进或者后退
					if (isNext) {
						boolean hasNext = listener.hasNext();
						// 设置翻页的效果
						setDirection(Direction.NEXT);
						if (!hasNext)
							return true;
					} else {
						boolean hasPrevious = listener.hasPrevious();
						// 设置翻页的效果
						setDirection(Direction.PRE);
						if (!hasPrevious)
							return true;
					}
				}


				// onPageChanged fires on release whenever the drag ended reversed, even when
				// blocked is also set.
				if (reverse) {
					listener.onPageChanged();
				}


				if (blocked) {
					// 停止翻页
					return true;
				}

				// When canNext is false, a forward turn gets no animation but a backward one still
				// starts.
				if (canNext) {
					startAnimation();
					view.invalidate();
				} else if (!isNext) {
					// 不能翻下一页，则加载上一页
					startAnimation();
					view.invalidate();
				}
				break;
		}
		return true;
	}


	/**
	 * Both bitmap getters return nextPageBitmap.
	 */
	@Override
	public Bitmap getCurrentBitmap() {
		return nextPageBitmap;
	}


	@Override
	public Bitmap getNextBitmap() {
		return nextPageBitmap;
	}

	public abstract void drawStatic(Canvas canvas);

	public abstract void drawMoving(Canvas canvas);

	@Override
	public void computeScroll() {

		if (scroller.computeScrollOffset()) {
			int x = scroller.getCurrX();
			int y = scroller.getCurrY();
			setTouchPoint(x, y);

			// The end is detected when the scroller reaches its final point. A forward turn, or a
			// backward one reversed, picks onNextPage, otherwise onPrevPage.
			if (scroller.getFinalX() == x && scroller.getFinalY() == y) {
				animating = false;
				if (listener2 != null) {

					if (isNext != reverse) {
						listener2.onNextPage();
					} else {
						listener2.onPrevPage();
					}
				}
			}

			view.postInvalidate();

		}
	}
	@Override
	public void draw(Canvas canvas) {
		if (animating) {
			drawMoving(canvas);
		} else {
			if (reverse) {
				// After a reversed drag, the static frame replaces nextPageBitmap with an RGB_565
				// copy of pageBitmap, so both hold the same content.
				nextPageBitmap = pageBitmap.copy(Bitmap.Config.RGB_565, true);
			}
			drawStatic(canvas);
		}
	}

	public void swapBitmaps() {
		Bitmap bitmap = pageBitmap;
		pageBitmap = nextPageBitmap;
		nextPageBitmap = bitmap;
	}


	@Override
	public void abortAnimation() {
		// Only a running scroll is aborted; the touch point jumps to the scroller's final position
		// so the next draw matches the end state.
		if (!scroller.isFinished()) {
			if (listener2 != null)
				listener2.onAbort();
			scroller.abortAnimation();
			animating = false;
			setTouchPoint(scroller.getFinalX(), scroller.getFinalY());
			view.postInvalidate();
		}
	}


	/**
	 * 设置动画监听器
	 */
	public void setListener(AnimationListener listener) {
		this.listener2 = listener;
	}


	public interface AnimationListener {

		void onNextPage();

		void onPrevPage();

		void onAbort();
	}

}
