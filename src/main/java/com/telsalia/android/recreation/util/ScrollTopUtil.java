/*
 * Ties a scroll-to-top button to a RecyclerView or a ScrollRespondTextView. Tapping the button
 * moves the target back to its start. A scroll listener shows the button away from the top and
 * hides it at the top, using the isAtTop test for the list.
 */
package com.telsalia.android.recreation.util;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telsalia.android.recreation.mvp.view.ScrollRespondTextView;

public class ScrollTopUtil {
  /**
   * 绑定到滚动列表
   *
   * @param scrollTopIcon 滚动至顶部按钮
   * @param recyclerView 需要监听滑动的列表
   */
  public static void attachRecyclerView(View scrollTopIcon, RecyclerView recyclerView) {
    // If either argument is null, nothing is wired.
    if (scrollTopIcon == null || recyclerView == null) {
      return;
    }
    scrollTopIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        recyclerView.smoothScrollToPosition(0);
      }
    });
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Visibility changes only when the scroll state changes, not on each scroll step, because
        // onScrolled only calls super. The button's visibility before the first scroll is left to
        // the caller.
        if (isAtTop(recyclerView)) {
          scrollTopIcon.setVisibility(View.GONE);
        } else {
          scrollTopIcon.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  /**
   * 绑定到可滚动文本（局部滚动）
   *
   * @param scrollTopIcon 滚动至顶部按钮
   * @param textView 需要监听滑动的文本
   */
  public static void attatchTextView(View scrollTopIcon, ScrollRespondTextView textView) {
    if (scrollTopIcon == null || textView == null) {
      return;
    }
    // ScrollingMovementMethod lets the text scroll inside its own bounds, and that scrolling is
    // what drives the listener below.
    textView.setMovementMethod(new ScrollingMovementMethod());
    scrollTopIcon.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Keeps the horizontal offset and resets only the vertical one.
        textView.scrollTo(textView.getScrollX(), 0);
      }
    });
    textView.setCustomScrollChangeListener(new ScrollRespondTextView.CustomScrollChangeListener() {
      @Override
      public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the new vertical offset. Any nonzero value shows the button, and 0 hides it.
        scrollTopIcon.setVisibility(t != 0 ? View.VISIBLE : View.GONE);
      }
    });
  }

  /**
   * 判断列表是否已滚动到顶部
   */
  public static boolean isAtTop(RecyclerView recyclerView) {
    if (recyclerView == null) {
      return false;
    }
    final View firstChild = recyclerView.getChildAt(0);
    // No attached children, as with an empty adapter, counts as being at the top.
    if (firstChild == null) {
      return true;
    }
    final int childAdapterPosition = recyclerView.getChildAdapterPosition(firstChild);
    final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) firstChild.getLayoutParams();
    // The list is at the top only when the first child is adapter item 0 and sits exactly at its
    // top margin. With topMargin 8, top 8 gives true, while top 3 means it has scrolled 5 px and
    // gives false. Null layout params count as a margin of 0.
    return childAdapterPosition == 0 && firstChild.getTop() == ((layoutParams == null) ? 0 : layoutParams.topMargin);
  }

  public static boolean isAtTop(ScrollRespondTextView textView) {
    if (textView == null) {
      return false;
    }
    return textView.getScrollY() == 0;
  }
}
