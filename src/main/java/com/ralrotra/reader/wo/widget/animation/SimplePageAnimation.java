/*
 * Turns pages without sliding: moving and static frames both draw a whole bitmap at the origin,
 * and startAnimation is overridden to do nothing, so it starts no scroll.
 */
package com.ralrotra.reader.wo.widget.animation;

import android.graphics.Canvas;
import android.view.View;

/**
 * 简单翻页效果
 */
public class SimplePageAnimation extends HorizonPageAnimation {

	public SimplePageAnimation(int width, int height, View view, PageListener2 listener) {
		super(width, height, view, listener);
	}

	@Override
	public void startAnimation() {
	}

	@Override
	public void drawMoving(Canvas canvas) {

		if (reverse) {
			canvas.drawBitmap(pageBitmap, 0, 0, null);
		} else {
			canvas.drawBitmap(nextPageBitmap, 0, 0, null);
		}

	}

	@Override
	public void drawStatic(Canvas canvas) {

		if (reverse) {
			canvas.drawBitmap(pageBitmap, 0, 0, null);
		} else {
			canvas.drawBitmap(nextPageBitmap, 0, 0, null);
		}
	}

}
