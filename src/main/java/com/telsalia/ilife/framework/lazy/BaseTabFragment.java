/*
 * Tracks a tab fragment's view, load and visibility state in shared public flags, so that
 * onLazyLoad runs once per created view and resume and pause callbacks are not repeated.
 * Visibility comes from both the lifecycle and setUserVisibleHint, and both feed onVisible,
 * dispatchResume and dispatchPause, which read and update those flags.
 */
package com.telsalia.ilife.framework.lazy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

public abstract class BaseTabFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
  public boolean isFragmentCreate = false;
  public boolean isLazyLoadFinished = false;
  public boolean isViewCreated = false;
  public boolean isForeground = false;
  public boolean isFragmentResume = false;
  public boolean isPreLoading = false;
  public boolean isSelected = false;

  public boolean isFirstResume = true;
  public boolean isFragmentPause= false;

  /**
   * A load needs an inflated view, no load since that view was made, and a visible hint;
   * onDestroyView clears isLazyLoadFinished, so a recreated view loads again.
   */
  private boolean canDoLazyLoad() {
    return isViewCreated && !isLazyLoadFinished && getUserVisibleHint();
  }

  private void log(String msg) {
  }

  private String getStateString() {
    return "BaseTabFragment{" +
        "isFragmentCreate=" + isFragmentCreate +
        ", isLazyLoadFinished=" + isLazyLoadFinished +
        ", isViewCreated=" + isViewCreated +
        ", isForeground=" + isForeground +
        ", isFragmentResume=" + isFragmentResume +
        ", isPreLoading=" + isPreLoading +
        ", isSelected=" + isSelected +
        ", isFragmentPause=" + isFragmentPause +
        '}';
  }

  /**
   * The first visible moment loads and then resumes; later moments resume only when the load is
   * done and isForeground is still set.
   */
  private void onVisible() {
    if (canDoLazyLoad()) {
      onLazyLoad();
      isLazyLoadFinished = true;
      dispatchResume();
    } else {
      if (isLazyLoadFinished && isForeground) {
        dispatchResume();
      }
    }
  }

  /**
   * Once onFragmentPause has set isFragmentPause, repeated pauses do nothing; the pause callback
   * fires only after onActivityCreated.
   */
  public void dispatchPause() {
    log("dispatchPause");
    if (isFragmentPause) {
      return;
    }
    isForeground = false;
    if (isFragmentCreate) {
      onFragmentPause();
    }
  }

  public void dispatchResume() {
    log("dispatchResume");
    if (isFragmentResume){
      return;
    }
    // Under a BaseGroupTabFragment parent the flag survives, so every resume stays suppressed
    // until setPreLoading(false).
    if (isPreLoading){
      // 预加载时不分发，parent 不是 BaseGroupTabFragment 时清除预加载标记
      if (!(getParentFragment() instanceof BaseGroupTabFragment)) {
        isPreLoading = false;
      }
      return;
    }
    if (isFragmentCreate) {
      isForeground = true;
    }
    onFragmentResume();
    this.setSelected(true);
  }

  public boolean isCreated() {
    return isFragmentCreate;
  }

  public boolean isForeground() {
    return isForeground;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    log("onActivityCreated ");
    isFragmentCreate = true;
    // Whichever of the posted runnable and onVisible runs first does the load; the other sees
    // isLazyLoadFinished and skips it. The posted path does not call dispatchResume.
    if (isNeedLazyLoad()) {
      AppHolder.getMainHandler().post(new Runnable() {
        @Override
        public void run() {
          if (canDoLazyLoad()) {
            onLazyLoad();
            isLazyLoadFinished = true;
          }
        }
      });
    } else {
      if (canDoLazyLoad()) {
        onLazyLoad();
        isLazyLoadFinished = true;
      }
    }
  }

  /**
   * Because this method is final, isViewCreated is always set after initView; subclasses shape the
   * view through getLayout and initView.
   */
  @Nullable
  @Override
  public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View inflate = inflater.inflate(getLayout(), container, false);
    log("onCreateView ");
    initView(inflate);
    isViewCreated = true;
    return inflate;
  }

  /**
   * Resets the flags so the next created view can lazy-load again; isFirstResume is not reset.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    isViewCreated = false;
    isLazyLoadFinished = false;
    isFragmentCreate = false;
  }


  public void scrollToTop() {

  }

  /**
   * Overrides must call super because these two flags are the repeat guards in dispatchPause and
   * dispatchResume.
   */
  @CallSuper
  public void onFragmentPause() {
    isFragmentPause = true;
    isFragmentResume = false;
  }

  @CallSuper
  public void onFragmentResume() {
    isFragmentPause = false;
    isFragmentResume = true;
  }

  public void onLazyLoad() {
    log("onLazyLoad");
  }

  @Override
  public void onPause() {
    super.onPause();
    dispatchPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Only the first resume goes through onVisible, which may load; later resumes dispatch
    // directly.
    if (isFirstResume) {
      onVisible();
      isFirstResume = false;
      return;
    }
    dispatchResume();
  }

  public void setPreLoading(boolean preLoading) {
    isPreLoading = preLoading;
  }


  public void setSelected(boolean selected){
    if (isViewCreated) {
      isSelected = selected;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    log("setUserVisibleHint " + getUserVisibleHint());
    if (getUserVisibleHint()) {
      onVisible();
    } else {
      dispatchPause();
    }
  }

  public abstract int getLayout();

  public void initView(View inflate) {

  }

  /**
   * @return true 时懒加载推迟到主线程消息中执行
   */
  public boolean isNeedLazyLoad() {
    return true;
  }

  public boolean onBackPressed() {
    return false;
  }
}
