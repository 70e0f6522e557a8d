/*
 * Drives a two-tab title bar inside the given container. It finds two title TextViews and an
 * underline view, makes the clicked title selected and bold, tells the callback the tab index (0
 * or 1), and slides the underline with a translationX animation. The constructor wires the click
 * listeners and posts a task that measures the views and clicks the first title, so the first
 * selection happens after layout. mCurrentSelectedTab starts at -1 and is updated only after each
 * click's animation starts, so resetBottomBarPosition still sees the previous tab.
 */
package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsalia.android.recreation.R;

/**
 * 喜马拉雅 标签栏写的工具类
 */

public class HimalayaTabTitleHelper {

  // 当前激活的是哪个Tag
  public int mCurrentSelectedTab = -1;
  // 父容器
  public ViewGroup mContainer;
  // 两个tab的title
  public TextView mFirstTitle, mSecondTitle;
  public View mBottomBar;
  // 第一个tab选中的bottom bar的位置
  public int mTabBottomBarFirstPosition;
  // 第二个tab选中的bottom bar的位置
  public int mTabBottomBarSecondPosition;

  public HimalayaTabTitleClickCallback mCallback;

  public HimalayaTabTitleHelper(ViewGroup container, HimalayaTabTitleClickCallback callback) {
    this.mContainer = container;
    this.mCallback = callback;
    initView();
  }

  /**
   * 计算bottom bar 的位置
   */
  private void computeBottomBarPosition() {
    // A view not laid out yet reports width 0, so it is measured unconstrained to get its natural
    // size.
    if (mBottomBar.getMeasuredWidth() == 0) {
      mBottomBar.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }
    if (mFirstTitle.getMeasuredWidth() == 0) {
      mFirstTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }
    if (mSecondTitle.getMeasuredWidth() == 0) {
      mSecondTitle.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    // Example: a first title 200px wide and a bar 40px wide give 200/2 - 40/2 = 80, which centers
    // the bar under the first title.
    mTabBottomBarFirstPosition = mFirstTitle.getMeasuredWidth() / 2 - mBottomBar.getMeasuredWidth()
        / 2;
    // The second position shifts the first one by the first title's width: 200 + 80 = 280 in the
    // example above.
    mTabBottomBarSecondPosition = mFirstTitle.getMeasuredWidth() + mTabBottomBarFirstPosition;
  }

  private void initView() {
    mFirstTitle = mContainer.findViewById(R.id.himalaya_tab_title1);
    mSecondTitle = mContainer.findViewById(R.id.himalaya_tab_title2);
    mBottomBar = mContainer.findViewById(R.id.tab_bottom_bar);

    mFirstTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mFirstTitle.setSelected(true);
        mSecondTitle.setSelected(false);
        mFirstTitle.setTypeface(Typeface.DEFAULT_BOLD);
        mSecondTitle.setTypeface(Typeface.DEFAULT);
        // The callback and the animation fire only when the tab changes. Clicking the selected tab
        // again just reapplies the styling. With a null callback, the bar never moves.
        if (mCallback != null && mCurrentSelectedTab != 0) {
          mCallback.onTabBarClicked(0);

          // bottom bar 动画效果
          resetBottomBarPosition();
        }
        // This is set after resetBottomBarPosition, because that method needs the previous tab to
        // choose where the animation starts.
        mCurrentSelectedTab = 0;
      }
    });

    mSecondTitle.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mSecondTitle.setSelected(true);
        mFirstTitle.setSelected(false);
        mFirstTitle.setTypeface(Typeface.DEFAULT);
        mSecondTitle.setTypeface(Typeface.DEFAULT_BOLD);
        if (mCallback != null && mCurrentSelectedTab != 1) {
          mCallback.onTabBarClicked(1);

          // bottom bar 动画效果
          resetBottomBarPosition();
        }
        mCurrentSelectedTab = 1;
      }
    });

    // 布局完成后初始选中第一个tab
    mSecondTitle.post(new Runnable() {
      @Override
      public void run() {
        // The positions must exist before the click below, because the click's animation reads
        // them.
        computeBottomBarPosition();
        // This runs the first listener while mCurrentSelectedTab is still -1, so the callback
        // receives 0 and the bar slides to the first position.
        mFirstTitle.performClick();
      }
    });
  }

  /**
   * 重置当前选中的标签 触发的bar相关位置
   */
  private void resetBottomBarPosition() {
    int startPosition;
    int endPosition;
    // -1 occurs only on the initial click, so the bar animates from translationX 0 into place.
    if (mCurrentSelectedTab == -1) {
      startPosition = 0;
      endPosition = mTabBottomBarFirstPosition;
    } else {
      // With two tabs, any change is a swap: leaving tab 0 goes to the second position, and
      // leaving tab 1 goes back to the first.
      startPosition =
          mCurrentSelectedTab == 0 ? mTabBottomBarFirstPosition : mTabBottomBarSecondPosition;
      endPosition =
          mCurrentSelectedTab == 0 ? mTabBottomBarSecondPosition : mTabBottomBarFirstPosition;
    }
    // The int positions are widened to float. The animator's default duration and interpolator
    // apply.
    ObjectAnimator animator =
        ObjectAnimator.ofFloat(mBottomBar, "translationX", startPosition, endPosition);
    animator.start();
  }


  /**
   * 用于回调
   */
  public interface HimalayaTabTitleClickCallback {

    /**
     * 点击了TabBar 获取点击的是哪个View
     *
     * @param pos 当前选中的是哪个tab
     */
    void onTabBarClicked(int pos);
  }
}
