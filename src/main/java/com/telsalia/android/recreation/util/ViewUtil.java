/*
 * Converts dp to pixels and checks whether a view is shown and at least half visible;
 * checkVisibleAreaOK builds on isOnScreen.
 */
package com.telsalia.android.recreation.util;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import unnamed.ResUtil2;

public class ViewUtil {
  public static float dpToPixel(float dp) {
    // Uses the system display metrics and keeps the float result.
    DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
  }

  public static int dp2px(float dp) {
    DisplayMetrics metrics = ResUtil2.getResources2().getDisplayMetrics();
    // The cast truncates, e.g. density 1.5 and 3 dp gives 4.5, which becomes 4.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
  }

  public static boolean isOnScreen(View view) {
    if (view == null) {
      return false;
    }
    // Any throwable counts as not on screen.
    try {
      if (view.getWindowVisibility() == View.VISIBLE &&
          view.getVisibility() == View.VISIBLE && view.isShown()) {
        return true;
      }
    } catch (Throwable e) {
    }
    return false;
  }

  public static boolean checkVisibleAreaOK(View view, boolean checkIsOnScreen) {
    if (view == null) {
      return false;
    }
    if (checkIsOnScreen && !isOnScreen(view)) {
      return false;
    }

    // 布局未测量
    if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
      return false;
    }

    // An alpha below 0.9 counts as not visible. View.getAlpha exists from HONEYCOMB on.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && view.getAlpha() < 0.9F) {
      return false;
    }

    int width = view.getWidth();
    int height = view.getHeight();
    int[] location = new int[2];
    try {
      // If this throws, location stays {0, 0}, which passes the above-screen check.
      view.getLocationOnScreen(location);
    } catch (Throwable e) {
      // ignore
    }
    int y = location[1];

    // 超过一半在屏幕的上方
    if (y < 0 && -y > (height / 2)) {
      return false;
    }

    Rect rect = new Rect();
    try {
      view.getLocalVisibleRect(rect);
    } catch (Throwable e) {
      // ignore
    }
    // The halves use integer division, e.g. width 101 needs at least 50 visible. If
    // getLocalVisibleRect threw, rect stays empty and fails this check for any width of 2 or more.
    if (rect.width() < width / 2) {
      return false;
    }

    return rect.height() >= (height / 2);
  }

  /**
   * 设置View的显隐，如果显隐状态改变，则返回true
   */
  public static boolean setViewVisibility(View view, int visible) {
    // A null view or an unchanged visibility returns false without calling setVisibility.
    if (view != null && view.getVisibility() != visible) {
      view.setVisibility(visible);
      return true;
    }
    return false;
  }
}
