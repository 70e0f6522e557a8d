/*
 * Turns the host fragment lifecycle plus tab selection into paired onFragmentResume and
 * onFragmentHide callbacks. onResume and onPause go through onCallResume and onCallHide, which
 * check the public flags so each callback fires once per transition. Selection only sets a flag,
 * so onSelected must come before a resume can fire.
 */
package com.telsalia.ilife.framework.presentation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telsalia.ilife.framework.presentation.presenter.mvp.MvpPresenter;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpFragment;
import com.telsalia.ilife.framework.presentation.ui.mvp.MvpView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 首页fragment以及其余tab使用的基类fragment，方便管理各种回调
 */
public abstract class BaseMainTabFragment<V extends MvpView, P extends MvpPresenter<V>> extends MvpFragment<V, P> {
    public OnFragmentListener fragmentListener;
    public boolean isCreated = false;
    public boolean isDestoryed = false;
    public boolean isResume = false;
    public boolean isHide = false;
    public boolean isSelect = false;

    public boolean isResume() {
        return isResume;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh view starts unresumed so onFragmentResume can fire again after the view is
        // recreated; isHide is left as it was.
        isCreated = true;
        isDestoryed = false;
        isResume = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreated = false;
        isDestoryed = true;
        isResume = false;
    }

    /**
     * 用于触发子fragment的的{@link #onNewIntent(Intent)}
     */
    public final void callNewIntent(Intent intent) {
        // Intents that arrive before the view exists or after it is destroyed are dropped, and
        // null is ignored, so onNewIntent never receives null.
        if (isCreated) {
            if (intent == null) {
                return;
            }
            onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        onCallHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        onCallResume();
    }

    public final void onCallHide() {
        //如果子类加载未完成或者加载完成但是已经hide了那么不需要处理
        if (!isResume || !isCreated || isHide) {
            return;
        }
        // The hook runs while isResume is still true; clearing it afterward makes a second onPause
        // a no-op.
        onFragmentHide();
        isResume = false;
        isHide = true;
    }

    /**
     * 注意需要同时跟{@link #onSelected()}和{@link #unSelected()}搭配使用
     * 否则逻辑会错乱
     */
    public final void onCallResume() {
        // Example: an unselected tab gets onResume but stays silent; after onSelected, the next
        // onResume sets isResume and fires onFragmentResume once.
        if (!isSelect) {
            return;
        }
        //已创建、未销毁且未处于resume状态时触发onFragmentResume
        if (isCreated && !isDestoryed && !isResume) {
            isResume = true;
            isHide = false;
            onFragmentResume();
        }
    }

    /**
     * 页面从不可见到可见时调用的方法
     * 注意此方法在{@link #onFragmentHide()} 的前面
     */
    @CallSuper
    public void onFragmentResume() {

    }


    /**
     * 页面从可见到不可见时调用的回调
     * 注意此方法在{@link #onFragmentResume()} 的后面
     */
    @CallSuper
    public void onFragmentHide() {
    }

    /**
     * Does not call onCallResume itself, so the caller must trigger it to show the page.
     */
    @CallSuper
    public void onSelected() {
        isSelect = true;
    }

    @CallSuper
    public void unSelected() {
        isSelect = false;
    }

    public void setFragmentListener(OnFragmentListener listener) {
        fragmentListener = listener;
    }

    public void onMainTabClick() {
    }

    public void onNewIntent(@NonNull Intent intent) {
    }

    public interface OnFragmentListener {
        void onCall(int msgType);
    }

    /**
     * SOURCE retention keeps this out of the class file; the constants are msgType values for
     * OnFragmentListener.onCall.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MSG {
        int MSG_SHOW_HOME_SCROLLTOP = 1;//代表子fragment会显示首页主页的返回顶部按钮
        int MSG_HIDE_HOME_SCROLLTOP = 2;//代表子fragment会隐藏首页主页的返回顶部按钮
        int MSG_UPDATE_TAB_RED_ANIMATION = 3;//代表子fragment会处理首页tab小动画
        int MSG_UPDATE_TAB_BLUE_ANIMATION = 4;//代表子fragment会处理首页tab小动画为vr的蓝色样式
    }
}
